/*
 * Holds the child views of one contact row, including the section header and the recommend check
 * box, so ContactAdapter can refill a recycled row without looking the views up again.
 */
package com.cymetor.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.lib.view.ColorTextView;

final class ContactViewHolder {

    final ContactAdapter adapter;

    ContactViewHolder(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    View headLayout;
    TextView headText;
    ColorTextView nameText;
    ColorTextView pinyinText;

    TextView areaText;

    View callItemView;
    ImageView headImage;
    ColorTextView signText;
    CheckBox recommendCheck;  //推荐
    View dividerView;
}
