/*
 * Runs app-wide startup: it gathers device and install identity into static fields, sets up the
 * image loader, restores the saved config, user and collections, and starts the push service.
 * Static getters expose the gathered values to the rest of the app. Instance setters keep the
 * in-memory config, user and collections in step with their JSON copies, stored through
 * SharedPreferenceUtil under "config". onCreate fixes the order: singleton and context first, then
 * image loader, device info, stored state, BookManager and the service. MD5 hex helpers and an
 * install-scoped UUID file support device identity.
 */
package com.dradenor.smh;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.model.DataChapter;
import com.dradenor.smh.api.model.WodfanCollectionIds;
import com.dradenor.smh.api.model.WodfanConfig;
import com.dradenor.smh.api.model.WodfanUser;
import com.dradenor.smh.book.BookManager;
import com.dradenor.smh.service.push.ServiceManager;
import com.dradenor.smh.util.FileUtil;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.util.JsonUtil;
import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.WodfanLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.UUID;

public class WodfanApplication extends Application {
	/**
	 * Name of the file in the app's internal files directory that holds the per-install UUID
	 * written by writeInstallationFile.
	 */
	private static final String INSTALLATION = "INSTALLATION";

	public static long start = 0;
	public static int exitclickcount = 0;

	/**
	 * Starts at 0 but the static block below sets it to 1 at class load; setDensity overwrites it
	 * later.
	 */
	public static float DENSITY = 0;
	/**
	 * Stays -1 until setScreenHeight or setScreenWidth is called, so readers should treat -1 as
	 * not yet known.
	 */
	public static int SCREEN_HEIGHT = -1;

	public static int SCREEN_WIDTH = -1;
	public static String TAG = WodfanApplication.class.getSimpleName();

	public static String app = "";
	public static String appname = "";
	/** 渠道 */
	public static String channel = "";
	public static String client = "";
	/** 设备ID */
	public static String deviceId = "";
	/** IMSI */
	public static String imsi = "";
	/** 定位 */
	public static String location = "";
	/**
	 * Assigned at the start of onCreate; getInstance returns null until then.
	 */
	private static WodfanApplication instance; // Singleton
	public int currentColumnCount = 2;

	/**
	 * Application context captured in onCreate and handed out by getContextFromApplication.
	 */
	private static Context mContext = null;

	public static String mac = "";
	public static String phone = "";
	public static String platform = "";
	public static boolean rooted = false;
	public static String screen = "";
	public static String sp = "";
	public static String versionCode = "";
	public static String versionName = "";

	/**
	 * Each of these four objects is rebuilt from stored JSON during onCreate and written back to
	 * storage by its matching setter.
	 */
	private WodfanConfig configuration;
	private WodfanUser userInstance;
	private WodfanCollectionIds collection;
	private WodfanCollectionIds nativeCollection;
	public static String fenleicode;
	public static String lastchapterId;

	public static DataChapter firstchapter = null;
	public static boolean isSame = true;
	public static ArrayList<String> chapteridlist = null;
	static {
		DENSITY = 1f;
	}

	public static String nanshengcode, nvshengcode, chubancode;

	// 渠道代码
	public static String channelcode = null;
	public static String messagecount = "0";
	private Properties props;

	/**
	 * 检查Root权限、There is no one way to check if a device is rooted. But you
	 * can narrow it down.
	 * 
	 * @return
	 */
	private boolean checkDeviceIsRooted() {

		// get from build info
		String buildTags = android.os.Build.TAGS;
		if (buildTags != null && buildTags.contains("test-keys")) {
			return false;
		}

		// check if /system/app/Superuser.apk is present
		File file = new File("/system/app/Superuser.apk");
		return file.exists();
	}

	/**
	 * Returns a random UUID that lasts for the install: the first call creates the file, and later
	 * calls read back the same text. Any I/O failure is rethrown unchecked, so callers get no null
	 * or empty fallback.
	 */
	private String deviceId(Context context) {
		String result;
		File installation = new File(context.getFilesDir(), INSTALLATION);
		try {
			if (!installation.exists())
				writeInstallationFile(installation);
			result = readInstallationFile(installation);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return result;
	}

	public static String getApp() {
		return app;
	}

	public static String getAppname() {
		return appname;
	}

	public static String getChannel() {
		return channel;
	}

	public static String getClient() {
		return client;
	}

	public static Context getContextFromApplication() {
		return mContext;
	}

	public static float getDensity() {
		return DENSITY;
	}

	public static String getDeviceId_2() {
		return deviceId;
	}

	/**
	 * Tries three identity sources in turn: the telephony device ID, then ANDROID_ID when that is
	 * null, then the install UUID file when both are null. Commas are stripped at each step, so a
	 * value like "35,12" becomes "3512".
	 */
	private String getDeviceId(Context context) {
		String result = null;
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm != null)
			result = tm.getDeviceId();

		if (result != null)
			result = result.replaceAll(",", "");
		else
			result = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);

		if (result != null)
			result = result.replaceAll(",", "");
		else
			result = this.deviceId(context).replaceAll(",", "");

		return result;
	}

	public static String getIMSI() {
		return imsi;
	}

	public static WodfanApplication getInstance() {
		return WodfanApplication.instance;
	}

	public static String getLocation() {
		return location;
	}

	public static String getMac() {
		return mac;
	}

	/**
	 * Returns "" when there is no WifiManager or no connection info; otherwise it returns whatever
	 * the Wi-Fi info reports.
	 */
	private String getMacAddress() {
		String result = "";
		final WifiManager wifiMan = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);

		final WifiInfo wifiInf = wifiMan == null ? null : wifiMan
				.getConnectionInfo();

		if (wifiInf != null)
			result = wifiInf.getMacAddress();

		return result;
	}

	public static String getPhone() {
		return phone;
	}

	public static String getPlatform() {
		return platform;
	}

	public static String getScreen() {
		return screen;
	}

	public static int getScreentHeight() {
		return SCREEN_HEIGHT;
	}

	public static int getScreentWidth() {
		return SCREEN_WIDTH;
	}

	public static String getSp() {
		return sp;
	}

	public static String getVersionCode() {
		return versionCode;
	}

	public static String getVersionName() {
		return versionName;
	}

	/**
	 * 初始化应用的基础信息
	 * 
	 * @param context
	 */
	private void initApplicationMessage(Context context) {

		// These two values are fixed strings; everything below comes from the package, telephony
		// and build info.
		client = "android";
		app = "mxyc_adr";
		try {
			ApplicationInfo appInfo = getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			PackageInfo packageinfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_CONFIGURATIONS);
			final TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (appInfo.metaData != null) {
				channel = appInfo.metaData.getString("UMENG_CHANNEL");
			}

			// The meta-data value has its first character dropped, so "x123" is stored as "123".
			channelcode = appInfo.metaData.getString("qifengchannel");
			channelcode = channelcode.substring(1);

			if (tm != null)
				WodfanApplication.imsi = tm.getSubscriberId();
			// A missing SIM or telephony service leaves imsi as "" rather than null, which keeps
			// the log and string uses below free of "null".
			if (WodfanApplication.imsi == null)
				WodfanApplication.imsi = "";
			deviceId = this.getDeviceId(context);
			// Version fields and the SIM operator are filled only when package info was found.
			if (null != packageinfo) {
				WodfanApplication.versionCode = String
						.valueOf(packageinfo.versionCode);
				WodfanApplication.sp = tm.getSimOperator();
				WodfanApplication.versionName = packageinfo.versionName;
			}
			WodfanApplication.mac = this.getMacAddress();
			WodfanApplication.appname = context.getApplicationInfo()
					.loadLabel(this.getPackageManager()).toString();
			if (!TextUtils.isEmpty(String.valueOf(android.os.Build.VERSION.SDK_INT))) {

				platform = String.valueOf(android.os.Build.VERSION.SDK_INT);

				WodfanApplication.rooted = this.checkDeviceIsRooted();

				phone = android.os.Build.MODEL;
			}

			WodfanLog.d(TAG, "PLATFORM: " + platform);
			Log.d(TAG, "CHANNEL: " + channel);
			WodfanLog.d(TAG, "IMSI: " + imsi);
			WodfanLog.d(TAG, "DEVICEID: " + deviceId);
			WodfanLog.d(TAG, "VERSIONCODE: " + versionCode);
			WodfanLog.d(TAG, "VERSIONNAME: " + versionName);
			WodfanLog.d(TAG, "APP: " + app);
			WodfanLog.d(TAG, "APPNAME: " + appname);
			WodfanLog.d(TAG, "MAC: " + mac);
			WodfanLog.d(TAG, "ROOTED: " + rooted);
			WodfanLog.d(TAG, "PHONE_MODEL_MESSAGE: " + phone);
			WodfanLog.d(TAG, "SP: " + sp);
			WodfanLog.d(TAG, "LOCATION: " + location);
			 WodfanLog.d(String.valueOf(NetworkUtil.getCurrentNetInfo()));
		} catch (final PackageManager.NameNotFoundException e) {
			WodfanLog.e(TAG, e.toString());
		}
	}

	private void initConfiguration() {
		// Parses the JSON string saved under "config" by saveConfiguration or setConfiguration.
		configuration = JsonUtil.getConfig(SharedPreferenceUtil.getString(
				"config", "config"));

	}

	/**
	 * Builds the global ImageLoader settings once. Every image falls back to default_cover on
	 * failure or empty URI, and images are cached in memory and on disk, decoded with power-of-two
	 * sampling in ARGB_8888.
	 */
	@SuppressLint("NewApi")
	private void initImageLoader(final Context context) {

		final File cacheDir = StorageUtils.getCacheDirectory(context);
		
		// 缓存图片是显示默认图片(默认的大小)
		final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.default_cover)
				.showImageForEmptyUri(R.drawable.default_cover)
				.showImageOnFail(R.drawable.default_cover)
				.resetViewBeforeLoading(false).cacheInMemory().cacheOnDisc()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
		
		// 内存缓存图片的最大尺寸，API 14 起取 Canvas 支持的最大位图尺寸
		int maxMemorySize = 480;
		int memoryCacheHeight = 800;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			final Canvas canvas = new Canvas();
			maxMemorySize = canvas.getMaximumBitmapWidth();
			memoryCacheHeight = canvas.getMaximumBitmapHeight();
		}
		// From API 11, cached-image tasks run on AsyncTask's shared pool at minimum priority, with
		// a weak-reference memory cache and at most 200 disk files. Older devices get a 100-file
		// disk cache and thread priority NORM_PRIORITY + 3, which is 5 + 3 = 8.
		final ImageLoaderConfiguration config = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? new ImageLoaderConfiguration.Builder(
				context)
				.taskExecutorForCachedImages(AsyncTask.THREAD_POOL_EXECUTOR)
				.threadPoolSize(3)
				.threadPriority(Thread.MIN_PRIORITY)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileCount(200)
				.memoryCache(new WeakMemoryCache())
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.imageDecoder(new BaseImageDecoder(WodfanLog.DEBUG))
				.defaultDisplayImageOptions(defaultOptions).build()
				: new ImageLoaderConfiguration.Builder(context)
						.memoryCacheExtraOptions(maxMemorySize,
								memoryCacheHeight).threadPoolSize(3)
						.threadPriority(Thread.NORM_PRIORITY + 3)
						.tasksProcessingOrder(QueueProcessingType.FIFO)
						.discCache(new UnlimitedDiscCache(cacheDir))
						.discCacheFileCount(100)
						.discCacheFileNameGenerator(
								new HashCodeFileNameGenerator())
						.imageDownloader(new BaseImageDownloader(context))
						.imageDecoder(new BaseImageDecoder(WodfanLog.DEBUG))
						.defaultDisplayImageOptions(defaultOptions).build();

		// Must run before any ImageLoader display call, which is why onCreate does it first.
		ImageLoader.getInstance().init(config);

	}

	private void initStatistic(final boolean debug) {
		WodfanLog.setDebug(debug);
	}

	/**
	 * Restores the user and both collection lists from their stored JSON strings; the matching
	 * setters write these same keys.
	 */
	private void initUserInfo() {
		final String user = SharedPreferenceUtil.getString("config", "user");
		final String collection = SharedPreferenceUtil.getString("config", "collection");
		final String nativeCollection = SharedPreferenceUtil.getString("config","native_collection");
		userInstance = JsonUtil.getWodfanUser(user);
		this.collection = JsonUtil.getWodfanCollection(collection);
		this.nativeCollection = JsonUtil.getWodfanCollection(nativeCollection);
	}

	public static boolean isRooted() {
		return rooted;
	}

	/**
	 * Merges a freshly received config into the current one, creating an empty config when none
	 * exists. The incoming config section replaces the old one only when it carries a version, and
	 * a null newConfig leaves everything else as it was.
	 */
	private WodfanConfig mergeConfig(WodfanConfig config,
			final WodfanConfig newConfig) {
		if (config == null)
			config = new WodfanConfig();
		if (newConfig != null) {
			if (newConfig.getConfig() != null
					&& newConfig.getConfig().getVersion() != null)
				config.setConfig(newConfig.getConfig());
			if (config.getSplash() != null
					&& config.getSplash().getVersion() != null) {
				if (config.getSplash().getFilePath() == null || TextUtils.isEmpty(config.getSplash().getFilePath()))
					ImageUtil.getInstance().downloadImage(config.getSplash()
							.getUrl(), config.getSplash().getFilePath(), true);
			}
			// A versioned new splash gets a local file path derived from its URL, its image
			// download is started, and it then replaces the stored splash.
			if (newConfig.getSplash() != null
					&& newConfig.getSplash().getVersion() != null) {
				newConfig.getSplash().setFilePath(FileUtil.generateAdvertismentFilePath(newConfig.getSplash().getUrl()));
				ImageUtil.getInstance().downloadImage(newConfig.getSplash().getUrl(), newConfig.getSplash().getFilePath(), true);
				
				
				config.setSplash(newConfig.getSplash());
			}
		}
		return config;
	}

	public void closeApplication() {

	}

	/**
	 * Logs out by storing a null user, which also clears the saved user JSON through setUser.
	 */
	public boolean exitUser() {
		if (userInstance != null) {
			return setUser(null);
		} else {
			return setUser(null);
		}
	}

	public WodfanCollectionIds getCollection() {
		return collection;
	}

	public int getColumnCount() {
		return this.currentColumnCount;
	}

	public WodfanConfig getConfiguration() {
		return configuration;
	}

	public WodfanCollectionIds getNativeCollection() {
		return nativeCollection;
	}

	public WodfanUser getUser_2() {
		return userInstance;
	}

	/**
	 * 判断用戶是不是为空
	 * 
	 * @return
	 */

	public boolean isLoggedIn() {
		// True only when a user object exists and its user ID is non-empty; a stored user with a
		// blank ID counts as logged out.
		return (getUser_2() != null
				&& !TextUtils.isEmpty(getUser_2().getUserId()) ? true : false);
	}

	/**
	 * The order matters. instance and mContext are set first, so static accessors work during the
	 * init steps. Stored config and user are loaded after device info, and the push service starts
	 * only after its notification icon is set.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		 mContext = getApplicationContext();
		initImageLoader(mContext);
		initApplicationMessage(mContext);
		initConfiguration();
		initUserInfo();
		initBookManager();

		// The notification icon must be set before startService.
		final ServiceManager serviceManager = new ServiceManager(this);
		serviceManager.setNotificationIcon(R.drawable.icon);

		serviceManager.startService();
	}

	/**
	 * Reads channelcode from the bundled channelcode.properties asset and falls back to "" when
	 * the key or the file is missing.
	 */
	private void initChannelCode() {
		props = loadProperties();
		channelcode = props.getProperty("channelcode", "");
	}

	private void initBookManager() {
		new BookManager(this);
	}

	/**
	 * Persists the current in-memory configuration as is, without merging, under the same key
	 * initConfiguration reads.
	 */
	public boolean saveConfiguration() {
		return SharedPreferenceUtil.setString("config", "config",
				JsonUtil.getConfigString(configuration));
	}

	/**
	 * 用户设置
	 * 
	 * @param c
	 */
	public boolean setCollection(final WodfanCollectionIds c) {
		collection = c;
		return SharedPreferenceUtil.setString("config", "collection",
				JsonUtil.getCollectionString(this.collection));
	}

	public void setColumnCount(final int count) {
		currentColumnCount = count;
	}

	/**
	 * Unlike saveConfiguration, this merges c into the current config through mergeConfig before
	 * saving, so an unversioned section in c does not replace the stored one.
	 */
	public boolean setConfiguration(final WodfanConfig c) {
		configuration = this.mergeConfig(configuration, c);
		return SharedPreferenceUtil.setString("config", "config",JsonUtil.getConfigString(configuration));
	}

	public static void setDensity(final float density) {
		DENSITY = density;
	}

	public boolean setNativeCollection(final WodfanCollectionIds c) {
		nativeCollection = c;
		return SharedPreferenceUtil.setString("config", "native_collection",JsonUtil.getCollectionString(nativeCollection));
	}

	/**
	 * 用户登錄
	 * 
	 * @param user
	 * @return
	 */

	public boolean setUser(final WodfanUser user) {
		// A null user logs out: it is kept as null in memory and its JSON form is saved under
		// "user". ApiUtil.destroyInstance is called on every change, and the return value is the
		// result of the preference write.
		userInstance = user;
		ApiUtil.destroyInstance();
		return SharedPreferenceUtil.setString("config", "user",
				JsonUtil.getUserString(user));
	}

	public static void setScreen(final String screen) {
		WodfanApplication.screen = screen;
	}

	public static void setScreenHeight(final int screenHeight) {
		SCREEN_HEIGHT = screenHeight;
	}

	public static void setScreenWidth(final int screenWidth) {
		SCREEN_WIDTH = screenWidth;
	}

	private void writeInstallationFile(final File f) throws IOException {
		final FileOutputStream out = new FileOutputStream(f);
		// Writes a random UUID as UTF-8 bytes; deviceId calls this only when the file does not
		// exist yet, so the ID stays fixed for the install.
		final String id = UUID.randomUUID().toString();
		out.write(id.getBytes("UTF-8"));
		out.close();
	}

	private String readInstallationFile(final File f) throws IOException {
		final RandomAccessFile raf = new RandomAccessFile(f, "r");
		// The buffer is sized to the whole file so readFully returns the complete UUID text in one
		// read.
		final byte[] bytes = new byte[(int) raf.length()];

		raf.readFully(bytes);
		raf.close();

		return new String(bytes, "UTF-8");
	}

	/**
	 * Returns the lowercase hex MD5 of str's default-charset bytes, always 32 characters because
	 * the digest is 16 bytes; if MD5 is unavailable, str comes back unchanged.
	 */
	public static String encode(String str) {
		try {
			MessageDigest messageDigest = null;
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(str.getBytes());
			str = typeToHex(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {

		}
		return str;
	}

	private static String typeToHex(byte[] b) {
		StringBuffer re = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			// Masking before shifting avoids sign extension: byte 0xAB gives (0xAB & 0xF0) >> 4 =
			// 0xA, then 0x0B, appending "ab".
			re.append(Character.forDigit((b[i] & 0xF0) >> 4, 16));
			re.append(Character.forDigit((b[i] & 0x0F), 16));
		}
		return re.toString();
	}

	/**
	 * Hashes deviceId followed directly by psw; StringBuilder appends a null argument as the text
	 * "null".
	 */
	public static String getKeycode(String deviceId, String psw) {
		StringBuilder sb = new StringBuilder();
		sb.append(deviceId).append(psw);
		return encode(sb.toString());
	}

	// 取渠道号资源文件
	private Properties loadProperties() {
		// Any failure opening or parsing the asset is printed and an empty Properties is returned,
		// so callers see only their getProperty defaults.
		Properties props = new Properties();
		InputStream in = null;
		try {
			in = this.getAssets().open("channelcode.properties");
			props.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return props;
	}

}
