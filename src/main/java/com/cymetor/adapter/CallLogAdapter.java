/*
 * Feeds a list view with call-log rows built from CallRecord items. setData swaps the list and
 * asks the view to redraw. getView inflates or recycles a row, caches its child views in a
 * CallLogViewHolder, and fills in the name, call count, number, formatted number, call-type icon,
 * time and avatar. A contact found through ContactManager by number supplies the label and photo,
 * and two fixed numbers get their own name and icon. Taps on any row's call area go to one shared
 * CallLogClickListener, which reads the number stored in that view's tag.
 */
package com.cymetor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.lib.calllog.ContactManager;
import com.ixrozo.lib.phone.CallRecord;
import com.ixrozo.lib.phone.Contact;

import java.util.List;

public final class CallLogAdapter extends BaseAdapter {
  /**
   * Package-visible so CallLogClickListener can start activities through it.
   */
  Context context;
  /**
   * Raw list of CallRecord; null until setData runs, which getCount reports as zero rows.
   */
  private List            items;

  public CallLogAdapter(Context context) {
    this.context = context;
  }

  public CallRecord getCallLog(int position) {
    return (CallRecord) this.items.get(position);
  }

  public void setData(List displayItems) {
    items = displayItems;
    // Redraws at once so the rows reflect the new list.
    this.notifyDataSetChanged();
  }

  /**
   * One listener serves every row and tells rows apart by the number in the clicked view's tag.
   */
  View.OnClickListener clickListener = new CallLogClickListener(this);

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int pos) {
    return getCallLog(pos);
  }

  @Override
  public long getItemId(int pos) {
    return pos;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    CallLogViewHolder viewHolder;
    // A null convertView means there is no row to recycle, so one is inflated and its views are
    // looked up once; a recycled row gets them back from its tag.
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(R.layout.list_item_call_log, null);
      viewHolder = new CallLogViewHolder(this);
      viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.list_item_call_log);
      viewHolder.nameText = (TextView) view.findViewById(R.id.call_log_name);
      viewHolder.countText = (TextView) view.findViewById(R.id.call_log_count);
      viewHolder.phoneText = (TextView) view.findViewById(R.id.call_log_phone);
      viewHolder.areaText = (TextView) view.findViewById(R.id.call_log_area);
      viewHolder.timeText = (TextView) view.findViewById(R.id.call_log_time);
      viewHolder.typeIcon = (ImageView) view.findViewById(R.id.call_log_type);
      viewHolder.headImage = (ImageView) view.findViewById(R.id.head_image);
      viewHolder.callItemView = view.findViewById(R.id.callItem);
      // Attached only at inflation; a recycled row keeps this listener and only gets a new tag
      // further down.
      viewHolder.callItemView.setOnClickListener(clickListener);
      view.setTag(viewHolder);
    } else {
      view = convertView;
      viewHolder = (CallLogViewHolder) view.getTag();
    }

    CallRecord callLog = (CallRecord) items.get(position);

    final String name = callLog.name;
    final String number = callLog.getDisplayNumber();
    final String area = callLog.getFormattedNumber() != null ? callLog.getFormattedNumber() : "";
    // A single call shows a blank space, while 3 calls show "(3)".
    final String count = callLog.getCallCount() <= 1 ? " " : String.format("(%d)", callLog.getCallCount());

    // The listener dials whatever this tag holds, so it is reset on every bind; otherwise a
    // recycled row would keep the previous row's number.
    viewHolder.callItemView.setTag(callLog.getNumber());

    viewHolder.nameText.setText(name);
    viewHolder.countText.setText(count);
    viewHolder.phoneText.setText(number);
    viewHolder.areaText.setText(area);

    // The icon and the time both come from the record's first call.
    int type = callLog.getFirstCall().type;
    long time = callLog.getFirstCall().date;
    // Any unknown type gets the same icon as a missed call.
    switch (type) {
      case CallLog.Calls.INCOMING_TYPE:// 呼入
        viewHolder.typeIcon.setImageResource(R.drawable.icon_in);
        break;
      case CallLog.Calls.OUTGOING_TYPE:
        viewHolder.typeIcon.setImageResource(R.drawable.icon_out);
        break;
      case CallLog.Calls.MISSED_TYPE:
        viewHolder.typeIcon.setImageResource(R.drawable.icon_mis);
        break;
      default:
        viewHolder.typeIcon.setImageResource(R.drawable.icon_mis);
        break;
    }

    viewHolder.timeText.setText(AppUtils.formatMillis(time, false));
    // In every case this name is overwritten below, either by the contact label or by the fallback
    // text.
    viewHolder.nameText.setText(callLog.name);

    // 头像
    Contact contact = ContactManager.getInstance().getContact(callLog.getNumber());
    // The contact is null when no contact matches the number; the bitmap then stays null and the
    // default photo is shown.
    Bitmap bitmap = null;
    if (contact != null) bitmap = contact.getPhotoBitmap();
    if (bitmap != null) {
      viewHolder.headImage.setImageBitmap(bitmap);
    } else {
      viewHolder.headImage.setImageResource(R.drawable.contact_photo_list);
    }

    // 显示备注
    if (contact != null && !TextUtils.isEmpty(contact.label)) {
      // Only a non-empty contact label replaces the name; otherwise the fixed fallback text is
      // shown.
      viewHolder.nameText.setText(contact.label);
    } else {
      viewHolder.nameText.setText("未命名");
    }

    // Spaces are stripped before comparing, so a spaced display form still matches. This check
    // runs after the label step, so its fixed name and icon take precedence.
    if ("010000000000".equals(callLog.getNumber().replaceAll(" ", ""))) {
      viewHolder.headImage.setImageResource(R.drawable.contact_kf);
      viewHolder.nameText.setText("样例客服");
    }

    // The same override applies to a second fixed number, which CallLogClickListener also dials
    // directly.
    if ("4000000001".equals(callLog.getNumber().replaceAll(" ", ""))) {
      viewHolder.headImage.setImageResource(R.drawable.contact_dk);
      viewHolder.nameText.setText("示例低息贷款");
    }

    return view;
  }
}
