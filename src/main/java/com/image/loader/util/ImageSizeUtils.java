/*
 * Computes the sample factor for decoding an image at reduced size. The factor comes from the
 * source size, the target size, the view's scale type, and whether only powers of 2 are allowed.
 */
package com.image.loader.util;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;

/**
 * Provides helper methods for {@link ImageSize} class
 */
public final class ImageSizeUtils {
	public static int computeSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		int srcWidth = srcSize.getWidth();
		int srcHeight = srcSize.getHeight();
		int targetWidth = targetSize.getWidth();
		int targetHeight = targetSize.getHeight();

		// Target width and height must be non-zero, or these divisions throw ArithmeticException.
		int widthScale = srcWidth / targetWidth;
		int heightScale = srcHeight / targetHeight;

		int scale = 1;
		// For a 1000x500 source and a 200x200 target, FIT_INSIDE gives 4 with powers of 2, halving
		// while either side stays at least the target, or max(5,2)=5 without them. CROP gives 2 in
		// both cases.
		switch (viewScaleType) {
			case FIT_INSIDE:
				if (powerOf2Scale) {
					while ((srcWidth / 2 >= targetWidth) || (srcHeight / 2 >= targetHeight)) { // ||
						srcWidth /= 2;
						srcHeight /= 2;
						scale *= 2;
					}
				} else {
					scale = Math.max(widthScale, heightScale); // max
				}
				break;
			case CROP:
				if (powerOf2Scale) {
					while (srcWidth / 2 >= targetWidth && srcHeight / 2 >= targetHeight) { // &&
						srcWidth /= 2;
						srcHeight /= 2;
						scale *= 2;
					}
				} else {
					scale = Math.min(widthScale, heightScale); // min
				}
				break;
		}

		// Also covers sources smaller than the target, where both ratios are 0.
		if (scale < 1) scale = 1;

		return scale;
	}
}
