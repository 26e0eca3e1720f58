/*
 * Lets the user compose a post from a picked picture, text that may hold emoji and links, and a
 * category, then uploads the picture with the text as upload parameters. onCreate requests an
 * upload token, and onUploadTokenRequestFinish stores the token, key and tag that doUpload later
 * reads. The picture, link text and category come back through onActivityResult under request
 * codes 8, 4 and 7, filling originalUri, picPath, angle, the edit text and classify. The title
 * bar's right button runs sendRuest, which checks the token, the inputs and the link permission
 * before doUpload posts a notification, recompresses large images, starts the upload and finishes
 * the activity. A global layout listener measures the soft keyboard so the emoji popup and the
 * footer placeholder match its height.
 */
package com.brivito.wardrobe.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradenor.smh.WodfanApplication;
import com.brivito.wardrobe.fragment.SubjectListFragment;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.EmojiUtil;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.UIUtil;
import com.dradenor.smh.api.handler.CommentListHandler;
import com.dradenor.smh.api.handler.PaiHangHandler;
import com.dradenor.smh.api.handler.UploadTokenHandler;
import com.dradenor.smh.api.model.DataUploadToken;
import com.dradenor.smh.api.model.WodfanResponseDataList;
import com.brivito.wardrobe.view.EmojiKeyboard;
import com.dradenor.smh.view.TitleBar;
import com.dradenor.smh.R;
import com.dradenor.smh.activity.ActivityBase;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 发表评论界面
 */
@SuppressLint("HandlerLeak")
public class PostActivity extends ActivityBase implements
		UploadTokenHandler.OnUploadTokenRequestListener, View.OnClickListener,
		TextWatcher,CommentListHandler.OnCommentListRequestListener {

	// 图片选择标志
	public static final int PICK_PICTURE_RESUMABLE = 0;

	/**
	 * Status codes for setNotification: UPLOAD_INIT creates and posts the notification,
	 * UPLOAD_ERROR updates it, and UPLOAD_OK goes straight to the shared cancel step.
	 */
	private final int UPLOAD_OK = 200;
	private final int UPLOAD_ERROR = 199;
	private final int UPLOAD_INIT = 197;

	private UploadTokenHandler wUploadTokenHandler;
	public static String bucketName = "imtime";
	public static String domain = bucketName + ".qiniudn.com";
	/**
	 * Stays empty until the token callback fills it, and sendRuest reads an empty value as "token
	 * not loaded yet" and asks for it again.
	 */
	public String UP_TOKEN = "";
	private String key;
	private Uri originalUri;
	private String picPath;
	private TextView classifyTextView;
	private FrameLayout touploadClassify;
	private String classify;
	/**
	 * Passed to ClassifyActivity as the "currfocusid" extra and read back from its result, so the
	 * last chosen category is carried into the next launch.
	 */
	private int postcurrFocusId = 0;
	Uri photoUri;
	private String tag;
	/**
	 * EXIF rotation in degrees as text, sent as the x:rotate upload parameter; set only when a
	 * picture result includes a file path.
	 */
	private String angle;

	private static final int NOTIFICATION_ID = 1;

	private Notification notification = null;
	private ImageView cameraImageview;

	/**
	 * Byte thresholds compared with the stream's available() count in doUpload to pick the value
	 * passed to ImageUtil.Bitmap2IS: above 8 MB gives 60, above 4 MB gives 80, above 2 MB gives
	 * 90.
	 */
	private final int BTMAP_AVAILABLE_LBYTE = 2 * 1024 * 1024;
	private final int BTMAP_AVAILABLE_MBYTE = 4 * 1024 * 1024;
	private final int BTMAP_AVAILABLE_HBYTE = 8 * 1024 * 1024;
	private TextView hint;
	private RelativeLayout mLayoutMain;
	private AutoCompleteTextView mEditTextContent;
	/**
	 * Hidden screen height from the previous layout pass; a drop of more than 50 px since then is
	 * read as the keyboard closing.
	 */
	private int previousParentHeight;
	private boolean isKeyBoardVisible;
	private int keyboardHeight;
	private EmojiKeyboard mEmoticonKeyboard;
	private PopupWindow popupWindow;
	private LinearLayout mLayoutFooterPlaceHolder;
	private ImageView linkImageview;
	private ImageView emojiImageview;

	/**
	 * Heights of 100 px or less are ignored, so a small hidden strip does not shrink the emoji
	 * panel; a larger value resizes both the emoji grid and the footer placeholder.
	 */
	private void changeKeyboardHeight(int height) {
		if (height > 100) {
			keyboardHeight = height;
			mEmoticonKeyboard
					.setEmoticonHeight(EmojiUtil.getEmoticonHeight(keyboardHeight));
			mLayoutFooterPlaceHolder.getLayoutParams().height = keyboardHeight;
		}
	}

	/**
	 * 图片上传，返回token后进行图片上传
	 * 
	 * @param uri
	 */
	private void doUpload(Uri uri) {
		// Posted first so the success and failure callbacks below have a notification with
		// NOTIFICATION_ID to update or cancel.
		setNotification(UPLOAD_INIT);
		InputStream is = null;
		try {
			is = getContentResolver().openInputStream(uri);
			try {
				// Images at or below 2 MB are uploaded from the original stream; for example a 5
				// MB image is above 4 MB but not above 8 MB, so it is decoded and re-encoded with
				// 80.
				int iSize = is.available();
				if (iSize > BTMAP_AVAILABLE_HBYTE) {
					// 当图片大于8m时，将图片压缩成原大小的60%后上传
					Bitmap newBmp = BitmapFactory.decodeStream(is);
					ImageUtil.compressThumbnailImage(newBmp);
					is = ImageUtil.Bitmap2IS(newBmp, 60);
				} else if (iSize > BTMAP_AVAILABLE_MBYTE) {
					// 当图片大于4m时，将图片压缩成原大小,80%后上传
					Bitmap newBmp = BitmapFactory.decodeStream(is);
					ImageUtil.compressThumbnailImage(newBmp);
					is = ImageUtil.Bitmap2IS(newBmp, 80);
				} else if (iSize > BTMAP_AVAILABLE_LBYTE) {
					// 当图片大于2m时，将图片压缩成原大小的90%后上传
					Bitmap newBmp = BitmapFactory.decodeStream(is);
					ImageUtil.compressThumbnailImage(newBmp);
					is = ImageUtil.Bitmap2IS(newBmp, 90);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		// upload
		PutExtra extra = new PutExtra();
		extra.checkCrc = 1;
		// Custom "x:" parameters carry the tag from the token response, the rotation angle, the
		// encoded category and the content, which is turned from spanned emoji text into the
		// encapsulated string form before encoding.
		extra.params.put("x:arg", "value");
		extra.params.put("x:tag", tag);
		extra.params.put("x:rotate", angle);
		extra.params.put("x:category",
				CommonUtil.getEncodedString(classify));
		extra.params.put("x:content",
				CommonUtil.getEncodedString(EmojiUtil
						.encapsulateString(EmojiUtil
								.getStringFromSpanned(mEditTextContent
										.getText()))));
		hint.setText("上传中");

		// The callbacks only update the hint text and the notification, and they read the token
		// and key stored by onUploadTokenRequestFinish.
		IO.putFile(this, UP_TOKEN, key, null, extra,
				new JSONObjectRet() {

					@Override
					public void onSuccess(JSONObject response) {
						hint.setText("上传成功! ");
						setNotification(UPLOAD_OK);
					}

					@Override
					public void onFailure(Exception ex) {
						hint.setText("错误: " + ex.getMessage());
						setNotification(UPLOAD_ERROR);
					}
				}, is);
		// The popup is dismissed and cleared, and the static flag telling SubjectListFragment to
		// show the latest list is set, before finishing, whatever the upload's outcome.
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		SubjectListFragment.SUBJECTLIST_CHANGE_TYPE_LATEST = true;
		finish();
	}

	/**
	 * 判断图片方向角度
	 * 
	 * @param path
	 * @return
	 */
	public static int readPictureDegree(String path) {
		// Only EXIF orientations 90, 180 and 270 map to a rotation; any other orientation,
		// including flipped ones, or a failure reading the file gives 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 将图片纠正方向
	 * 
	 * @param angle
	 * @param bitmap
	 * @return
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();

		// The bitmap is rotated about its origin and redrawn with filtering into a new bitmap, so
		// a 300x200 image turned by 90 comes back as 200x300.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
				bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * 发表评论请求
	 */
	private void sendRuest() {
		// With no token, the user sees a toast and a new token request starts, so posting needs
		// another tap once the token arrives.
		if (TextUtils.isEmpty(UP_TOKEN)) {
			CommonUtil.showToast(R.string.toast_comment_token_null);
			ApiUtil.getInstance().loadUploadToken(wUploadTokenHandler);
		} else if (originalUri != null
				&& !TextUtils.isEmpty(originalUri.toString())
				&& mEditTextContent.getText() != null
				&& !TextUtils.isEmpty(mEditTextContent.getText())) {
			// Text with a link needs permission: an empty cached "check_subject_permission" starts
			// a permission request whose callback caches the answer and calls sendRuest again, "0"
			// blocks the post, and any other value lets it through.
			if (CommonUtil
					.hasLink(EmojiUtil.encapsulateString(EmojiUtil.getStringFromSpanned(mEditTextContent.getText())))) {
				String check = SharedPreferenceUtil.getString("config",
						"check_subject_permission");
				if (TextUtils.isEmpty(check)) {
					CommentListHandler handler = new CommentListHandler();
					handler.setListener(this);
					ApiUtil.getInstance().loadSubjectPermission(
							handler);
					return;
				}else{
					if(TextUtils.equals("0",check)){
						CommonUtil.showToast(R.string.toast_comment_permission);
						return;
					}
				}
			}
			// Here the picture and text are already known to be present, so this check adds the
			// category; when classify is empty the user gets the classify toast instead of an
			// upload.
			if (originalUri != null
					&& !TextUtils.isEmpty(originalUri.toString())
					&& mEditTextContent.getText() != null
					&& !TextUtils.isEmpty(mEditTextContent.getText())
					&& !TextUtils.isEmpty(classify)) {
				doUpload(originalUri);
			} else if (originalUri != null
					&& !TextUtils.isEmpty(originalUri.toString())) {
				if (mEditTextContent.getText() != null
						&& !TextUtils.isEmpty(mEditTextContent.getText())) {
					if (TextUtils.isEmpty(classify)) {
						CommonUtil.showToast(R.string.toast_comment_classify_null);
					} else {
						CommonUtil.showToast(R.string.toast_comment_release);
					}
				} else {
					CommonUtil.showToast(R.string.toast_comment_text);
				}
			} else {
				CommonUtil.showToast(R.string.toast_comment_describe);
			}
		} else {
			// Reached when the picture or the text is missing: with a picture the text toast is
			// shown, without one the describe toast.
			if (originalUri != null
					&& !TextUtils.isEmpty(originalUri.toString())) {
				if (mEditTextContent.getText() != null
						&& !TextUtils.isEmpty(mEditTextContent.getText())) {
					CommonUtil.showToast(R.string.toast_comment_release);
				} else {
					CommonUtil.showToast(R.string.toast_comment_text);
				}
			} else {
				CommonUtil.showToast(R.string.toast_comment_describe);
			}
		}
	}

	/**
	 * 增加上传过程中小图标，在通知栏显示
	 * 
	 * @param type
	 */
	@SuppressWarnings("deprecation")
	private void setNotification(int type) {

		// UPLOAD_INIT returns right after posting, while UPLOAD_ERROR and UPLOAD_OK break out to
		// the cancel step after the switch; unknown types return without touching the
		// notification.
		switch (type) {
		case UPLOAD_INIT:

			notification = new Notification();
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.icon = R.drawable.star_wardrobe;
			notification.tickerText = "图片开始上传！";
			notification.when = System.currentTimeMillis();
			// The PendingIntent wraps an empty Intent with request code NOTIFICATION_ID and
			// FLAG_UPDATE_CURRENT, and FLAG_AUTO_CANCEL removes the entry when it is tapped.
			Intent notificationIntent = new Intent();
			PendingIntent contentIntent = PendingIntent
					.getActivity(
							this,
							NOTIFICATION_ID,
							notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(this,
					this.getResources().getString(R.string.app_name), "图片正在上传!",
					contentIntent);
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mNotificationManager.notify(NOTIFICATION_ID, notification);

			return;
		case UPLOAD_ERROR:
			// Without a notification from UPLOAD_INIT there is nothing to update, so the method
			// returns before the cancel step.
			if (notification == null) {
				return;
			}
			try {
				notification.setLatestEventInfo(this, this.getResources()
						.getString(R.string.app_name), "图片上传失败！", null);
				NotificationManager notification2 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notification2.notify(NOTIFICATION_ID, notification);
			} catch (Exception e) {
				((NotificationManager) this
						.getSystemService(NOTIFICATION_SERVICE))
						.cancel(NOTIFICATION_ID);
				e.printStackTrace();
			}

			break;
		case UPLOAD_OK:
			break;

		default:
			return;
		}
		// 上传结束后移除通知
		if (notification != null) {
			try {
				NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notificationManager.cancel(NOTIFICATION_ID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// initUI must run before the later steps here, because changeKeyboardHeight uses the emoji
		// keyboard and the footer placeholder that it creates and finds.
		setContentView(R.layout.activity_chapterlist);
		initUI();
		wUploadTokenHandler = new UploadTokenHandler();
		wUploadTokenHandler.setUploadTokenListener(this);
		ApiUtil.getInstance().loadUploadToken(wUploadTokenHandler);
		hint = (TextView) findViewById(R.id.textView);
		mEditTextContent.requestFocus();
		changeKeyboardHeight((int) UIUtil
				.getPixelByResId(R.dimen.emoticon_keyboard_height));
		mEditTextContent.addTextChangedListener(this);
	}

	public void initUI() {
		previousParentHeight = 0;
		keyboardHeight = 0;
		mLayoutMain = (RelativeLayout) findViewById(R.id.activity_post_layout_main);
		mEditTextContent = (AutoCompleteTextView) findViewById(R.id.activity_post_content);
		linkImageview = (ImageView) findViewById(R.id.link_imageView);
		emojiImageview = (ImageView) findViewById(R.id.emoji_iamgeview);
		cameraImageview = (ImageView) findViewById(R.id.camera_imageView);
		touploadClassify = (FrameLayout) findViewById(R.id.activity_toupload_classify);
		classifyTextView = (TextView) findViewById(R.id.activity_toupload_classify_textview);
		// Hidden height is the root view height minus the visible frame's bottom; for example a
		// 1920 px root with bottom 1100 hides 820 px, which marks the keyboard visible with height
		// 820, and a later 0 is a drop of 820 that dismisses the popup.
		mLayoutMain.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						Rect localRect = new Rect();
						mLayoutMain.getWindowVisibleDisplayFrame(localRect);
						int mainInvisibleHeight = mLayoutMain.getRootView()
								.getHeight() - localRect.bottom;
						if ((previousParentHeight - mainInvisibleHeight) > 50) {
							if (popupWindow != null) {
								popupWindow.dismiss();
							}
						}
						previousParentHeight = mainInvisibleHeight;
						if (mainInvisibleHeight > 100) {
							isKeyBoardVisible = true;
							changeKeyboardHeight(mainInvisibleHeight);
						} else {
							isKeyBoardVisible = false;
						}
					}
				});
		
		mEmoticonKeyboard = new EmojiKeyboard(this, null, mEditTextContent);
		// calculate the width of one emoticon icon.
		mEmoticonKeyboard.setEmoticonWidth(EmojiUtil.getEmoticonWidth());
		// keyboardHeight is still 0 here, so the popup gets its real height in onClick right
		// before it is shown; the false argument leaves it unfocusable so typing stays in the edit
		// text.
		popupWindow = new PopupWindow(mEmoticonKeyboard,
				LayoutParams.FILL_PARENT, keyboardHeight, false);
		popupWindow.setWidth(WodfanApplication.SCREEN_WIDTH);
		// Closing the popup always hides the placeholder that reserved space for it when the
		// keyboard was down.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mLayoutFooterPlaceHolder.setVisibility(View.GONE);
			}
		});
		mLayoutFooterPlaceHolder = (LinearLayout) findViewById(R.id.activity_post_footer_placeholder);
		emojiImageview.setOnClickListener(this);
		linkImageview.setOnClickListener(this);
		touploadClassify.setOnClickListener(this);
		cameraImageview.setOnClickListener(this);

		TitleBar titlebar = (TitleBar) findViewById(R.id.activity_toupload_titlebar);
		titlebar.setTitle(this,
				getResources().getString(R.string.shareactivity_toupload_title));
		titlebar.setLeft(this, 1);
		titlebar.setRightListener(this,
				R.drawable.button_background1, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sendRuest();
					}
				});
	}

	public void restoreSaveInstanceState(Bundle savedInstanceState) {

	}

	/**
	 * 上传图片token请求完成的回调
	 */
	public void onUploadTokenRequestFinish(DataUploadToken pDataUploadToken,
			UploadTokenHandler pUploadTokenHandler) {
		// A null token response leaves all fields unchanged, so UP_TOKEN stays empty and the next
		// sendRuest asks again.
		if (pDataUploadToken != null) {
			UP_TOKEN = pDataUploadToken.getUpToken();
			key = pDataUploadToken.getKey();
			tag = pDataUploadToken.getTag();
		}
	}

	/**
	 * 获得图片及评论等回调操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Code 8 matches the camera button's SelectPicActivity launch, which returns the
		// "photo_uri" and "photo_path" extras.
		if (requestCode == 8) { // 调用相册返回
			if (resultCode == RESULT_OK) {

				originalUri = intent
						.getParcelableExtra("photo_uri"); // 得到图片地址
				if (originalUri != null && !originalUri.equals("")) {
					picPath = intent
							.getStringExtra("photo_path");
					if (picPath != null && !picPath.equals("")) {
						int angle = readPictureDegree(picPath);
						this.angle=String.valueOf(readPictureDegree(picPath));
						// The first decode reads only the size into opts; the second decodes the
						// pixels with the sample size worked out below.
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;
						BitmapFactory.decodeFile(picPath, opts);
						opts.inJustDecodeBounds = false;
						float bmpWidth = opts.outWidth;
						float bmpHeight = opts.outHeight;
						// The longer side divided by 200 and truncated becomes the sample size.
						// For example, 3000x2000 gives 15, and the decoder rounds that down to a
						// power of two. A square image uses its side length.
						float inSampleSize = 1;// 默认像素压缩比例
						float maxLen = 200;
						if (bmpWidth >= bmpHeight && bmpWidth > maxLen) {
							inSampleSize = (int) (opts.outWidth / maxLen);
						} else if (bmpWidth < bmpHeight && bmpHeight > maxLen) {
							inSampleSize = (int) (opts.outHeight / maxLen);
						}
						if (inSampleSize <= 0)
							inSampleSize = 1;

						opts.inSampleSize = (int) inSampleSize;
						// 选中图片并支持计算宽高
						Bitmap bm = BitmapFactory.decodeFile(picPath, opts);
						int rotationAngle = angle;
						// If decodeFile could not read the file and returned null, the rotation
						// throws and the catch asks the user to pick another picture.
						try {
							Bitmap bMapRotate = rotaingImageView(rotationAngle,
									bm);
							ImageView uploadbitmap = (ImageView) findViewById(R.id.toupload_iv);
							uploadbitmap.setImageBitmap(bMapRotate);
						} catch (Exception e) {
							Toast.makeText(
									PostActivity.this,
									"选择图片文件出错,请选择其他图片",
									Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		} else if (requestCode == 4 && intent != null) {// 添加超链接
			if (resultCode == RESULT_OK) {
				// Code 4 replaces the whole text with the returned content and moves the cursor to
				// its end.
				String content = intent.getExtras().getString("content");
				mEditTextContent.setText(EmojiUtil.getSpanned(content));
				mEditTextContent.setSelection(EmojiUtil.getSpanned(content)
						.length());
			}
		} else if (requestCode == 7 && intent != null) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = intent.getExtras();
				// Code 7 stores the chosen category for sendRuest and the focus id for the next
				// ClassifyActivity launch.
				classify = bundle.getString("classify_name");
				postcurrFocusId = bundle.getInt("currfocusid");
				classifyTextView.setText(classify);
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emoji_iamgeview:
			// When the soft keyboard is up the popup covers it and the placeholder stays hidden;
			// when it is down the placeholder becomes visible so the popup does not cover the
			// content.
			if (!popupWindow.isShowing()) {
				popupWindow.setHeight(keyboardHeight);
				if (isKeyBoardVisible) {
					mLayoutFooterPlaceHolder.setVisibility(View.GONE);
					emojiImageview.setBackgroundResource(R.drawable.free);
				} else {
					mLayoutFooterPlaceHolder.setVisibility(View.VISIBLE);
				}
				popupWindow.showAtLocation(mLayoutMain, Gravity.BOTTOM, 0, 0);
			} else {
				popupWindow.dismiss();
				emojiImageview.setBackgroundResource(R.drawable.flag_03);
			}
			break;
		case R.id.link_imageView:
			if (!mEditTextContent
					.getText()
					.toString()
					.subSequence(0, mEditTextContent.getSelectionStart())
					.toString().endsWith("http://")) {
				mEditTextContent.getText().insert(
						mEditTextContent.getSelectionStart(), "http://");
			}
			break;
		case R.id.camera_imageView:// 点击相机图标跳转至添加图片页面
			startActivityForResult(new Intent(PostActivity.this,
					SelectPicActivity.class),
					8);
			break;
		case R.id.activity_post_content:
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.activity_toupload_classify:
			Intent intent8 = new Intent(PostActivity.this,
					ClassifyActivity.class);
			intent8.putExtra("currfocusid", postcurrFocusId);
			startActivityForResult(intent8, 7);
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Text longer than 1000 characters is cut to its first 999, with the cursor at the end;
		// setText fires this method again, but 999 is under the limit, so it does not repeat, and
		// a paste reaching 1005 ends at 999.
		if (s.length() > 1000) {
			String newStr = mEditTextContent.getText().subSequence(0, 999)
					.toString();
			mEditTextContent.setText(newStr);
			mEditTextContent.setSelection(newStr.length());
			CommonUtil.showToast(R.string.toast_comment_limit);
		}
	}
	
    /**
     *  返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // An open emoji popup takes the key press: it is closed and false is returned without
        // calling super, so the activity stays open.
        boolean ret = false;
    	if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    /**
     * A failed permission request does nothing, so the post waits until the user taps send again.
     */
    @Override
    public void onCommentListRequestFailure(PaiHangHandler handler) {
    }

    @Override
    public void onCommentListRequestFinish(WodfanResponseDataList response,
    		CommentListHandler handler) {
    	// The response's link value is cached as the permission flag that sendRuest reads, and
    	// sendRuest then runs again with the same inputs.
    	SharedPreferenceUtil.setString("config", "check_subject_permission", response.getLink());
    	sendRuest();
    }
}
