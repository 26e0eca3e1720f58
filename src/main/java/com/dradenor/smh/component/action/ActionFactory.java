package com.dradenor.smh.component.action;

import com.dradenor.smh.api.model.ActionBase;

import java.util.ArrayList;

/**
 * 
 * 创建Action对象
 *
 */
public class ActionFactory {
	public static ActionBehavior create(ActionBase actionbase){
		if (actionbase==null) {
			return null;
		}else{
			// "dialog" opens the dialog and the screens' actions (ActionScreens) open their screen;
			// "starDetail", unknown types and null all return null.
			if ("starDetail".equals(actionbase.getActionType())) {
				return null;
			}else if ("dialog".equals(actionbase.getActionType())) {
				return new ActionImplementsDialog();
			}else if (com.brivito.wardrobe.util.ActionScreens.opens(actionbase)) {
				return new com.brivito.wardrobe.util.ActionScreens();
			}else{
				return null;
			}
		}
	}
	
	public static ArrayList<ActionBehavior> create(ArrayList<ActionBase> actions){
		if (actions == null) {
			return null;
		}else{
			// Null inputs become null placeholders, but actions with no behavior are dropped, so
			// indexes match the source list only when every non-null entry has one.
			ArrayList<ActionBehavior> mbehaviors = new ArrayList<ActionBehavior>();
			for (int i = 0; i < actions.size(); i++) {
				ActionBase action = actions.get(i);
				if (action != null) {
					if ("dialog".equals(action.getActionType())) {
						mbehaviors.add(new ActionImplementsDialog());
					} else if (com.brivito.wardrobe.util.ActionScreens.opens(action)) {
						mbehaviors.add(new com.brivito.wardrobe.util.ActionScreens());
					}
				}else{
					mbehaviors.add(null);
				}
			}
			
			return mbehaviors;
		}
	}
}
