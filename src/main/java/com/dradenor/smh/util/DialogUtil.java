/*
 * Keeps one AlertDialog builder, the last created alert dialog and a reusable progress dialog for
 * a single Activity, so cancel calls act on whatever was shown most recently.
 */
package com.dradenor.smh.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

/**
 * 操作常驻dialog
 */
public class DialogUtil {

	private AlertDialog.Builder builder;
	private AlertDialog alertDialog;
	private Activity context;
	private ProgressDialog progressDialog;

	/**
	 * A single builder is reused; the modify-account dialog starts from and leaves behind a fresh
	 * builder, so a view or message does not carry over between dialogs.
	 */
	public DialogUtil(Activity context) {
		this.context = context;
		builder = new AlertDialog.Builder(context);
	}
	
	public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
		// Applies only to the most recently created alert dialog; before any alert is shown it
		// does nothing.
		if (alertDialog != null)
			alertDialog.setOnCancelListener(cancelListener);
	}
	
	public void showProgressDialog(String msg) {
		// Created once and reused until cancelProgressDialog clears it; touching outside does not
		// close it.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);// 如果progressDialog尚未实例化，则new一个
			progressDialog.setCanceledOnTouchOutside(false);
		}
		// While the dialog is already showing, a new message is not applied.
		if (!progressDialog.isShowing()) {
			progressDialog.setMessage(msg);
			progressDialog.show();
		}
	}
	
	public void cancelProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing())
				progressDialog.cancel();
			// Dropping the reference makes the next show build a fresh dialog.
			progressDialog = null;
		}
	}
	
	public void displayToast(String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 询问订购弹出框
	 */
	public void showSubscribeAlertDialog(String message, DialogInterface.OnClickListener okButtonListener, DialogInterface.OnClickListener cancelButtonListener) {
		// Reuses the shared builder; title, message and both buttons are overwritten on each call.
		builder.setTitle("确认订购");
		builder.setMessage(message);
		builder.setPositiveButton("确定", okButtonListener);
		builder.setNegativeButton("取消", cancelButtonListener);
		// alertDialog is replaced without dismissing any earlier alert.
		alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * 修改账号弹出框
	 */
	public void showModifyAccountDialog(View view, DialogInterface.OnClickListener okButtonListener, DialogInterface.OnClickListener cancelButtonListener) {
		builder = new AlertDialog.Builder(context);
		builder.setTitle("修改账号");
		builder.setView(view);
		builder.setNegativeButton("取消", cancelButtonListener);
		builder.setPositiveButton("确定", okButtonListener);
		alertDialog = builder.create();
		builder = new AlertDialog.Builder(context);
		alertDialog.show();
	}
	
	public void showBackWebProcessDialog(String message, DialogInterface.OnClickListener okButtonListener, DialogInterface.OnClickListener cancelButtonListener) {
		builder.setTitle("返回");
		builder.setMessage(message);
		builder.setPositiveButton("返回上一Web页面", okButtonListener);
		builder.setNegativeButton("结束整个Web页面", cancelButtonListener);
		alertDialog = builder.create();
		alertDialog.show();
	}
	
}
