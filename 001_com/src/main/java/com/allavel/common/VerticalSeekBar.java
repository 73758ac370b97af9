/*
 * A seek bar whose track runs from bottom to top. The horizontal AbsSeekBar is laid out with width
 * and height swapped and drawn on a canvas turned -90 degrees, while touches are mapped from the
 * vertical Y coordinate to progress by hand. onMeasure derives the pixels per progress unit (step)
 * and the thumb's Y position (curr), and a drag only changes progress when it starts within 80
 * pixels of curr. Progress changes and the start and end of a drag are reported to a
 * ProgressChangeListener, and arrow keys are remapped to suit the rotation.
 */
package com.allavel.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AbsSeekBar;

public class VerticalSeekBar extends AbsSeekBar {
	/**
	 * Set when a press lands near the thumb; it gates every progress change from touch until the
	 * finger lifts.
	 */
	private boolean flag = false;
	/**
	 * Y position of the thumb in pixels, 0 at the top; the field initialiser runs before height is
	 * set, so it starts at 0 until onMeasure.
	 */
	public float curr = this.height;
	public float step = 0;
	private ProgressChangeListener mOnSeekBarChangeListener;
	private Drawable mThumb;
	private int height;  
	private int width; 

	private void attemptClaimDrag() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swapping w and h makes AbsSeekBar size its track along the view's height, matching the
		// rotation in onDraw.
		super.onSizeChanged(h, w, oldw, oldh);
	}

	void onProgressRefresh(float scale, boolean fromUser) {
		Drawable thumb = this.mThumb;

		if (thumb != null) {
			setThumbPos(getHeight(), thumb, scale, Integer.MIN_VALUE);

			invalidate();
		}

		if (this.mOnSeekBarChangeListener != null) {
			// At or within one of the maximum the thumb position snaps to the top, e.g. max 100
			// with progress 99 or 100 sets curr to 0.
			if (this.getProgress() + 2 > this.getMax()) {
				curr = 0;
			}

			this.mOnSeekBarChangeListener.onProgressChanged(this, getProgress());
		}
	}

	private void setThumbPos(int w, Drawable thumb, float scale,
			int gap) {
		int available = w - super.getPaddingLeft() - super.getPaddingRight();
		int thumbWidth = thumb.getIntrinsicWidth();
		int thumbHeight = thumb.getIntrinsicHeight();
		available -= thumbWidth;
		available += super.getThumbOffset() * 2;

		int thumbPos = (int) (scale * available);

		int topBound, bottomBound;
		if (gap == Integer.MIN_VALUE) {
			Rect oldBounds = thumb.getBounds();
			topBound = oldBounds.top;
			bottomBound = oldBounds.bottom;
		} else {
			topBound = gap;
			bottomBound = gap + thumbHeight;
		}
		thumb.setBounds(thumbPos, topBound, thumbPos + thumbWidth, bottomBound);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result;

		// Only key-down events are handled, so any other action returns false. Each arrow key code
		// is replaced by the one at 90 degrees (left becomes down, up becomes right, right becomes
		// up, down becomes left), and the new event is dispatched to this view.
		if (event.getAction() == 0) {
			KeyEvent ev;
			switch (event.getKeyCode()) {
			case 21:
				ev = new KeyEvent(0, 20);
				break;
			case 19:
				ev = new KeyEvent(0, 22);
				break;
			case 22:
				ev = new KeyEvent(0, 19);
				break;
			case 20:
				ev = new KeyEvent(0, 21);
				break;
			default:
				ev = new KeyEvent(0, event.getKeyCode());
			}

			result = ev.dispatch(this);
		} else {
			result = false;
		}
		return result;
	}

	protected void onDraw(Canvas c) {
		// Turning the canvas -90 degrees and shifting it by the measured height brings the
		// horizontally drawn bar into the view's vertical bounds.
		c.rotate(-90);
		c.translate(-height, 0);      
		super.onDraw(c);
	}

	protected synchronized void onMeasure(int width, int height) {
		this.height = MeasureSpec.getSize(height);      
		this.width = MeasureSpec.getSize(width);    	
		// Example: a 400 pixel tall view with max 100 gives step 4, and progress 25 puts curr at
		// 400 - 25 * 4 = 300.
		step = (float)this.height / (float)(this.getMax());
		curr = (float)this.height - this.getProgress() * step;
		setMeasuredDimension(this.width, this.height);  
	}

	void onStartTrackingTouch() {
		if (this.mOnSeekBarChangeListener != null) {
			this.mOnSeekBarChangeListener.onStartTrackingTouch2();
		}
	}

	void onStopTrackingTouch() {
		if (this.mOnSeekBarChangeListener != null) {
			this.mOnSeekBarChangeListener.onStopTrackingTouch2();
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		// A press (action 0) arms dragging only near curr, but the listener hears the start of
		// tracking on every press.
		case 0:
			setPressed(true);
			if (event.getY() > (curr - 80) && event.getY() < (curr + 80))  	
			{
				flag = true;                      	
			}
			onStartTrackingTouch();
			trackTouchEvent(event);
			break;
		case 2:
			trackTouchEvent(event);
			// Asking the parent not to intercept keeps a scrolling container from taking over the
			// drag.
			attemptClaimDrag();
			break;
		case 1:
			if (flag) {   		
				curr = event.getY();

				if (curr < 0) {
					curr = 0;
				}
				if (curr > this.getHeight()) {
					curr = this.getHeight();
				}

				onStopTrackingTouch();
			}
			// flag is cleared before the last trackTouchEvent, so lifting the finger does not move
			// progress again.
			flag = false;
			trackTouchEvent(event);
			setPressed(false);
			break;
		case 3:
			if (flag) {
				onStopTrackingTouch();
			}
			setPressed(false);
		}
		return true;
	}

	public void setOnSeekBarChangeListener(ProgressChangeListener l) {
		this.mOnSeekBarChangeListener = l;
	}

	public void setThumb(Drawable thumb) {
		this.mThumb = thumb;
		super.setThumb(thumb);
	}

	private void trackTouchEvent(MotionEvent event) {     
		if (flag) {            
			int height = getHeight();              
			int available = height - super.getPaddingBottom() - super.getPaddingTop();              

			int y = (int) event.getY();  

			float scale;
			// Y is measured from the top, so positions below the bottom padding give 0 and
			// positions above the top padding give 1. Example: height 200 with padding 10 top and
			// bottom and y 100 gives (200 - 10 - 100) / 180 = 0.5, which with max 100 sets
			// progress 50.
			if (y > height - super.getPaddingBottom())
				scale = 0.0f;
			else if (y < super.getPaddingTop())
				scale = 1.0f;
			else {
				scale = (float) (height - super.getPaddingBottom() - y)		                               
				/ (float) available;
			}

			int adjusted = (int) (scale * getMax());
			setProgress(adjusted);
			// AbsSeekBar's own progress hook is package-private, so the listener is told here.
			onProgressRefresh(scale, true);
		}
	}

	public VerticalSeekBar(Context paramContext) {
		this(paramContext, null);
	}

	public VerticalSeekBar(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 16842875);
	}

	public VerticalSeekBar(Context paramContext,
			AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	/**
	 * Callback for this bar. onProgressChanged receives the progress set by a drag, while the
	 * other two mark the start of any press and the end of a drag that began near the thumb.
	 */
	public static abstract interface ProgressChangeListener {
		public abstract void onProgressChanged(VerticalSeekBar seekBar, int progress);

		public abstract void onStartTrackingTouch2();

		public abstract void onStopTrackingTouch2();
	}
}
