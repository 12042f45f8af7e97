/*
 * Supplies one view per description image URL for AdDetailActivity's horizontal strip. It loads
 * each image with the activity's loader and options, and shows a spinner until loading completes
 * or fails.
 */
package com.ixrozo.ads;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageAdapter extends BaseAdapter {

	final AdDetailActivity detail;
	private String[] images;

	private LayoutInflater inflater;

	ImageAdapter(AdDetailActivity app, String[] images) {
		this.detail = app;
		this.images = images;
		inflater = app.getLayoutInflater();
	}

	@Override
	public int getCount() {
		// One item per URL in the array passed to the constructor.
		return images.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new view is inflated on every call and the recycled view is not reused.
		View imageLayout = inflater.inflate(R.layout.item_list_image, parent,
				false);
		assert imageLayout != null;
		ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.image);
		final ProgressBar spinner = (ProgressBar) imageLayout
				.findViewById(R.id.loading);

		// The spinner shows when loading starts and hides on either completion or failure, so it
		// never stays visible after a finished load.
		detail.imageLoader.displayImage(images[position], imageView, detail.options,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						spinner.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						switch (failReason.getType()) {
						case IO_ERROR:
							break;
						case DECODING_ERROR:
							break;
						case NETWORK_DENIED:
							break;
						case OUT_OF_MEMORY:
							break;
						case UNKNOWN:
							break;
						}
						spinner.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						spinner.setVisibility(View.GONE);
					}
				});

		return imageLayout;
	}

	class ViewHolder {
		public TextView text;
		public ImageView image;
	}

}
