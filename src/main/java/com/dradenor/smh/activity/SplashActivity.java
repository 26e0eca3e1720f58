/*
 * Launch screen that signs the device user in, optionally shows a downloaded start-up image, and
 * then moves on to either the bookshelf or the guide. In `onCreate` it builds request handlers
 * whose listeners are fields, sets `dateTime`, and, when online, loads config and either auto-logs
 * in (if the `registed` flag is set) or registers anonymously. Login or register success asks for
 * the start-up screen; its result either fades in the first image and leaves 2000 ms after the
 * fade, or leaves at once. Failures and the offline case leave after a 2000 ms delay through the
 * shared main-thread `handler`. `handleSplashing` is the single exit and always finishes this
 * activity.
 */
package com.dradenor.smh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.dradenor.smh.R;
import com.dradenor.smh.WodfanApplication;
import com.dradenor.smh.api.ApiUtil;
import com.dradenor.smh.api.handler.ConfigHandler;
import com.dradenor.smh.api.handler.LoginHandler;
import com.dradenor.smh.api.handler.RegisterHandler;
import com.dradenor.smh.api.handler.StatisticsTimeHandler;
import com.dradenor.smh.api.handler.TartupScreenHandler;
import com.dradenor.smh.api.model.DataLogin;
import com.dradenor.smh.api.model.DataRegist;
import com.dradenor.smh.api.model.NoDataObject;
import com.dradenor.smh.api.model.TartupScreenData;
import com.dradenor.smh.api.model.WodfanConfig;
import com.dradenor.smh.api.model.WodfanUser;
import com.dradenor.smh.service.WakefulIntentService;
import com.dradenor.smh.service.WakefulListener;
import com.dradenor.smh.service.push.ServiceManager;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.ImageUtil;
import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.util.SharedPreferenceUtil;
import com.dradenor.smh.util.WodfanLog;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity implements StatisticsTimeHandler.StatisticsTimeListener {
	public static final String TAG = CommonUtil.getTag(SplashActivity.class);
	private ImageView mImageView,mImageView2;
	private Intent intent;
	/**
	 * Start-up request time formatted with `hh`, a 12-hour field, so 15:04:05 is sent as
	 * "03:04:05"; it must be set before any request callback reads it.
	 */
	private String dateTime;
	private LoginHandler autoLoginhandler;//匿名登录
	private RegisterHandler autoregister;//匿名注册handler
	private TartupScreenHandler  tsh;
	private StatisticsTimeHandler sth;
	private ConfigHandler configHandler;
	/**
	 * Created on the main thread in `onCreate` before any request starts; every delayed exit and
	 * the image fade are posted through it so they run on the UI thread.
	 */
	private Handler handler;
	ConfigHandler.OnConfigRequestListener configListener = new ConfigHandler.OnConfigRequestListener() {
		@Override
		public void onConfigRequestFinish(WodfanConfig responseData, ConfigHandler handler) {
			WodfanApplication.getInstance().setConfiguration(responseData);
		}
	};
	LoginHandler.OnLoginHandlerListener loginListener = new LoginHandler.OnLoginHandlerListener() {
		@Override
		public void onGetResultRequestFinish(DataLogin response, LoginHandler loginHandler) {
				// Reading time saved earlier; 0 means nothing to upload, otherwise it is sent and
				// removed only when `OnStatisticsTimeSuccess` accepts the reply.
				long readTime = SharedPreferenceUtil.getLong("dradenor", "read_time");
				if(readTime!=0){
					ApiUtil.getInstance().statisticsTime(readTime, sth);
				}
				ApiUtil.getInstance().getTartupScreen(dateTime, tsh);
		}

		@Override
		public void onGetResultRequestFailure(LoginHandler loginHandler) {
			// Login failure skips the start-up image and leaves after 2000 ms.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					handleSplashing();
				}
			}, 2000);
		}
	};
	RegisterHandler.OnRegisterHandlerListener registerListener = new RegisterHandler.OnRegisterHandlerListener() {

		@Override
		public void OnRegisterHandlerFinish(DataRegist ssousermodel, RegisterHandler dossologinghandler) {
			WodfanLog.d("OnDoSSOlogingHandlerFinish ");
			WodfanUser _user = new WodfanUser();
			_user.setUserId(ssousermodel.getUserId());
			_user.setUsername(ssousermodel.getUserName());
			_user.setDefPass(ssousermodel.getUserToken());
			// Stores the anonymous account in the application and sets `registed`, so the next
			// launch takes the auto-login branch instead of registering again.
			WodfanApplication.getInstance().setUser(_user);
			SharedPreferenceUtil.setBoolean("dradenor", "registed", true);
			ApiUtil.getInstance().getTartupScreen(dateTime, tsh);
			
		}

		@Override
		public void onRegisterHandlerError(DataRegist ssousermodel, RegisterHandler dossologinghandler) {
			WodfanLog.d("onDoSSOlogingHandlerError");
			//if register error
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					handleSplashing();
				}
			}, 2000);
		}
	};
	/**
	 * 闪屏页面
	 * 
	 * */
	protected void handleSplashing() {
		// Picks the next screen: a stored `guide` equal to the current version name goes to the
		// bookshelf, while an empty value or a different version, such as after an upgrade, shows
		// the guide; `back` is set only on the bookshelf path.
		String guide = SharedPreferenceUtil.getString("dradenor", "guide");
		if(!"".equals(guide) && guide.equals(WodfanApplication.getVersionName())){
			intent = new Intent(this, BookShelfActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			SharedPreferenceUtil.setBoolean("dradenor", "back", true);
		}else{
			Intent guideIntent = new Intent(this, GuideActivity.class);
			startActivity(guideIntent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}
		// Finishing removes the splash from the back stack on both paths.
		SplashActivity.this.finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mImageView = (ImageView) findViewById(R.id.activity_splash_image);
		mImageView2 = (ImageView) findViewById(R.id.activity_splash_image2);
		// Field listeners like `tartupListener`, though written below, are already set by field
		// initialisers before `onCreate` runs, so they can be passed to the handlers here.
		MainFragmentList.setOpeningApplication(true);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		WakefulIntentService.scheduleAlarms(new WakefulListener(), this, false);

		handler = new Handler();
		//匿名注册
		autoregister = new RegisterHandler();
		autoregister.setListener(registerListener);
		//匿名登录
		autoLoginhandler = new LoginHandler();
		autoLoginhandler.setGetResultListener(loginListener);
		tsh = new TartupScreenHandler();
		tsh.setTartupScreenListener(tartupListener);
		sth = new StatisticsTimeHandler();
		sth.setStatisticsTimeListener(this);
		configHandler = new ConfigHandler();
		configHandler.setWaterFallListener(configListener);
		// 获取当前时间
		Date d = new Date();
		//SimpleDateFormat是一个以与语言环境有关的方式来格式化和分析日期的具体类
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		dateTime = sd.format(d);// 格式化日期
		//处理闪屏页面
		if(NetworkUtil.currentNetworkAvailable()){	// 当网络可用
			// Config loading runs alongside login or register; its result only updates the
			// application configuration and does not affect when the splash exits.
			ApiUtil.getInstance().loadConfig(configHandler);
			if(SharedPreferenceUtil.getBoolean("dradenor", "registed")){	// 判断是否已注册
				//作自动登录操作
				ApiUtil.getInstance().AutoLogin(WodfanApplication.getInstance().getUser_2().getUsername(),WodfanApplication.getInstance().getUser_2().getDefPass(), autoLoginhandler);
			}else{
				//若未注册，则作自动注册操作
				ApiUtil.getInstance().doAuth(autoregister);
			}
		}else{									// 当网络不可用
			// Offline: no requests are made, and the app moves on after 2000 ms.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					handleSplashing();
				}
			}, 2000);
		}
		// The analytics channel and push service are started whether or not the network is
		// available.
		AnalyticsConfig.setChannel(WodfanApplication.channelcode);
		startPush();
	}

	public void restoreSaveInstanceState(Bundle savedInstanceState) {
		
		
	}
	//推送
	public void startPush(){
		// Sets the notification icon before starting the push service.
		ServiceManager serviceManager = new ServiceManager(this);
		serviceManager.setNotificationIcon(R.drawable.icon);
		serviceManager.startService();
	}
	TartupScreenHandler.OnTartupScreenListener tartupListener = new TartupScreenHandler.OnTartupScreenListener() {
		
		@Override
		public void OnTartupScreenSuccess(TartupScreenData response, TartupScreenHandler handler) {
			// A null response, an empty image list or a null first URL each leave immediately with
			// no delay; only the first image is ever used.
			if(response != null){
				if(response.getImage().size()>0){
					final String url = response.getImage().get(0).getImageURL();
					// The 1500 ms sleep and loadImageSync run on a background thread; the
					// animations are then started on the main thread.
					if(url!=null){
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Timeline with an image: 1500 ms wait, then load time, then a
								// 1000 ms cross-fade, then 2000 ms before `handleSplashing`, so at
								// least about 4.5 s in all.
								SystemClock.sleep(1500);
								final Bitmap bitmap = ImageUtil.imageLoader.loadImageSync(url);
								SplashActivity.this.handler.post(new Runnable() {
									@Override
									public void run() {
										//渐隐默认图片，渐显启动图，动画结束后进入下一页面
										AlphaAnimation animation_hidden = new AlphaAnimation(1.0f, 0.0f);  
										animation_hidden.setDuration(1000);
										mImageView.startAnimation(animation_hidden);
										mImageView2.setImageBitmap(bitmap);
										
										AlphaAnimation animation_show = new AlphaAnimation(0.0f, 1.0f);
										animation_show.setDuration(1000);
										// Only the fade-in carries the listener, so its end starts
										// the exit delay.
										animation_show.setAnimationListener(outAnimation);
										mImageView2.startAnimation(animation_show);
									}
								});
							}
						}).start();
					}else{
						handleSplashing();
					}
					
					
				}else{
					handleSplashing();
				}
			}else{
				handleSplashing();
			}
		}
		
		@Override
		public void OnTartupScreenFailure(TartupScreenHandler handler) {
			handleSplashing();
		}
			
		
	
	};
	Animation.AnimationListener outAnimation = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation arg0) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}
		
		@Override
		public void onAnimationEnd(Animation arg0) {
			// Holds the new image for 2000 ms after it has fully faded in, then leaves.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					handleSplashing();
				}
			}, 2000);
			
		}
	};
	@Override
	public void OnStatisticsTimeSuccess(NoDataObject response,StatisticsTimeHandler handler) {
		// The stored reading time is deleted only when the result code is "1" and the interface
		// code is "4"; any other reply keeps it, so it is sent again on the next launch.
		if(("1").equals(handler.getResponse().getResultCode()) && ("4").equals(handler.getResponse().getInterFaceCode())){
			SharedPreferenceUtil.delete(this, "dradenor", "read_time");
		}
	}


	/**
	 * Failure keeps `read_time`, so the upload is retried on the next launch.
	 */
	@Override
	public void OnStatisticsTimeFailure(StatisticsTimeHandler handler) {
	}
	@Override
	protected void onResume() {
		super.onResume();   //统计时长
		// Reports the session resume to the analytics library for usage time.
		MobclickAgent.onResume(this);
	}
}
