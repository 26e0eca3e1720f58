/*
 * checkVersionInfo builds a new response handler on each call and registers an anonymous listener
 * on it. It then passes the handler to ApiUtil.loadUpdate, and the reply decides between a toast
 * and showUpdateDialog. The Context given to checkVersionInfo is held by the listener and later
 * used to build the AlertDialog and to start the browser intent.
 */
package com.dradenor.smh.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dradenor.smh.R;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.VersionUpdateHandler;
import com.dradenor.smh.api.model.DataVersionUpdate;

/**
 * Asks the app's server whether a newer version exists ("accountOption"). The latest version gets
 * a toast; a newer one gets a dialog with its introduction, whose update button hands the
 * server's link to the system. Nothing is downloaded here.
 */
public class UpdateManager {

	private static UpdateManager updateManager;

	private UpdateManager() {
	}

	/**
	 * Created lazily on first use without synchronization; the instance holds no other state.
	 */
	public static UpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new UpdateManager();
		}
		return updateManager;
	}

	public void checkVersionInfo(final Context context) {
		VersionUpdateHandler handler = new VersionUpdateHandler();
		handler.setVersionUpdateListener(new VersionUpdateHandler.OnVersionUpdateResultRequestListener() {

			@Override
			public void onVersionUpdateResultRequestFinish(DataVersionUpdate data,
					VersionUpdateHandler handler) {
				// A null reply shows nothing, whereas a failed request shows the error toast.
				if (data == null) {
					return;
				}
				// When the server marks this version as the latest, only a toast is shown.
				if (data.getKeyisLatest()) {
					CommonUtil.showToast(R.string.set_update_noversion);
				} else {
					showUpdateDialog(context, data);
				}
			}

			@Override
			public void onVersionUpdateResultRequestFailure(VersionUpdateHandler handler) {
				CommonUtil.showToast(R.string.set_update_error);
			}
		});
		ApiUtil.getInstance().loadUpdate(handler);
	}

	private void showUpdateDialog(final Context context, final DataVersionUpdate data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The title and both button labels are literal strings, not resources.
		builder.setTitle("发现新版本");
		builder.setMessage(data.getText());
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// With an empty or null link, the button only closes the dialog.
				if (!TextUtils.isEmpty(data.getUrlPath())) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrlPath()));
					// NEW_TASK lets startActivity succeed even when the context is not an
					// Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
