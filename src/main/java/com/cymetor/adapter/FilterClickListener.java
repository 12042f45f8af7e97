/*
 * Opens CallingActivity for a tapped filter row and passes the number from the view's tag as the
 * "phone" extra. Unlike the other row listeners, it has no direct-dial case.
 */
package com.cymetor.adapter;

import android.content.Intent;
import android.view.View;

import com.cymetor.activity.CallingActivity;

final class FilterClickListener implements View.OnClickListener {

  final ContactFilterAdapter adapter;

  FilterClickListener(ContactFilterAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    String tag = (String) v.getTag();
    Intent intent = new Intent();
    intent.putExtra("phone", tag);
    intent.setClass(adapter.context, CallingActivity.class);
    adapter.context.startActivity(intent);
  }
}
