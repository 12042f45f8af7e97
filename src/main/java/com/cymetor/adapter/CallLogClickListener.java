/*
 * Handles taps on a call-log row's call area. For one fixed number it dials straight through
 * PhoneUtil; any other number, read from the view's tag, is passed as the "phone" extra to
 * CallingActivity.
 */
package com.cymetor.adapter;

import android.content.Intent;
import android.view.View;

import com.cymetor.activity.CallingActivity;
import com.ixrozo.extralib.support.PhoneUtil;

final class CallLogClickListener implements View.OnClickListener {

  final CallLogAdapter adapter;

  CallLogClickListener(CallLogAdapter adapter) {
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
