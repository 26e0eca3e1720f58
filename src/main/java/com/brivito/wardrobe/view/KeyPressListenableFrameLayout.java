package com.brivito.wardrobe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout that hands key events to its listener before the input method sees them, so a
 * screen can act on back while the soft keyboard is up.
 */
public class KeyPressListenableFrameLayout extends FrameLayout {

	/**
	 * Null leaves the default pre-IME dispatch.
	 */
	private KeyClickListener keyPressListener;

	public KeyPressListenableFrameLayout(Context context) {
		super(context);
	}

	public KeyPressListenableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyPressListenableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// The listener goes first. When it returns true the event stops before the input method;
		// when it returns false, normal pre-IME dispatch goes on.
		if (keyPressListener != null && keyPressListener.onKeyPreIme(event)) {
			return true;
		}
		return super.dispatchKeyEventPreIme(event);
	}

	public void setKeyPressListener(KeyClickListener listener) {
		keyPressListener = listener;
	}

	public interface KeyClickListener {
		/**
		 * @return true when the event was consumed
		 */
		public boolean onKeyPreIme(KeyEvent event);
	}
}
