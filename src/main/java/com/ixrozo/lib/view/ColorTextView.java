package com.ixrozo.lib.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows the part of its text matching a search in colour.
 */
public class ColorTextView extends TextView {

    private static final int HIGHLIGHT_COLOR = 0xFFFF6600;

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Colours the characters of key found in order in text, e.g. key "ZS" in "ZhangSan".
     */
    public final void setHighlightText(String text, String key) {
        // A null key throws at key.length() below.
        SpannableString span = new SpannableString(text);
        int from = 0;
        // Each key character is searched only after the previous match, so order counts. Key "ZS"
        // in "ZhangSan" colours index 0 and index 5.
        for (int i = 0; i < key.length(); i++) {
            int at = text.indexOf(key.charAt(i), from);
            // A key character that is not found stops the loop; matches already coloured keep
            // their colour.
            if (at < 0) {
                break;
            }
            span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), at, at + 1, 0);
            from = at + 1;
        }
        setText(span);
    }

    /**
     * Colours the first occurrence of match in text; a null match gives plain text.
     */
    public final void setMatchText(String text, String match) {
        SpannableString span = new SpannableString(text);
        int at = match == null ? -1 : text.indexOf(match);
        if (at >= 0) {
            // This line is reached only with a non-null match, so match.length() is safe here.
            span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), at, at + match.length(), 0);
        }
        setText(span);
    }
}
