/*
 * Caches the child views of one filter row so ContactFilterAdapter can refill a recycled row
 * without new lookups.
 */
package com.cymetor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrozo.lib.view.ColorTextView;

final class FilterViewHolder {

  final ContactFilterAdapter adapter;

  FilterViewHolder(ContactFilterAdapter adapter) {
    this.adapter = adapter;
  }

  ColorTextView nameText;
  ColorTextView pinyinText;

  TextView      areaText;

  View          callItem;
  ImageView     headImage;
  ColorTextView signText;

}
