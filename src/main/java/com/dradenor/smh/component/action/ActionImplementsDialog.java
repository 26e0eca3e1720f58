/*
 * Turns a dialog-type action into a tap that opens a form dialog and posts its values.
 * handleAction only sets a click listener on the view, and the click runs doAction. For a
 * logged-in user, doAction builds the dialog view, builder, AlertDialog and list adapter once per
 * instance, refreshes the adapter with the action's params, and wires up the title, list and two
 * buttons. The positive button sends the type fields plus the adapter's form values to the
 * action's callback link through ApiUtil. The SimpleHandler then reports back to this object,
 * which shows a success or failure toast.
 */
package com.dradenor.smh.component.action;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.adapter.ActionDialogAdapter;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.SimpleHandler;
import com.dradenor.smh.api.model.ActionBase;
import com.dradenor.smh.api.model.ActionDialog;
import com.dradenor.smh.component.WodfanComponent;
import com.dradenor.smh.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 
 * 表单类型的动作
 * 
 */
public class ActionImplementsDialog implements ActionBehavior, SimpleHandler.OnSimpleRequestListener {
	private Context mContext;
	/**
	 * Created lazily on the first doAction and reused by later calls on the same instance,
	 * together with the dialog view and adapter, so one dialog serves every action opened through
	 * it.
	 */
	private FormDialogBuilder mDialogBuilder;
	private AlertDialog mDialog;

	private LinearLayout mDialogView;
	private TextView titleView;
	private ListView mListView;
	private ActionDialogAdapter mAdapter;
	private TextView positiveButton;
	private TextView nagativeButton;
	private SimpleHandler mHandler;
	/**
	 * Created once and reused; each later handleAction call sets this same listener again.
	 */
	public View.OnClickListener listener;

	@Override
	public void doAction(View view, ActionBase actionBase) {
		if (actionBase != null) {
			// Callers must pass an ActionDialog; any other ActionBase subtype makes this cast
			// throw ClassCastException.
			final ActionDialog action = (ActionDialog) actionBase;
			mContext = view.getContext();
			mHandler = new SimpleHandler();
			mHandler.setListener(this);
			// A user who is not logged in gets no dialog and no feedback.
			if (WodfanApplication.getInstance().isLoggedIn()) {
				if (mDialogView == null) {
					mDialogView = (LinearLayout) View.inflate(mContext, R.layout.activity_payfor, null);
				}

				if (mDialogBuilder == null) {
					mDialogBuilder = new FormDialogBuilder(mContext, action.getParams());
				}

				if (mDialog == null) {
					mDialog = mDialogBuilder.create();
					mDialog.setView(mDialogView);
				}

				if (mAdapter == null) {
					mAdapter = new ActionDialogAdapter(mContext, action.getParams());
				} else {
					// A reused adapter only receives the new params, so the list shows the action
					// being opened now.
					mAdapter.initParams(action.getParams());
				}

				titleView = (TextView) mDialogView.findViewById(R.id.view_dialog_title);
				titleView.setText(action.getTitle());

				mListView = (ListView) mDialogView.findViewById(R.id.view_dialog_listview_main);
				mListView.setAdapter(mAdapter);

				positiveButton = (TextView) mDialogView.findViewById(R.id.view_dialog_button_positive);
				nagativeButton = (TextView) mDialogView.findViewById(R.id.view_dialog_button_nagative);

				// Button listeners are set again on every call so they capture the current action;
				// the type id and type sent are those of the last opened action.
				positiveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						HashMap<String, String> mTypeValues = new HashMap<String, String>();
						mTypeValues.put("type_id", action.getTypeId());
						mTypeValues.put("type", action.getType());
						ApiUtil.getInstance().actionDialogCallback(action.getLinkCallback(), mTypeValues, mAdapter.getMapValue(),
								mHandler);
						// The dialog closes right after the request starts; the result arrives
						// later as a toast from the callbacks below.
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});

				nagativeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDialog.isShowing()) {
							mDialog.dismiss();
						}
					}
				});
				mDialog.show();
			}

		}
	}

	@Override
	public void handleAction(View view, WodfanComponent component) {
		handleAction(view, component.getActionBase());
	}

	@Override
	public void handleAction(View view, ActionBase actionBase) {
		if (actionBase != null) {
			final ActionDialog action = (ActionDialog) actionBase;
			mContext = view.getContext();
			mHandler = new SimpleHandler();
			mHandler.setListener(this);
			if (listener == null) {
				listener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						doAction(view, action);
					}
				};
			}
			view.setOnClickListener(listener);
		}
	}

	@Override
	public void handleAction(View view, ActionBase action, WodfanComponent component) {
		handleAction(view, action);
	}

	/**
	 * AlertDialog.Builder subclass whose overrides each defer to the parent.
	 */
	public static class FormDialogBuilder extends AlertDialog.Builder {
		public static final int POSITIVEBUTTON = 0;
		public static final int NAGATIVEBUTTON = 1;

		public FormDialogBuilder(Context context, ArrayList<ActionDialog.DialogCell> params) {
			super(context);
		}

		@Override
		public AlertDialog create() {
			return super.create();
		}

		@Override
		public AlertDialog.Builder setCustomTitle(View customTitleView) {
			return super.setCustomTitle(customTitleView);
		}

		@Override
		public AlertDialog.Builder setView(View view) {
			return super.setView(view);
		}
	}

	/**
	 * Both callbacks come from the SimpleHandler that doAction and handleAction register with this
	 * object as listener.
	 */
	@Override
	public void onSimpleRequestError() {
		CommonUtil.showToast(R.string.toast_action_dialog_message_sent_error);
	}

	@Override
	public void onSimpleRequestOk() {
		CommonUtil.showToast(R.string.toast_action_dialog_message_sent_ok);
	}


}
