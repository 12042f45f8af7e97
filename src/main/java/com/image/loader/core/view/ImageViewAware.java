/*
 * Wraps an ImageView in a weak reference so the image loader can size and fill it without keeping
 * it alive. Each method fetches the view first and returns 0, null or false once the view has been
 * collected. getWidth and getHeight try three sources in order: the measured size, the layout
 * size, and the view's private maximum size read by reflection. Each result is logged at warning
 * level.
 */
package com.image.loader.core.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.image.loader.util.L;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 包装图片应该适用的受限ImageView视图,,同时无需使用强引用
 */
public final class ImageViewAware implements ImageAware {

	/**
	 * Weak so the view can be garbage collected mid-load; isCollected reports when that has
	 * happened.
	 */
	protected Reference<ImageView> viewReference;
	/**
	 * The public constructor always sets this to true.
	 */
	protected boolean useActualSize;

	/**
	 * Not strong reference to ImageView doesn't avoid GC.
	 */
	public ImageViewAware(ImageView view) {
		this(view, true);
	}

	/**
	 * @param imageView
	 *            Image displaying View
	 * @param useActualSize
	 *            用于知道如何确定图像的实际尺寸
	 */
	private ImageViewAware(ImageView imageView, boolean useActualSize) {
		this.viewReference = new WeakReference<ImageView>(imageView);
		this.useActualSize = useActualSize;
	}

	@Override
	public int getWidth() {
		ImageView imageView = viewReference.get();
		if (imageView != null) {
			final ViewGroup.LayoutParams params = imageView.getLayoutParams();
			int width = 0;
			// The measured size is skipped for wrap_content and is 0 before layout; in both cases
			// the next source is tried.
			if (useActualSize && params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
				width = imageView.getWidth(); // 测试真实的宽度
			}
			// match_parent and wrap_content are negative, so they fall through as well. A 120 px
			// layout width that has not been measured yet returns 120.
			if (width <= 0 && params != null) width = params.width; //获取布局宽度
			// Last resort; yields 0 when the maximum field is unset, out of range or unreadable.
			if (width <= 0) width = getImageViewFieldValue(imageView, "mMaxWidth"); // 检查最大域
			L.warn("width = " + width);
			return width;
		}
		return 0;
	}

	@Override
	public int getHeight() {
		ImageView imageView = viewReference.get();
		if (imageView != null) {
			final ViewGroup.LayoutParams params = imageView.getLayoutParams();
			int height = 0;
			if (useActualSize && params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
				height = imageView.getHeight(); // 获取真实的高度
			}
			if (height <= 0 && params != null) height = params.height; //获取布局高度
			if (height <= 0) height = getImageViewFieldValue(imageView, "mMaxHeight"); // 获取最大高度
			L.warn("height = " + height);
			return height;
		}
		return 0;
	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = viewReference.get();
		if (imageView != null) {
			return ViewScaleType.fromImageView(imageView);
		}
		return null;
	}

	@Override
	public View getWrappedView() {
		return viewReference.get();
	}

	@Override
	public boolean isCollected() {
		return viewReference.get() == null;
	}

	@Override
	public int getId() {
		View imageView = viewReference.get();
		// Once the view has been collected, the wrapper's own identity hash stands in as the id.
		return imageView == null ? super.hashCode() : imageView.hashCode();
	}

	@Override
	public boolean setImageBitmap(Bitmap bitmap) {
		final ImageView imageView = viewReference.get();
		// Returns false when the view is gone, so the caller knows nothing was shown.
		if (imageView != null) {
			imageView.setImageBitmap(bitmap);
			return true;
		}
		return false;
	}

	@Override
	public boolean setImageDrawable(Drawable drawable) {
		final ImageView imageView = viewReference.get();
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
			return true;
		}
		return false;
	}

	private static int getImageViewFieldValue(Object object, String fieldName) {
		int value = 0;
		try {
			// Reads the private field declared on ImageView by reflection; any lookup or access
			// failure is logged and yields 0.
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			// Integer.MAX_VALUE counts as unset, so only a real positive limit is returned.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			L.logException(e);
		}
		return value;
	}

	public ImageView getImageView() {
		return viewReference.get();
	}
}
