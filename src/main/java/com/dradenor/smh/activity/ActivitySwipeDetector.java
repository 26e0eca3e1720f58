/*
 * Touch listener that compares the down and up positions of a touch. It reports horizontal swipes
 * to the SwipeInterface it was built with and turns near-stationary touches into clicks. Its
 * distance limits come from the context's ViewConfiguration.
 */
package com.dradenor.smh.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The ActivitySwipeDetector class detects simple horizontal swipes
 *
 */
public class ActivitySwipeDetector implements View.OnTouchListener {

    public static interface SwipeInterface {
        public void onLeftToRight(View v);
        public void onRightToLeft(View v);

    }
    private SwipeInterface swipeDetector;
    private final float MIN_DISTANCE;
    /**
     * Static, so all detectors share the touch slop of the most recently constructed one, and
     * getMaxOffPath reads that value.
     */
    private static float MAX_OFF_PATH;
    private float downX, downY;

	public ActivitySwipeDetector(Context context,SwipeInterface swipeDetector){
        this.swipeDetector = swipeDetector;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		MIN_DISTANCE = configuration.getScaledPagingTouchSlop();
		MAX_OFF_PATH = configuration.getScaledTouchSlop();
    }

	
	public static float getMaxOffPath() {
		return MAX_OFF_PATH;
	}

    public void onLeftToRightSwipe(View v){
        swipeDetector.onLeftToRight(v);
    }

    public void onRightToLeftSwipe(View v){
        swipeDetector.onRightToLeft(v);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event){
        // Stays false unless a click runs, so the view's own onTouchEvent still gets those events.
        boolean result = false;

        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                downX = event.getX();
                downY = event.getY();
                break;
            }
            case MotionEvent.ACTION_UP:{
                float upX = event.getX();
                float upY = event.getY();

                // A negative deltaX means the finger moved right. Example: down at 50 and up at
                // 200 gives -150, which calls onLeftToRightSwipe if 150 exceeds the paging slop.
                float deltaX = downX - upX;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(downY - upY);

                // horizontal swipe detection
                if(absDeltaX > MIN_DISTANCE){
                    //right or left swipe
                    if(deltaX < 0) { this.onLeftToRightSwipe(v); }
                    if(deltaX > 0) { this.onRightToLeftSwipe(v); }
                }
                // 移动距离很小时视为点击
                if(absDeltaY < MAX_OFF_PATH && absDeltaX < MAX_OFF_PATH){
                	// Counts as a click only when both offsets are under the touch slop; the
                	// listener returns performClick's result.
                	result = v.performClick();
                }
                break;
            }
        }

        return result;
    }
}
