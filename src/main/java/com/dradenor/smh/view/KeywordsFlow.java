package com.dradenor.smh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

/**
 * 热门搜索关键字飞入效果
 * Keywords are fed one by one (at most MAX), then go2Show lays them out as tappable words at
 * random places in the view with a fly-in animation. rubKeywords drops the fed words so a new
 * batch can be fed.
 */
public class KeywordsFlow extends FrameLayout {

	/** Most keywords one batch may hold. */
	public static int MAX = 10;

	/** go2Show type 2: words shrink in from large; any other type grows them in from small. */
	private static final int ANIMATION_OUT = 2;

	private static final int[] COLORS = { 0xFFE8553E, 0xFF3E8AE8, 0xFF47B36B,
			0xFFE8A23E, 0xFF8E5AD6, 0xFF3EB8C9 };

	private final ArrayList<String> keywords = new ArrayList<String>();
	private final Random random = new Random();
	private long duration = 800;
	private OnClickListener itemClickListener;

	public KeywordsFlow(Context context) {
		super(context);
	}

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The batch size limit; a subclass with its own MAX returns that one. */
	protected int getMax() {
		return MAX;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/** Gets every tap on a shown word; the view passed is the word's TextView. */
	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	/** Adds a word to the batch; returns false when it is null or the batch is full. */
	public boolean feedKeyword(String keyword) {
		// Duplicates are accepted. The limit is read through getMax, so a subclass's own MAX
		// applies.
		if (keyword == null || keywords.size() >= getMax()) {
			return false;
		}
		keywords.add(keyword);
		return true;
	}

	public void rubKeywords() {
		keywords.clear();
	}

	/**
	 * Replaces the shown words with the fed batch. Returns false when nothing has been fed.
	 */
	public boolean go2Show(int animType) {
		if (keywords.size() == 0) {
			return false;
		}
		// The batch stays fed after showing, so calling again shows the same words at new places;
		// rubKeywords empties it.
		removeAllViews();
		for (int i = 0; i < keywords.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setText(keywords.get(i));
			tv.setTextColor(COLORS[random.nextInt(COLORS.length)]);
			// Sizes run from 14 to 20 sp, since nextInt(7) gives 0 to 6.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14 + random.nextInt(7));
			tv.setPadding(6, 6, 6, 6);
			// In the tag, y puts word i somewhere in band i of n equal bands, so words spread top
			// to bottom: n 4, i 2 and random 0.5 give 0.625.
			tv.setSingleLine(true);
			// Where the word sits, as fractions of the free room; onLayout applies them.
			tv.setTag(new float[] { random.nextFloat(), (i + random.nextFloat()) / keywords.size() });
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so one set after go2Show still gets the
					// taps.
					if (itemClickListener != null) {
						itemClickListener.onClick(v);
					}
				}
			});
			addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			tv.startAnimation(getAnimation(animType));
		}
		return true;
	}

	private Animation getAnimation(int animType) {
		AnimationSet set = new AnimationSet(true);
		// Type 2 starts at twice the size; other types start at zero. Both scale about the word's
		// centre and fade in over the duration.
		float from = animType == ANIMATION_OUT ? 2f : 0f;
		set.addAnimation(new ScaleAnimation(from, 1f, from, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setDuration(duration);
		return set;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Replaces FrameLayout's placement: each word goes to its tag fractions of the room left
		// after its own size.
		int width = right - left;
		int height = bottom - top;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			float[] place = child.getTag() instanceof float[] ? (float[]) child.getTag() : new float[] { 0, 0 };
			// Room is clamped at 0, so a word wider than the view sits at the left edge. A child
			// without a float[] tag goes to the top left.
			int x = (int) (Math.max(width - w, 0) * place[0]);
			int y = (int) (Math.max(height - h, 0) * place[1]);
			child.layout(x, y, x + w, y + h);
		}
	}

}
