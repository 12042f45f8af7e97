/*
 * Handles taps on a contact row's call area by reading the number from the view's tag. One fixed
 * number is dialled directly through PhoneUtil; any other tag, null included, is sent as the
 * "phone" extra to CallingActivity.
 */
package com.cymetor.adapter;

import android.content.Intent;
import android.view.View;

import com.cymetor.activity.CallingActivity;
import com.ixrozo.extralib.support.PhoneUtil;

final class ContactClickListener implements View.OnClickListener {

    final ContactAdapter adapter;

    ContactClickListener(ContactAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if ("4000000001".equals(tag)) {
            PhoneUtil.getInstance().callNumber(adapter.context, "4000000001");

        } else {
            Intent intent = new Intent();
            intent.setClass(adapter.context, CallingActivity.class);
            intent.putExtra("phone", tag);
            adapter.context.startActivity(intent);

        }
    }
}
