/*
 * Holds the child views of one call-log row, so CallLogAdapter can refill a recycled row from its
 * tag without repeating the findViewById lookups.
 */
package com.cymetor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CallLogViewHolder {

  final CallLogAdapter adapter;

  CallLogViewHolder(CallLogAdapter adapter) {
    this.adapter = adapter;
  }

  LinearLayout itemLayout;
  TextView     nameText;    // 姓名
  TextView     countText;  // 计数
  ImageView    typeIcon;    // 通话类型
  TextView     phoneText;    // 号码
  TextView     areaText;  // 号码归属地
  TextView     timeText; // 通话时间
  ImageView    headImage;
  View         callItemView;
}
