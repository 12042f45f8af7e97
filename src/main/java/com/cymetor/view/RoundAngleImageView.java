/*
 * ImageView with transparent rounded corners. Each draw renders the normal image into an offscreen
 * ARGB_8888 bitmap and erases each corner's region outside a quarter ellipse with a DST_OUT paint.
 * It then copies the bitmap to the real canvas. The corner radii come from the roundWidth and
 * roundHeight attributes or from a default scaled by density.
 */
package com.cymetor.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cymetor.R;

public class RoundAngleImageView extends ImageView {

	private int cornerRadiusX = 15;
	private int cornerRadiusY = 15;
	private Paint cornerPaint;
	private Paint bitmapPaint;
	
	public RoundAngleImageView(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}
	
	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}
	
	/**
	 * From XML the attributes are read in pixels, and 15 is used unscaled when one is absent.
	 * Without attrs, 15 is scaled by density, for example to 30 pixels at density 2.
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		Resources r = context.getResources();
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
			cornerRadiusX = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth,
					cornerRadiusX);
			cornerRadiusY = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight,
					cornerRadiusY);
			a.recycle();
		}
		else {
			float density = r.getDisplayMetrics().density;
			cornerRadiusX = (int)(cornerRadiusX*density);
			cornerRadiusY = (int)(cornerRadiusY*density);
		}
		
		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setAntiAlias(true);
		// DST_OUT removes destination pixels wherever this paint draws and uses only the paint's
		// alpha, so the white colour simply makes the erase fully opaque.
		cornerPaint.setXfermode(new PorterDuffXfermode(Mode.DST_OUT));
		bitmapPaint = new Paint();
		bitmapPaint.setXfermode(null);
	}
	
	@Override
	public void draw(Canvas canvas) {
		Bitmap offscreenBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_8888);
		Canvas offscreenCanvas = new Canvas(offscreenBitmap);
		super.draw(offscreenCanvas);

		// Left top corner
		Path p = new Path();
		p.moveTo(0, cornerRadiusY);
		p.lineTo(0, 0);
		p.lineTo(cornerRadiusX, 0);
		// The arc on the 2rx by 2ry oval starts at the oval's top, which is the current point (rx,
		// 0), and sweeps 90 degrees counter-clockwise to (0, ry). Closing the path gives the
		// corner square minus the quarter ellipse.
		p.arcTo(new RectF(0, 0, cornerRadiusX*2, cornerRadiusY*2), -90, -90);
		p.close();
		offscreenCanvas.drawPath(p, cornerPaint);

		// Right top corner
		p = new Path();
		// The other corners use the same shape, with start angles chosen so each arc begins at the
		// path's current point.
		p.moveTo(getWidth(), cornerRadiusY);
		p.lineTo(getWidth(), 0);
		p.lineTo(getWidth()-cornerRadiusX, 0);
		p.arcTo(new RectF(getWidth()-cornerRadiusX*2, 0,
				getWidth(), 0+cornerRadiusY*2), -90, 90);
		p.close();
		offscreenCanvas.drawPath(p, cornerPaint);

		// Left bottom corner
		p = new Path();
		p.moveTo(0, getHeight()-cornerRadiusY);
		p.lineTo(0, getHeight());
		p.lineTo(cornerRadiusX, getHeight());
		p.arcTo(new RectF(0, getHeight()-cornerRadiusY*2,
				0+cornerRadiusX*2, getHeight()), 90, 90);
		p.close();
		offscreenCanvas.drawPath(p, cornerPaint);
		
		// Right bottom corner
		p = new Path();
		p.moveTo(getWidth()-cornerRadiusX, getHeight());
		p.lineTo(getWidth(), getHeight());
		p.lineTo(getWidth(), getHeight()-cornerRadiusY);
		p.arcTo(new RectF(getWidth()-cornerRadiusX*2, getHeight()-cornerRadiusY*2,
				getWidth(), getHeight()), 0, 90);
		p.close();
		offscreenCanvas.drawPath(p, cornerPaint);
		
		canvas.drawBitmap(offscreenBitmap, 0, 0, bitmapPaint);
	}
}
