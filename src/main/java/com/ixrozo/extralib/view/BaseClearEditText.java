package com.ixrozo.extralib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Base of the input fields with a clear icon.
 */
public class BaseClearEditText extends EditText {

    public BaseClearEditText(Context context) {
        super(context);
    }

    /**
     * The constructor used when the field is inflated from a layout.
     */
    public BaseClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
