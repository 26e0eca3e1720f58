/*
 * Static helpers shared across screens: list cleanup and chunking, color and URL-encoding
 * conversion, location lookup, toasts, one shared progress dialog, and starting other activities.
 * Action handling goes through ActionFactory, which picks a handler for an ActionBase; the String
 * overloads first parse JSON with JsonUtil. The comment helpers only install click listeners, and
 * CommentActivity starts later, on click, with request code 4, so the result comes back to the
 * calling activity or fragment. Methods that start an activity without being given a Context use
 * the application context, which is why their intents add FLAG_ACTIVITY_NEW_TASK.
 */
package com.dradenor.smh.util;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.brivito.wardrobe.activity.CommentActivity;
import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.activity.ActivityBase;
import com.dradenor.smh.activity.MainFragmentList;
import com.dradenor.smh.api.model.ActionBase;
import com.dradenor.smh.api.model.ComponentWrapper;
import com.dradenor.smh.component.action.ActionFactory;
import com.dradenor.smh.fragment.FragmentBase;
import com.dradenor.smh.view.LoadingProgress;
import com.dradenor.smh.view.dialog.LightProgressDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;

public class CommonUtil {

	/**
	 * The one progress dialog tracked for the whole app; both showProgressDialog overloads dismiss
	 * it and build a new one, so a second show hides the first dialog.
	 */
	public static Dialog mProgresDialog;

	/**
	 * Holds the most recently shown toast; each toast call overwrites it without cancelling the
	 * previous one.
	 */
	private static Toast currToast;

	/**
	 * 清楚空的component，保证list既是有数据的list
	 * 
	 * @param dataList 需要处理的list
	 * @return
	 */
	public static ArrayList<Object> clearList(ArrayList<Object> dataList) {
		// Edits the list in place and returns the same instance; null input comes back as null.
		if (dataList != null) {
			for (int i = 0; i < dataList.size(); i++) {
				Object object = dataList.get(i);

				// Keeps only ComponentWrapper items whose component is set. Example: [wrapper with
				// component, "x", wrapper with null component] ends as just the first wrapper.
				if (object instanceof ComponentWrapper) {
					if (((ComponentWrapper)object).getComponent() == null) {
						dataList.remove(i);
						// Stepping the index back after a removal makes the element that shifted
						// into slot i get checked too.
						i--;
					}
				} else {
					dataList.remove(i);
					i--;
				}
			}
			return dataList;
		}
		return dataList;
	}

	public static void dismissProgressDialog() {
		try {
			if (mProgresDialog != null) {
				mProgresDialog.dismiss();
				mProgresDialog = null;
			}
		} catch (Exception e) {
			// Even when dismiss throws, the reference is dropped, so a failed dialog is never
			// reused.
			mProgresDialog = null;
		}

	}
	
	
	
	/**
	 * 在view身上执行一个action
	 * 
	 * @param view
	 * @param action
	 */
	public static void doAction(View view, ActionBase action) {
		if (action == null) {
			return;
		}
		try {
			// ActionFactory chooses the handler from the action; any failure is only logged with
			// its message and never reaches the caller.
			ActionFactory.create(action).doAction(view, action);
		} catch (Exception e) {
			WodfanLog.e("doAction", e.getMessage());
		}
	}
	
	/**
	 * 通过浏览器下载APK
	 * @param url
	 */
	public static void downloadApk(String url){
		// Hands the URL to whatever app handles ACTION_VIEW; a null or empty URL does nothing.
		if(url!=null&&!TextUtils.isEmpty(url)){
			Intent intent=new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// Needed because the intent is started from the application context, not from an
			// activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri=Uri.parse(url);
			intent.setData(uri);
			WodfanApplication.getContextFromApplication().startActivity(intent);
		}
	}
	
	/**
	 * 由color对应的String获得相应的color
	 * @param str
	 * @return
	 */
	public static int getColorFromColorString(String str){
		int[]color = null;
		int result = Color.BLACK;
		// Expects four comma-separated integers ordered red, green, blue, alpha, e.g.
		// "255,0,0,128" gives Color.argb(128, 255, 0, 0). Null or empty input yields Color.BLACK.
		if(str!= null&&!TextUtils.equals("", str)){
			try{
				String[]strs = str.split(",");
				color = new int[4];
				color[0] = Integer.valueOf(strs[3]);
				color[1] = Integer.valueOf(strs[0]);
				color[2] = Integer.valueOf(strs[1]);
				color[3] = Integer.valueOf(strs[2]);
			}catch (Exception e) {
				// Fewer than four fields or a non-number falls back to opaque white, not black.
				color = new int[]{255, 255, 255, 255};
			}
			result = Color.argb(color[0], color[1], color[2], color[3]);
		}
		return result;
	}

	/**
	 * 获取当前位置信息
	 */
	public static Location getCurrentLocation() {
		Location location = null;
		LocationManager locationManager = (LocationManager)WodfanApplication.getContextFromApplication().getSystemService(Context.LOCATION_SERVICE);
		// The GPS provider's cached fix is tried first; other providers are consulted only when it
		// has none.
		location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);// 通过GPS获取位置
		if (location == null) {
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_FINE);     // 高精度
			criteria.setAltitudeRequired(true);               // 包含高度信息
			criteria.setBearingRequired(false);               // 不包含方向信息
			criteria.setCostAllowed(true);                    // 允许付费
			criteria.setPowerRequirement(Criteria.POWER_LOW);     // 低电耗

			// Passing true limits the choice to enabled providers; with no provider, or no cached
			// fix from it, the method returns null.
			String provider = locationManager.getBestProvider(criteria, true);  //获取最合适的定位来源
			if (provider != null) {
				location = locationManager.getLastKnownLocation(provider);
			}
		}
		return location;
  }

	public static String getEncodedString(String text) {
		String weiboinfo = null;
		// Null or empty text yields an empty string, while an encoding failure leaves null.
		// URLEncoder form-encodes, so "a b" becomes "a+b".
		if (!TextUtils.isEmpty(text)) {
			try {
				weiboinfo = URLEncoder.encode(text, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			weiboinfo = "";
		}
		return weiboinfo;
	}

	/**
	 * 获取类名
	 * 
	 * @param clazz
	 * @return
	 */
	public static String getTag(Class clazz) {
		// Gives the unqualified class name, e.g. CommonUtil.class yields "CommonUtil".
		return clazz.getSimpleName();
	}

	/**
	 * 弹框
	 * 
	 * @param view
	 * @param action
	 */
	public static void handleAction(View view, ActionBase action) {
		if (action == null) {
			return;
		}
		try {
			// Same dispatch as doAction, but calls the handler's handleAction with the view and
			// the action.
			ActionFactory.create(action).handleAction(view, action);
		} catch (Exception e) {
			WodfanLog.e("handleAction", e.getMessage());
		}
	}

	/**
	 * 弹框
	 * 
	 * @param view
	 * @param action
	 * @param bottom
	 */
	public static void handleAction(View view, ActionBase action, boolean bottom) {
		if (action == null) {
			return;
		}
		try {
			ActionFactory.create(action).handleAction(view, action);
		} catch (Exception e) {
			WodfanLog.e("handleAction", e.getMessage());
		}
	}

	/**
	 * 弹框
	 * 
	 * @param view
	 * @param actionJson
	 */
	public static void handleAction(View view, String actionJson) {
		if (actionJson == null || TextUtils.isEmpty(actionJson)) {
			return;
		}
		try {
			// The JSON is parsed into an ActionBase first; a null result is silently ignored, and
			// parse exceptions are logged like handler failures.
			ActionBase action = JsonUtil.getAction(actionJson);
			if (action != null) {
				ActionFactory.create(action).handleAction(view, action);
			}
		} catch (Exception e) {
			WodfanLog.e("handleAction", e.getMessage());
		}
	}

	/**
	 * 弹框
	 * 
	 * @param view
	 * @param actionJson
	 * @param bottom
	 */
	public static void handleAction(View view, String actionJson, boolean bottom) {
		if (actionJson == null || TextUtils.isEmpty(actionJson)) {
			return;
		}
		try {
			ActionBase action = JsonUtil.getAction(actionJson);
			if (action != null) {
				ActionFactory.create(action).handleAction(view, action);
			}
		} catch (Exception e) {
			WodfanLog.e("handleAction", e.getMessage());
		}
	}

	/**
	 * 弹框
	 *
	 * @param context
	 * @param view
	 */
	public static void handleComment(final Context context, final String type, final String id, final View view) {
		// Only registers a listener; nothing starts until the view is clicked. The context must be
		// an ActivityBase, because the click casts it in order to start CommentActivity for a
		// result.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("content", "");
				intent.putExtra("type", type);
				intent.putExtra("id", id);
				WodfanLog.d("log","评论的type "+type);
				((ActivityBase)context).startActivityForResult(intent, 4);
			}
		});
	}

	public static void handleComment(final Context context, final String type, final String id, final EditText text) {
		// TYPE_NULL keeps the soft keyboard from opening, so a tap opens the comment screen
		// instead of editing inline.
		text.setInputType(InputType.TYPE_NULL);
		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentActivity.class);
				// The field's current text, converted through EmojiUtil, is carried over as the
				// starting content.
				intent.putExtra("content",EmojiUtil.getStringFromSpanned(text.getText()));
				intent.putExtra("type", type);
				intent.putExtra("id", id);
				((ActivityBase)context).startActivityForResult(intent, 4);
			}
		});
	}

	/**
	 * 弹框
	 * @param context
	 * @param type
	 * @param id
	 * @param commentId 评论的ID
	 * @param view
	 */
	public static void handleComment(final Context context, final String type, final String id, final String commentId, final View view) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("content", "");
				intent.putExtra("type", type);
				intent.putExtra("id", id);
				// Same as the view-only overload, plus the comment_id extra.
				intent.putExtra("comment_id", commentId);
				WodfanLog.d("log","2评论的type "+type);
				((ActivityBase)context).startActivityForResult(intent, 4);
			}
		});
	}

	public static void handleComment(final Context context, final String type, final String id, final String commentId, final EditText text) {
		text.setInputType(InputType.TYPE_NULL);
		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("content",EmojiUtil.getStringFromSpanned(text.getText()));
				intent.putExtra("type", type);
				intent.putExtra("id", id);
				intent.putExtra("comment_id", commentId);
				((ActivityBase)context).startActivityForResult(intent, 4);
			}
		});
	}

	/**
	 * 弹框
	 * @param context
	 * @param type
	 * @param id
	 * @param commentId 评论的ID
	 * @param floor 楼层
	 * @param view
	 */
	public static void handleComment(final Context context, final String type, final String id, final String commentId, final String floor, final String username, final View view) {
		// Adds floor and username on top of comment_id; every value is captured when the listener
		// is registered, not read at click time.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("content", "");
				intent.putExtra("type", type);
				intent.putExtra("id", id);
				intent.putExtra("comment_id", commentId);
				intent.putExtra("floor", floor);
				intent.putExtra("username", username);
				((ActivityBase)context).startActivityForResult(intent, 4);
			}
		});
	}

	public static void handleComment(final FragmentBase fragment, final String type, final String id, final EditText text) {
		text.setInputType(InputType.TYPE_NULL);
		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(fragment.getContext(), CommentActivity.class);
				intent.putExtra("content",EmojiUtil.getStringFromSpanned(text.getText()));
				intent.putExtra("type", type);
				intent.putExtra("id", id);
				// Calling startActivityForResult on the fragment sends the request-code-4 result
				// to this fragment's onActivityResult.
				fragment.startActivityForResult(intent, 4);
			}
		});
	}

	/**
	 * Same extras as the context-based floor and username overload, with the result delivered to
	 * the fragment.
	 */
	public static void handleComment(final FragmentBase fragment, final String type, final String id, final String commentId, final String floor, final String username, final View view) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(fragment.getContext(), CommentActivity.class);
				intent.putExtra("content", "");
				intent.putExtra("type", type);
				intent.putExtra("id", id);
				intent.putExtra("comment_id", commentId);
				intent.putExtra("floor", floor);
				intent.putExtra("username", username);
				fragment.startActivityForResult(intent, 4);
			}
		});
	}

	public static void handleOnSavedInstanceState(Context context) {
		WodfanLog.d("====RESTARTING: " + context.getClass().getSimpleName());
		// Sends the user back to MainFragmentList and then closes the current screen when the
		// context is an Activity; SINGLE_TOP reuses that screen if it is already on top.
		Intent intent = new Intent(context, MainFragmentList.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	/**
	 * 模拟点击
	 * 
	 * @param context
	 * @param intent
	 */
	public static void handleSimulationClick(Context context, Intent intent) {
		// Any non-zero start_up extra triggers the simulated click; a missing or zero extra does
		// nothing.
		boolean start_up = 0 != intent.getIntExtra("start_up", 0);
		if (start_up) {
			String action1 = intent.getStringExtra("action");
			// A detached throwaway View gives the action handler something to attach to, and
			// performClick then runs any click listener the handler set on it.
			View view1 = new View(context);
			CommonUtil.handleAction(view1, action1);
			view1.performClick();
		}
	}

	/**
	 * 是不是超链接
	 * @param url
	 * @return
	 */
	public static boolean hasLink(String url) {
		// matches() requires the whole string to be a web URL, so a URL surrounded by other words
		// returns false; null input throws.
		return Patterns.WEB_URL.matcher(url).matches();
	}

	private static boolean hasSmartbar = true;

	/**
	 * 获取是否有smartBar
	 *
	 * @return
	 */
	public static boolean hasSmartBar() {
		return false;
	}

	/**
	 * 提示后打开登录页
	 *
	 * @param resId 提示文字
	 */
	public static void jumpToAuthActivity(int resId) {
		// Shows the message first, then opens AuthorizationActivity by class name from the
		// application context.
		showToast(resId);
		Context context = WodfanApplication.getContextFromApplication();
		Intent intent = new Intent();
		intent.setClassName(context, "com.brivito.wardrobe.activity.AuthorizationActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * smatBar状态设置
	 * 
	 * @param actionBar
	 * @param collapsable
	 */
	public static void setActionBarViewCollapsable(ActionBar actionBar, boolean collapsable) {
		if (actionBar != null) {
			try {
				// Reflection keeps this working where ActionBar has no such method:
				// NoSuchMethodException is then printed and nothing changes.
				Class class1 = Class.forName("android.app.ActionBar");
				Method method = class1.getMethod("setActionBarViewCollapsable", boolean.class);
				method.invoke(actionBar, collapsable);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	public static void showProgressDialog(Context context) {
		// Dismissing first always leaves mProgresDialog null, so every call builds a new
		// LoadingProgress.
		dismissProgressDialog();
		if (mProgresDialog == null) {
			mProgresDialog = new LoadingProgress(context, R.style.MyDialog);
		}
		if (mProgresDialog != null && !mProgresDialog.isShowing()) {
			try {
				mProgresDialog.show();
			} catch (Exception e) {
				// A failure while showing is only logged; the field keeps the unshown dialog until
				// the next dismiss.
				WodfanLog.e(e.toString());
			}
		}
	}

	public static void setHideSoftInputFromWindow(Activity activity){
		if(activity!=null){
			try {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus() is null when no view has focus; the resulting exception is
				// caught, so the call then does nothing.
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	public static void showProgressDialog(Context context, int string_id) {
		dismissProgressDialog();
		if (mProgresDialog == null) {
			// Same replace-and-show order as the other overload, but the dialog comes from
			// LightProgressDialog with the given string resource.
			mProgresDialog = LightProgressDialog.create(context, string_id);
		}
		if (mProgresDialog != null && !mProgresDialog.isShowing()) {
			try {
				mProgresDialog.show();
			} catch (Exception e) {
				WodfanLog.e(e.toString());
			}
		}
	}

	/**
	 * Toast 提示
	 * 
	 * @param resId
	 */
	public static void showToast(int resId) {
		try {
			// A centered short toast on the application context; an invalid resource id is caught
			// and printed instead of shown.
			currToast = Toast.makeText(WodfanApplication.getContextFromApplication(), resId, Toast.LENGTH_SHORT);
			currToast.setGravity(Gravity.CENTER, 0, 0);
			currToast.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toast 提示
	 * 
	 * @param msg
	 */
	public static void showToast(String msg) {
		// Null or empty messages are ignored rather than shown as a blank toast.
		if (msg == null || msg.length() < 1) {
			return;
		}
		try {
			currToast = Toast.makeText(WodfanApplication.getContextFromApplication(),msg, Toast.LENGTH_SHORT);
			currToast.setGravity(Gravity.CENTER, 0, 0);
			currToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Toast 提示
	 *
	 * @param msg
	 */
	public static void showLongToast(String msg) {
		if (msg == null || msg.length() < 1) {
			return;
		}
		try {
			// Same as showToast(String) but with LENGTH_LONG.
			currToast = Toast.makeText(WodfanApplication.getContextFromApplication(),msg, Toast.LENGTH_LONG);
			currToast.setGravity(Gravity.CENTER, 0, 0);
			currToast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static ArrayList splitList(ArrayList sourcelist, int segive){
		ArrayList result = new ArrayList<ArrayList>();
		ArrayList tempList = new ArrayList();
		// Chunks the list in order into groups of segive. Example: [a,b,c,d,e] with 3 gives
		// [[a,b,c],[d,e,null]]; an empty list gives an empty result, and a segive of zero or less
		// puts every item in one group.
		for (int i = 0; i < sourcelist.size(); i++) {
			tempList.add(sourcelist.get(i));
			if (tempList.size() == segive) {
				result.add(tempList);
				tempList = new ArrayList();
			}
		}
		if (tempList.size() > 0) {
			if (tempList.size() < segive) {
				// Only one null is added however short the last group is: with segive 4, [a]
				// becomes [[a,null]].
				tempList.add(null);
			}
			result.add(tempList);
		}
		return result;
	}
}
