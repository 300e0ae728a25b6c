/*
 * A ViewPager whose user swiping can be switched off and whose page-change animation duration can
 * be set. While swiping is off, touch events are neither intercepted nor handled and left and
 * right D-pad keys are refused, but setCurrentItem still changes pages. The duration is applied by
 * replacing ViewPager's private scroller field through reflection.
 */
package com.norlelor.asina.core.ui.pager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;

import java.lang.reflect.Field;

public class LockableScrollerViewPager extends ViewPager {

	private static final String TAG = LockableScrollerViewPager.class .getSimpleName();
	private int duration = 1000;
	/**
	 * Starts off, so the pager swipes only after setSwipeEnabled(true).
	 */
	boolean isSwipeEnabled = false;

	public LockableScrollerViewPager(Context context) {
		super(context);
	}

	public LockableScrollerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void fixScrollSpeed() {
		fixScrollSpeed(duration);
	}

	/**
	 * Override the Scroller instance with our own class so we can change the
	 * duration
	 */
	public void fixScrollSpeed(int duration) {
		this.duration = duration;
		setScrollSpeedUsingRefection(duration);
	}

	/**
	 * If the field is missing or cannot be set, the stack trace is printed and the existing
	 * scroller stays in place.
	 */
	private void setScrollSpeedUsingRefection(int duration) {
		try {
			Field scroller;
			Class<?> viewpager = ViewPager.class;
			scroller = viewpager.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			FixedSpeedScroller mScroller = new FixedSpeedScroller(getContext(), new DecelerateInterpolator(1.5f));
			mScroller.setDuration(duration);
			scroller.set(this, mScroller);
		} catch (IllegalAccessException | IllegalArgumentException
				| NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {		
		try {
			// If the superclass throws IllegalArgumentException, it is logged and the event is
			// treated as not intercepted.
			return isSwipeEnabled && super.onInterceptTouchEvent(event);
		} catch(IllegalArgumentException e) {
			Log.e(TAG,"onInterceptTouchEvent in IllegalArgumentException");
		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		if (!isSwipeEnabled) {
			switch (event.getKeyCode()) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
					// Reports the key as unhandled instead of letting ViewPager turn the page with
					// it.
					return false;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					return false;
				default: break;
			}
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isSwipeEnabled && super.onTouchEvent(event);
	}

	public void setSwipeEnabled(boolean isSwipeEnabled) {
		this.isSwipeEnabled = isSwipeEnabled;
	}
}
