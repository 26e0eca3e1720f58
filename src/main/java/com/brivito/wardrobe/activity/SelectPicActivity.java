package com.brivito.wardrobe.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.dradenor.smh.R;
import com.dradenor.smh.util.CommonUtil;

import java.io.File;

/**
 * Picks the picture of a post: a new photo from the camera or one from the gallery. Answers
 * RESULT_OK with the picture's uri ("photo_uri") and its file path ("photo_path").
 */
public class SelectPicActivity extends Activity implements View.OnClickListener {

	public static final String PHOTO_URI = "photo_uri";
	public static final String PHOTO_PATH = "photo_path";

	private static final int REQUEST_GALLERY = 1;
	private static final int REQUEST_CAMERA = 2;

	private File photoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_pic);
		findViewById(R.id.activity_selectpic_camera).setOnClickListener(this);
		findViewById(R.id.activity_selectpic_gallery).setOnClickListener(this);
		findViewById(R.id.activity_selectpic_cancel).setOnClickListener(this);
		if (savedInstanceState != null && savedInstanceState.getString(PHOTO_PATH) != null) {
			photoFile = new File(savedInstanceState.getString(PHOTO_PATH));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString(PHOTO_PATH, photoFile.getPath());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_selectpic_camera:
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				CommonUtil.showToast("没有存储卡，无法拍照");
				return;
			}
			photoFile = new File(getExternalCacheDir(), "post_" + System.currentTimeMillis() + ".jpg");
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			startActivityForResult(camera, REQUEST_CAMERA);
			break;
		case R.id.activity_selectpic_gallery:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_GALLERY);
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		Uri uri = null;
		String path = null;
		if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.exists()) {
			uri = Uri.fromFile(photoFile);
			path = photoFile.getPath();
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			uri = data.getData();
			path = pathOf(uri);
		}
		if (uri == null) {
			CommonUtil.showToast("选择图片文件出错,请选择其他图片");
			return;
		}
		Intent result = new Intent();
		result.putExtra(PHOTO_URI, uri);
		result.putExtra(PHOTO_PATH, path);
		setResult(RESULT_OK, result);
		finish();
	}

	/** The file of a picture: itself for a file uri, else the gallery's record of it. */
	private String pathOf(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null,
				null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
