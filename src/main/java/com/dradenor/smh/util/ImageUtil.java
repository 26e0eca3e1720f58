/*
 * Wraps the shared Universal Image Loader instance for showing, cancelling, pausing and
 * cache-clearing view images, and turns bitmaps into JPEG bytes, lowering quality and then size
 * until they fit a kilobyte budget. Cache lookups strip the host from a URL and compare the rest
 * against memory-cache keys. Instance methods serve file downloads: downloadImage makes a fresh
 * ImageUtil per request as the listener of an ImageDownloaderHandler, which later calls
 * onDownloaded or onErrorDownload on that instance. Those callbacks write the bytes to its
 * filePath, or clear the splash path in the saved configuration.
 */
package com.dradenor.smh.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ImageDownloaderHandler;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class ImageUtil implements ImageDownloaderHandler.OnDownloadedListener {
	/**
	 * Every static display, cache and load-state method goes through this one loader.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * 图片显示模式：JPEG
	 */
	public static final int MODE_JPEG = 0;
	/**
	 * 图片显示模式：PNG
	 */
	public static final int MODE_PNG = 1;

	public static final int LOAD_RESUME = 0;
	public static final int LOAD_STOP = 1;
	public static final int LOAD_PAUSE = 2;
	/**
	 * Set only on the per-download instances built in downloadImage; the singleton keeps null here
	 * and false in isSplashDownload.
	 */
	private String filePath;
	private boolean isSplashDownload;

	/**
	 * Holds the shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static class SingletonHolder {
		private static ImageUtil instance = null;

		public static ImageUtil getInstance() {
			if (instance == null) {
				instance = new ImageUtil();
			}
			return instance;
		}
	}

	/**
	 * Encodes as JPEG at the given quality (0 to 100) and then recycles bm, so the caller must not
	 * draw or read that bitmap after this returns.
	 */
	public static InputStream Bitmap2IS(Bitmap bm, int quality) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		InputStream sbs = new ByteArrayInputStream(baos.toByteArray());
		bm.recycle();
		return sbs;
	}

	/**
	 * Always routes through compressImage with a 30 KB budget, so the output is JPEG; a null
	 * bitmap gives null.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle, Bitmap.CompressFormat compressFormat) {
		if (bmp == null)
			return null;
		ByteArrayOutputStream output = compressImage(bmp, 30);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			WodfanLog.d("error in ImageUtil.bmpToByteArray");
		}
		return result;
	}

	/**
	 * With needCompress false the bitmap is written once as quality-100 JPEG with no size limit;
	 * getBytesByBitmap and getBytesByUrlFromCache use that path.
	 */
	private static byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle, Bitmap.CompressFormat compressFormat,
			boolean needCompress) {
		if (bmp == null)
			return null;
		ByteArrayOutputStream output = null;
		if (needCompress) {
			output = compressImage(bmp, 30);
		} else {
			output = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
		}
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			WodfanLog.d("error in ImageUtil.bmpToByteArray");
		}
		return result;
	}

	/**
	 * After cancelling, the URI the view was loading is evicted from the memory cache, so the next
	 * display of it fetches again instead of reusing the cached bitmap.
	 */
	public static void cancelTask(ImageView imageView) {
		if (imageView != null) {
			imageLoader.cancelDisplayTask(imageView);
			String loadingUri = imageLoader.getLoadingUriForView(imageView);
			if (imageLoader.getMemoryCache().keys().contains(loadingUri))
				imageLoader.getMemoryCache().remove(loadingUri);
		}
	}

	/**
	 * Clears only the memory cache, then confirms with a toast.
	 */
	public static void clearCache(Context context) {
		imageLoader.clearMemoryCache();
		CommonUtil.showToast(R.string.toast_cache_cleard);
	}

	/**
	 * Clear memory cache
	 */
	public static void clearMemoryCache() {
		imageLoader.clearMemoryCache();

	}

	/**
	 * 压缩图片并且返回压缩后的ByteArrayOutputStream
	 * 
	 * @param image
	 * @param compressStandard
	 *            压缩标准，若压缩后图片大小不合适，再用等宽压缩至合适
	 * @return
	 */
	public static ByteArrayOutputStream compressImage(Bitmap image,
			int compressStandard) {

		// Sizes are compared in whole KB (integer division), so a 30 KB budget accepts up to 31743
		// bytes. The loop re-encodes at qualities 100, 90 and so on down to 20, then stops once
		// option reaches 10; for example a photo still at 45 KB after quality 20 leaves the loop
		// unsatisfied.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int option = 100;
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		while (baos.toByteArray().length / 1024 > compressStandard) {
			if (option <= 10)
				break;
			// 循环判断如果压缩后图片是否大于要求的compressStandard，大于继续压缩
			baos.reset();// 重置baos即让下一次的写入覆盖之前的内
			image.compress(Bitmap.CompressFormat.JPEG, option, baos);
			option = option - 10;// 每次都减少10
		}
		// Last resort: shrink so the shorter side is 200 px and encode at quality 100, without
		// checking the budget again. Only the local reference changes, and the caller's bitmap is
		// not recycled.
		if (baos.toByteArray().length / 1024 > compressStandard) {
			baos.reset();
			image = (Bitmap) compressThumbnailImage(image, 200);
			image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		}
		return baos;

	}

	/**
	 * Scales the bitmap down when its shorter side exceeds 2000 pixels.
	 * 
	 * @param bmp
	 * @return
	 */
	@SuppressLint("NewApi")
	public static Bitmap compressThumbnailImage(Bitmap bmp) {
		// The target side is 2000, lowered on API 14 and later to the canvas maximum bitmap width
		// and height.
		int compressedPixelWidth = 2000, compressedPixelHeight = 2000;
		int currentPixelWidth = bmp.getWidth();
		int currentPixelHeight = bmp.getHeight();
		int currentSmallerLength = currentPixelHeight > currentPixelWidth ? currentPixelWidth
				: currentPixelHeight;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Canvas temp = new Canvas();
			int maximumWidth = temp.getMaximumBitmapWidth();
			int maximumHeight = temp.getMaximumBitmapHeight();
			compressedPixelWidth = compressedPixelWidth > maximumWidth ? maximumWidth
					: compressedPixelWidth;
			compressedPixelHeight = compressedPixelHeight > maximumHeight ? maximumHeight
					: compressedPixelHeight;
		}
		// Only bitmaps whose shorter side exceeds 2000 are scaled. The shorter side becomes the
		// target and the longer keeps the aspect ratio: 3000x4500 gives ratio 1.5 and becomes
		// 2000x3000. Smaller bitmaps come back as the same instance.
		if (currentSmallerLength > 2000) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inTempStorage = new byte[32 * 1024];

			int desiredWidth = compressedPixelWidth;
			int desiredHeight = compressedPixelHeight;

			if (currentPixelHeight > currentPixelWidth) {
				float ratio = currentPixelHeight / (float) currentPixelWidth;
				desiredHeight = (int) (desiredWidth * ratio);
			} else {
				float ratio = currentPixelWidth / (float) currentPixelHeight;
				desiredWidth = (int) (desiredHeight * ratio);
			}

			bmp = Bitmap.createScaledBitmap(bmp, desiredWidth, desiredHeight,
					true);
		}
		return bmp;
	}

	/**
	 * Same scaling as the public overload but with a caller-chosen side; compressImage passes 200,
	 * so 1080x1920 becomes 200x355 (ratio 1.777..., truncated).
	 */
	@SuppressLint("NewApi")
	private static Bitmap compressThumbnailImage(Bitmap bmp,
			int compressedPixelLength) {

		int compressedPixelWidth = compressedPixelLength, compressedPixelHeight = compressedPixelLength;
		int currentPixelWidth = bmp.getWidth();
		int currentPixelHeight = bmp.getHeight();
		int currentSmallerLength = currentPixelHeight > currentPixelWidth ? currentPixelWidth
				: currentPixelHeight;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			Canvas temp = new Canvas();
			int maximumWidth = temp.getMaximumBitmapWidth();
			int maximumHeight = temp.getMaximumBitmapHeight();
			compressedPixelWidth = compressedPixelWidth > maximumWidth ? maximumWidth
					: compressedPixelWidth;
			compressedPixelHeight = compressedPixelHeight > maximumHeight ? maximumHeight
					: compressedPixelHeight;
		}
		if (currentSmallerLength > compressedPixelLength) {
			int desiredWidth = compressedPixelWidth;
			int desiredHeight = compressedPixelHeight;

			if (currentPixelHeight > currentPixelWidth) {
				float ratio = currentPixelHeight / (float) currentPixelWidth;
				desiredHeight = (int) (desiredWidth * ratio);
			} else {
				float ratio = currentPixelWidth / (float) currentPixelHeight;
				desiredWidth = (int) (desiredHeight * ratio);
			}

			bmp = Bitmap.createScaledBitmap(bmp, desiredWidth, desiredHeight,
					true);
		}
		return bmp;
	}

	/**
	 * The view tag remembers the last path shown, so rebinding the same path starts no new load;
	 * the tag must be a String or null, since it is cast.
	 */
	public static void displayImage(String path, ImageView imageView) {
		if (imageView != null && path != null && !TextUtils.isEmpty(path)) {
			String oldUrl = (String) imageView.getTag();

			if (oldUrl == null || !TextUtils.equals(path, oldUrl))
				imageLoader.displayImage(path, imageView);
			imageView.setTag(path);
		}
	}

	/**
	 * Sets a network image as the view's background once it has loaded off the UI thread; the
	 * default cover shows until then. A view that gets another tag meanwhile (a reused row) keeps
	 * what it shows.
	 */
	public static void displayBackground(String path, final View view) {
		view.setBackgroundResource(R.drawable.default_cover);
		final Object tag = view.getTag();
		imageLoader.loadImage(path, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View loaded, Bitmap bitmap) {
				// Reference comparison with the tag captured before loading; an equal but
				// different tag object also counts as a change and blocks the update.
				if (view.getTag() == tag) {
					view.setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
			}
		});
	}

	/**
	 * display Image
	 * 
	 * @param path
	 * @param imageView
	 * @param type
	 */
	public static void displayImage(String path, ImageView imageView, int type) {
		// MODE_JPEG uses the tag check above, MODE_PNG loads every time and leaves the tag
		// untouched, and any other value does nothing.
		if (imageView != null && path != null && !TextUtils.isEmpty(path))
			if (type == MODE_JPEG) {
				displayImage(path, imageView);
			} else if (type == MODE_PNG) {
				imageLoader.displayImage(path, imageView);
			}

	}

	/**
	 * Decodes the splash file named in the application configuration; null when there is no
	 * splash, its path is empty, or decoding fails.
	 */
	public static Bitmap getAdvertismentImageBitmap() {
		Bitmap result = null;
		if (WodfanApplication.getInstance().getConfiguration().getSplash() != null
				&& !TextUtils.isEmpty(WodfanApplication.getInstance()
						.getConfiguration().getSplash().getFilePath()))
			result = BitmapFactory.decodeFile(WodfanApplication.getInstance()
					.getConfiguration().getSplash().getFilePath());
		return result;
	}

	public static Bitmap getBitMapByUrlFromCache(String url) {
		URI uri = null;
		try {
			uri = new URI(url);
		} catch (URISyntaxException | NullPointerException e) {
		}
		Bitmap result = null;
		if (uri == null || uri.getHost() == null)
			return result;
		url = url.replace(uri.getHost(), "");
		for (Object keyObject : imageLoader.getMemoryCache().keys()) {
			String key = (String) keyObject;
			if (key.startsWith(url)) {
				result = imageLoader.getMemoryCache().get(key);
			}
		}
		return result;
	}

	/**
	 * Downloads and decodes on the calling thread. The thumbnail is half size, with width capped
	 * at 200 and height from the aspect ratio: 1000x600 halves to 500x300, then becomes 200x120;
	 * 300x200 becomes 150x100. Errors are logged and give null.
	 */
	public static byte[] getBitmapFromWebUrl(String url) {
		byte[] result = null;
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(new URL(url)
					.openStream());
			if (bitmap == null)
				return result;
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float ratio = width / (float) height;
			int tempWidth = width / 2;
			int tempHeight = height / 2;
			if (tempWidth > 200) {
				tempWidth = 200;
				tempHeight = (int) (tempWidth / ratio);
			}

			result = getThumbByteArrayByBitmap(bitmap, tempWidth, tempHeight,
					getCompressFormatFromUrl(url));
		} catch (MalformedURLException e) {
			WodfanLog.e("MalformedURLException in getRequestByActionShare");
		} catch (IOException e) {
			WodfanLog.e("IOException in getRequestByActionShare");
		}
		return result;
	}

	/**
	 * Full-quality JPEG without size reduction; the bitmap is not recycled.
	 */
	public static byte[] getBytesByBitmap(Bitmap bmp, String url) {
		return bmpToByteArray(bmp, false, getCompressFormatFromUrl(url), false);
	}

	/**
	 * Same host-stripped prefix match as getBitMapByUrlFromCache, but it stops at the first
	 * matching key.
	 */
	public static byte[] getBytesByUrlFromCache(String url) {
		URI uri = null;
		try {
			uri = new URI(url);
		} catch (URISyntaxException | NullPointerException e) {
		}
		byte[] result = null;
		if (uri == null || uri.getHost() == null)
			return result;
		url = url.replace(uri.getHost(), "");
		for (Object keyObject : imageLoader.getMemoryCache().keys()) {
			String key = (String) keyObject;
			if (key.startsWith(url)) {
				Bitmap bitmap = imageLoader.getMemoryCache().get(key);
				result = bmpToByteArray(bitmap, false,
						getCompressFormatFromUrl(url), false);
				break;
			}
		}
		return result;
	}

	/**
	 * Looks only at the text after the last dot: "a/b.PNG" gives PNG, while "a.png?x=1" ends in
	 * "png?x=1" and gives JPEG.
	 */
	public static Bitmap.CompressFormat getCompressFormatFromUrl(String url) {
		Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		if ("png".equalsIgnoreCase(url.split("\\.")[url.split("\\.").length - 1]))
			format = Bitmap.CompressFormat.PNG;
		return format;
	}

	public static byte[] getEmojiBytesFromWebUrl(String url) {
		return null;
	}

	public static ImageUtil getInstance() {
		return SingletonHolder.getInstance();
	}

	/**
	 * The scaled copy is passed with needRecycle true, so it is recycled once encoded.
	 */
	public static byte[] getThumbByteArrayByBitmap(Bitmap bitmap, int width,
			int height, Bitmap.CompressFormat compressFormat) {
		return bmpToByteArray(
				Bitmap.createScaledBitmap(bitmap, width, height, true), true,
				compressFormat);
	}

	/**
	 * Unknown states fall back to resuming the loader.
	 */
	public static void setImageLoadState(int loadState) {
		switch (loadState) {
		case LOAD_RESUME:
			imageLoader.resume();
			break;
		case LOAD_STOP:
			imageLoader.stop();
			break;
		case LOAD_PAUSE:
			imageLoader.pause();
			break;
		default:
			imageLoader.resume();
		}
	}

	/**
	 * Each download gets its own listener holding its filePath and isSplashDownload, so a later
	 * download cannot change where an earlier one is written.
	 */
	public void downloadImage(String url, String filePath,
			boolean isSplashDownload) {
		// A null or empty url or filePath skips the download silently, with no callback.
		if (url != null && filePath != null && !TextUtils.isEmpty(url)
				&& !TextUtils.isEmpty(filePath)) {
			ImageUtil download = new ImageUtil();
			download.filePath = filePath;
			download.isSplashDownload = isSplashDownload;
			ImageDownloaderHandler handler = new ImageDownloaderHandler();
			handler.setListener(download);
			ApiUtil.getInstance().downloadImage(url, handler);
		}
	}

	/**
	 * 依据Uri获取Bitmap
	 * 
	 * @param selectedImage
	 * @return
	 */
	public Bitmap getBitmapFromUri(Uri selectedImage) {
		// Reads through the application's content resolver; an unreadable URI is logged and gives
		// null.
		Bitmap bitmap = null;
		try {
			bitmap = android.provider.MediaStore.Images.Media.getBitmap(
					WodfanApplication.getContextFromApplication()
					.getContentResolver(), selectedImage);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	public void onDownloaded(byte[] result) {

		try {
			// Creates or overwrites the file at this instance's filePath with the downloaded
			// bytes.
			FileOutputStream fileOutputStream = new FileOutputStream(filePath);
			BufferedOutputStream buffer = new BufferedOutputStream(
					fileOutputStream);
			buffer.write(result);
			buffer.flush();
			buffer.close();
			fileOutputStream.close();
		} catch (FileNotFoundException e) {
			if (isSplashDownload)
				isSplashDownload = false;
			Looper.loop();
			WodfanLog.e("FileNotFoundException in PhotoViewActivity");
			Looper.prepare();
		} catch (IOException e) {
			Looper.loop();
			WodfanLog.e("IOException in PhotoViewActivity");
			Looper.prepare();
		}

	}

	@Override
	public void onErrorDownload() {
		// A failed splash download empties the stored splash path and saves the configuration, so
		// getAdvertismentImageBitmap then returns null. Any other failure shows a network toast.
		if (filePath != null && isSplashDownload) {
			WodfanApplication.getInstance().getConfiguration().getSplash()
					.setFilePath("");
			;
			WodfanApplication.getInstance().saveConfiguration();
			isSplashDownload = false;
		} else {
			CommonUtil.showToast(R.string.toast_network_unavailable);
		}
	}

	/**
	 * 缩放图片...
	 * 
	 * @param oldBitmap
	 * @param width
	 * @param height
	 * @return
	 */
	public Bitmap scaleBitmap(Bitmap oldBitmap, float width, float height) {
		// Returns the same instance when the size already matches. Otherwise the scale factors are
		// target over original: 400x200 to 200x100 gives 0.5 and 0.5. A null bitmap gives null.
		Bitmap result = null;
		if (oldBitmap == null) {
			return null;
		}
		float scaleWidth = 0, scaleHeight = 0;
		int originalWidth = oldBitmap.getWidth();
		int originalHeight = oldBitmap.getHeight();
		if (originalWidth == width && originalHeight == height) {
			return oldBitmap;
		}

		scaleWidth = width / originalWidth;
		scaleHeight = height / originalHeight;
		// 创建操作图片用的matrix对象
		Matrix matrix = new Matrix();
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		result = Bitmap.createBitmap(oldBitmap, 0, 0, originalWidth,
				originalHeight, matrix, false);
		return result;
	}
}
