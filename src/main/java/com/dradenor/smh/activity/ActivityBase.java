/*
 * Base activity for the app's screens. It watches every touch in dispatchTouchEvent for a fast
 * left-to-right fling, which closes the screen. Other touches go to the window and then to
 * onTouchEvent. onCreate sets the fling speed limits and creates a static swipe detector that
 * registerSwiper attaches to views. The lifecycle callbacks log, onResume warns when there is no
 * network, and onStop dismisses the progress dialog. Subclasses implement
 * restoreSaveInstanceState, which onSaveInstanceState calls with the outgoing bundle.
 */
package com.dradenor.smh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.Toast;

import com.dradenor.smh.R;
import com.dradenor.smh.util.CommonUtil;
import com.dradenor.smh.util.NetworkUtil;
import com.dradenor.smh.util.UIUtil;
import com.dradenor.smh.util.WodfanLog;

public abstract class ActivityBase extends FragmentActivity implements ActivitySwipeDetector.SwipeInterface {
    private ActivityBase instance;
    private Toast currToast;
    /**
     * Static so the static registerSwiper can reach it; each onCreate of any subclass replaces it,
     * so views registered afterwards report swipes to the most recently created activity.
     */
    private static ActivitySwipeDetector swipe;
    
    //拖拽操作检测
    private float downX;// 按下时的x坐标
    private float downY;// 按下时的y坐标
    private float upX;// 抬起时的x坐标
    private float upY;// 抬起时的y坐标
    /**
     * Lives from the first event of a gesture until ACTION_UP, where it is recycled and set back
     * to null.
     */
    private VelocityTracker mVelocityTracker;//若发生侧滑,监测
    /**
     * Both bounds are set in onCreate from the scaled ViewConfiguration values and are used in
     * pixels per second.
     */
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;
    
    private boolean isCollected,getCollectedFirst = true;
    
    /**
     * 是否关闭dispatchTouchEvent中的侧滑手势检测
     */
    private boolean isCloseDispatchTouchEvent = false;
    public abstract void restoreSaveInstanceState(Bundle savedInstanceState);
    
	/**
	 * If called before any onCreate has run, swipe is null and the view's touch listener is
	 * cleared.
	 */
	public static void registerSwiper(View v) {
		if (v != null) {
			v.setOnTouchListener(swipe);// 为该view注册滑动监听
		}
	}
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With detection off, the event goes through super alone.
        if (!isCloseDispatchTouchEvent) {
            
            //侧滑手势监测:从左向右,不满足条件就往下走
            if (mVelocityTracker == null) {
                // Obtained lazily because ACTION_UP nulls the tracker, so each new gesture starts
                // with a fresh one.
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(ev);
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                break;
            }
            case MotionEvent.ACTION_UP: {
            	
                upX = ev.getX();
                upY = ev.getY();
                
                final VelocityTracker velocityTracker = mVelocityTracker;
                // Units of 1000 give pixels per second, capped at the maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                // The screen closes only when the speed beats both the minimum fling speed and
                // 10000, vertical drift stays within gesture_break_height either way, and the
                // finger moved right by more than gesture_break_width. Example: down at x=100 and
                // up at x=500 at 12000 px/s with 20 px drift closes the screen if 20 fits the
                // height and 400 beats the width.
                float velocityX = velocityTracker.getXVelocity();
                
                //符合fling的方式:水平速度足够大,垂直方向偏移在允许范围内,水平方向移动超过阈值
                if (Math.abs(velocityX) > mMinimumFlingVelocity
                        && upY - downY<= UIUtil.getAdaptedPixel_Int(R.dimen.gesture_break_height, 1)
                        && downY - upY<= UIUtil.getAdaptedPixel_Int(R.dimen.gesture_break_height, 1)
                        && upX - downX > UIUtil.getAdaptedPixel_Int(R.dimen.gesture_break_width, 1)
                        && Math.abs(velocityX)>10000) {
                	
                	// 从左向右滑动（左进右出） 
                	finish();
                	// Zero gives no enter animation for the revealed screen, and the closing one
                	// slides out with push_right_out.
                	overridePendingTransition(0, R.anim.push_right_out);
                	
                	mVelocityTracker.recycle();
                    mVelocityTracker = null;
                    // Returning here keeps the ACTION_UP from reaching the window, so views under
                    // the finger see no release or click.
                    return false;//不再分发该事件
                }else{
                	mVelocityTracker.recycle();
                	mVelocityTracker = null;
                }
                
            	// Runs for every ACTION_UP that was not a closing fling.
            	onUserInteraction();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Drops the movement tracked so far and starts a fresh tracker, so the ACTION_UP
                // speed counts only movement after the pointer lifted.
                mVelocityTracker.recycle();
                mVelocityTracker = VelocityTracker.obtain();
                break;
            }
            // Moves and other actions reach the window once, in the shared dispatch below.
            default:
                break;
            }

        }else{
            return super.dispatchTouchEvent(ev);
        }
        
        // 若分发时抛出越界异常,则交给onTouchEvent处理
        boolean handled = false;
        try{
            // When the window dispatch throws, handled stays false, so the return below also
            // passes the event to onTouchEvent.
            handled = getWindow().superDispatchTouchEvent(ev);
        } catch(IndexOutOfBoundsException e) {
        	onTouchEvent(ev);
        }
        return handled ? true : onTouchEvent(ev);
    }
    
    public ActivityBase getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // instance is assigned just above, so it is the ViewConfiguration.get branch below that
        // runs.
        instance = this;
        // requestWindowFeature must come before any setContentView, which subclasses call after
        // super.onCreate.
        if(!CommonUtil.hasSmartBar()){  
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        
        if(instance == null){
            mMinimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            mMaximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        }else{
            final ViewConfiguration configuration = ViewConfiguration.get(instance);
            mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        }
        
    	//获取SwipeDetector的实例
        swipe = new ActivitySwipeDetector(getInstance(),this);
    }

    @Override
    protected void onDestroy() {
        WodfanLog.d("Activity onDestroy: "+this.getClass().getSimpleName());
        super.onDestroy();
    }

    @Override
    public void onLeftToRight(View v) {
        WodfanLog.d("ActivitySwipeDetector onLeftToRight");
    }

    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WodfanLog.d("Activity onNewIntent:"+this.getClass().getSimpleName());
        // An intent delivered to this already-running activity goes to handleSimulationClick
        // together with the activity.
        CommonUtil.handleSimulationClick(instance,intent);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        WodfanLog.d("Activity onPause: "+this.getClass().getSimpleName());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            WodfanLog.d("onRestoreInstanceState!!!");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network check repeats on every resume, so the toast shows each time the screen
        // returns while offline.
        if(!NetworkUtil.currentNetworkAvailable()){
            Toast.makeText(this, "请检查网络连接情况", Toast.LENGTH_LONG).show();
        }
        WodfanLog.d("Activity onResume: "+this.getClass().getSimpleName());
    }

    @Override
    public void onRightToLeft(View v) {
        WodfanLog.d("ActivitySwipeDetector onRightToLeft");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState == null) {
            outState = new Bundle();
        }
        // Subclasses write their state into the outgoing bundle here.
        restoreSaveInstanceState(outState);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        WodfanLog.d("Activity onStart: "+this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        CommonUtil.dismissProgressDialog();
		WodfanLog.d("Activity onStop: " + this.getClass().getSimpleName());
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return super.onTouchEvent(ev);
	}
    
    /**
     * 是否关闭dispatchTouchEvent中的侧滑手势检测
     * @param isClose
     */
    public void setCloseDispatchTouchEvent(boolean isClose) {
        // When true, dispatchTouchEvent hands events straight to super and leaves the velocity
        // tracker untouched.
        this.isCloseDispatchTouchEvent = isClose;
    }
    
    public void showProgressDialog() {
        CommonUtil.showProgressDialog(this);
    }
    
    /**
     * 显示toast
     * @param context
     * @param resId
     */
    public void showToast(Context context,int resId) {
        // One Toast is reused, so repeated calls change its text instead of queuing new toasts;
        // the context from the first call stays bound to it.
        if(context!=null) {
            if(currToast==null)
                currToast = Toast.makeText(context,resId, Toast.LENGTH_SHORT);
            else
                currToast.setText(resId);
            currToast.show();
        }
    }
    
    /**
     * Empty hook that subclasses may override.
     */
    public void onScrollAnimation(){};
}
