/*
 * Dialog with the diyDialog style whose body, contentLayout, grows in the order views are
 * appended: messages, a list view, and a lazily created button bar. The bar is inflated on the
 * first button text and added after whatever content exists at that moment, so content added later
 * appears below the buttons. Clicks on any of the three buttons go through ButtonClickListener,
 * which dismisses the dialog and reports the button index to listener.
 */
package com.cymetor.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;

/**
 * 信息弹出窗口
 */
public final class MessageDialog extends Dialog {

    private Context context;
    private TextView titleView;
    private LinearLayout contentLayout;
    private View bottomView = null;
    private View.OnClickListener clickListener = new ButtonClickListener(this);

    /**
     * Array order defines the index passed to onButtonClick: cancel 0, ok 1, other 2.
     */
    static final int buttonIds[] = {R.id.btn_cancel, R.id.btn_ok, R.id.btn_other};
    OnDialogButtonListener listener;


    public MessageDialog(Context context) {
        super(context, R.style.diyDialog);
        setContentView(R.layout.dialog_base);
        this.context = context;
        titleView = (TextView) findViewById(R.id.dialog_title);
        contentLayout = (LinearLayout) findViewById(R.id.dialog_content);
    }


    public final void addListView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_listview, null);
        contentLayout.addView(view);
    }

    public final void addMessage(int resId) {
        String text = context.getResources().getString(resId);
        addMessageView(text);
    }

    public final void setButtonListener(OnDialogButtonListener l) {
        listener = l;
    }

    public final void setTitleText(String text) {
        titleView.setText(text);
    }

    public final void setButtonsByResId(int... resIds) {
        String[] texts = new String[resIds.length];
        // Each id is resolved through Resources.getString, which throws for an unknown id.
        for (int i = 0; i < resIds.length; i++) texts[i] = context.getResources().getString(resIds[i]);
        setButtonTexts(texts);
    }

    /**
     * The first text labels ok and the second labels other; texts beyond two are ignored, and
     * cancel is set only through setCancelText or setCancelTextValue.
     */
    public final void setButtonTexts(String... texts) {
        if (texts == null || texts.length == 0) {
            return;
        }
        if (texts.length > 0) {
            setButtonText(R.id.btn_ok, texts[0]);
        }
        if (texts.length >= 2) {
            setButtonText(R.id.btn_other, texts[1]);
        }
    }


    public final void setCancelText(int resId) {
        String text = context.getResources().getString(resId);
        setCancelTextValue(text);
    }


    public final void addMessageView(String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_textview, null);
        contentLayout.addView(view);
        TextView textView = (TextView) view.findViewById(R.id.dialog_msg);
        // Capped at AppUtils.getHeightByRatio(0.5); together with the scrolling movement method
        // below, longer text scrolls inside the view.
        textView.setMaxHeight(AppUtils.getHeightByRatio(0.5));
        // Newlines become <br> before HTML parsing, because Html.fromHtml treats raw newlines as
        // whitespace; other markup in the text is interpreted as HTML.
        textView.setText(Html.fromHtml(text.replaceAll("\n", "<br>")));
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public final void setCancelTextValue(String text) {
        // Null or empty text leaves the cancel button untouched and does not create the button
        // bar.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setButtonText(R.id.btn_cancel, text);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    private void setButtonText(int buttonId, String text) {
        // The first button set on the dialog creates the bar; later calls reuse it.
        if (bottomView == null) {
            bottomView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom, null);
            contentLayout.addView(bottomView);
        }
        Button btn = (Button) bottomView.findViewById(buttonId);
        btn.setText(text);
        // Buttons never given text keep the visibility they have in dialog_bottom.
        btn.setOnClickListener(clickListener);
        btn.setVisibility(View.VISIBLE);
    }


    @Override
    public final void setTitle(int resId) {
        // Writes to the custom title view instead of the window title that Dialog.setTitle would
        // set.
        titleView.setText(resId);
    }
}
