/*
 * TextView that draws its own text one character at a time. It wraps to a new line when the next
 * character does not fit the width left by the parent's measured width minus padding and margins.
 * Characters inside highlightRanges are drawn in blue. Lines are spaced at 1.3 × textSize, and the
 * view sets its own height to fit the lines drawn.
 */
package com.cymetor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

public class XRTextView extends TextView
{
	/**
	 * 每行可用的最大宽度
	 */
	private float maxLineWidth;
	private Paint textPaint = new Paint();
	private Paint highlightPaint = new Paint();
	private String text;
	private JSONArray highlightRanges;
	private int textColor;
	private float paddingLeft;
	private float paddingRight;
	private float marginLeft;
	private float marginRight;
	private float charSpacing = 0, lineSpacing = 1.3f;
	private final String className = "com.cymetor.view.XRTextView";

	/**
	 * 默认字体大小为25像素，可在布局文件中通过 textSize 属性设置
	 */
	public XRTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// onDraw reads getText() and replaces this value on every draw.
		text = attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/android", "text");
		// Custom attributes are read as ints from a namespace equal to the class name; defaults
		// are 25 px and opaque black.
		textSize = attrs.getAttributeIntValue(className, "textSize", 25);
		textColor = attrs
				.getAttributeIntValue(className, "textColor", 0xff000000);
		paddingLeft = attrs.getAttributeIntValue(className, "paddingLeft", 0);
		paddingRight = attrs.getAttributeIntValue(className, "paddingRight", 0);
		marginLeft = attrs.getAttributeIntValue(className, "marginLeft", 0);
		marginRight = attrs.getAttributeIntValue(className, "marginRight", 0);
		// A textAppearance value, when given, replaces textSize.
		int appearanceId = attrs.getAttributeIntValue(className,
				"textAppearance", 0);
		if (appearanceId != 0) {
			textSize = appearanceId;
		}
		textPaint.setTextSize(textSize);
		textPaint.setColor(textColor);
		textPaint.setAntiAlias(true);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setTextSize(textSize);
		highlightPaint.setColor(0xff0000ff);
	}

	private float textSize;

	@Override
	protected void onDraw(Canvas canvas) {
		// Recomputed on each draw; a parent 480 wide with 10 px padding on each side and no
		// margins gives 460.
		maxLineWidth = ((View) this.getParent()).getMeasuredWidth()
				- paddingLeft - paddingRight - marginLeft - marginRight;
		text = this.getText().toString();
		if (text == null) {
			return;
		}
		char[] chars = text.toCharArray();

		float nextX = 0;
		int lineNumber = 0;
		for (int i = 0; i < chars.length; i++) {
			float nextWidth = textPaint.measureText(chars, i, 1);
			if (chars[i] == '\n') {
				lineNumber++;
				nextX = 0;
				continue;
			}
			// 判断该字符写不写得下
			if (maxLineWidth - nextX < nextWidth) {
				lineNumber++;
				nextX = 0;
			}
			boolean highlight = false;
			try {
				if (highlightRanges != null) {
					for (int j = 0; j < highlightRanges.length(); j++) {
						// Each range is a [start, end) pair, so [2, 5] highlights indices 2, 3 and
						// 4; every character rescans all ranges.
						JSONArray range = highlightRanges.getJSONArray(j);
						int startIndex = range.getInt(0);
						int endIndex = range.getInt(1) - 1;
						if (i >= startIndex && i <= endIndex) {
							highlight = true;
							break;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (highlight) {
				// 画字符
				canvas.drawText(chars, i, 1, paddingLeft + nextX, textSize
						* (lineNumber + 1) * lineSpacing, highlightPaint);
			} else {
				// 画字符
				canvas.drawText(chars, i, 1, paddingLeft + nextX, textSize
						* (lineNumber + 1) * lineSpacing, textPaint);
			}

			// 计算下个字符位置
			if (chars[i] > 127 && chars[i] != '、' && chars[i] != '，'
					&& chars[i] != '。' && chars[i] != '：' && chars[i] != '！') {
				nextX += charSpacing + nextWidth;
			} else {
				nextX += nextWidth;
			}
		}
		// With three lines at size 25, the height is 75 × 1.3 + 10 = 107.5, truncated to 107.
		this.setHeight((int) ((lineNumber + 1) * (int) textSize * lineSpacing + 10));
	}
}
