/*
 * On/off switch drawn from three bitmaps: an off or on background and a slider thumb placed over
 * it. onTouch records the finger's x in currentX and sets isOn. A tap toggles the state, and a
 * drag sets it from whether it was released past half the width. onDraw places the thumb from
 * these values and picks the background by comparing currentX with half the on bitmap's width.
 */
package com.cymetor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件
 * 
 */
public class SlipSwitch extends View implements View.OnTouchListener
{

	private Bitmap switch_off;
	private Bitmap switch_on;
	private Bitmap switch_slip;

	private boolean isSliding;

	private float currentX;
	private float downX;

	private boolean isOn = false;
	private boolean hasListener = false;
	private SwitchListener switchListener;
	private Rect onRect;
	private Rect offRect;

	public SlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.isSliding = false;
		this.setOnTouchListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Matrix matrix = new Matrix();
		Paint paint = new Paint();
		float x;
		if (this.isSliding) {
			// While dragging, the thumb is centred on the finger. With an on bitmap 100 wide and a
			// thumb 40 wide, currentX 30 gives x = 10 and currentX 120 gives 60.
			if (currentX > switch_on.getWidth()) {

				x = switch_on.getWidth() - switch_slip.getWidth();

			} else {
				x = currentX - (switch_slip.getWidth() / 2);
			}
		} else {
			if (isOn) {
				x = onRect.left;

			} else {
				x = offRect.left;
			}
		}
		// Keeps the thumb inside the track, between 0 and the on width minus the thumb width.
		if (x < 0) {
			x = 0F;
		} else if (x > (switch_on.getWidth() - switch_slip.getWidth())) {
			x = (switch_on.getWidth() - switch_slip.getWidth());
		}
		// The background follows currentX, not isOn: currentX 60 on a 100-wide switch draws the on
		// image.
		if (currentX < (switch_on.getWidth() / 2)) {
			canvas.drawBitmap(switch_off, matrix, paint);
		} else {
			canvas.drawBitmap(switch_on, matrix, paint);
		}
		canvas.drawBitmap(switch_slip, x, 0, paint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always sized to the on bitmap, whatever the parent's specs allow.
		this.setMeasuredDimension(switch_on.getWidth(), switch_on.getHeight());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A press outside the bitmap's right or bottom edge returns false instead of starting
			// a gesture.
			if ((event.getX() > switch_on.getWidth())
					|| (event.getY() > switch_on.getHeight())) {
				return false;
			}
			downX = event.getX();
			currentX = downX;
			break;
		case MotionEvent.ACTION_MOVE:
			this.isSliding = true;
			currentX = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			if (isSliding) {
				this.isSliding = false;
				// After a drag, the release position decides the state, not the direction of
				// travel.
				if (event.getX() >= (switch_on.getWidth() / 2)) {
					isOn = true;
				} else {
					isOn = false;
				}
			} else {
				if (isOn) {
					isOn = false;
					currentX = 0F;
				} else {
					isOn = true;
					// Moves currentX so the background drawn matches the new state after a tap.
					currentX = onRect.left;
				}
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}
}
