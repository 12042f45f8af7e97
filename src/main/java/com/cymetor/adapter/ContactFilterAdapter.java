/*
 * Feeds a filtered contact list and always draws rows in ContactAdapter's search style: the phone
 * chosen by the search, highlighted pinyin, name and number, plus the formatted number. setData
 * only stores the list. getView inflates or recycles a row with its views cached in a
 * FilterViewHolder. Taps on a row's call area go to a shared FilterClickListener, which reads the
 * number from the view's tag.
 */
package com.cymetor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetor.R;
import com.ixrozo.lib.phone.Contact;
import com.ixrozo.lib.phone.PhoneData;
import com.ixrozo.lib.view.ColorTextView;

import java.util.List;

public final class ContactFilterAdapter extends BaseAdapter {
  Context       context;
  /**
   * Contact list; null until setData runs, which getCount reports as zero rows.
   */
  private List  items;

  public ContactFilterAdapter(Context context) {
    this.context = context;
  }

  public Contact getContact(int position) {
    return (Contact) this.items.get(position);
  }

  /**
   * Unlike CallLogAdapter.setData, this method does not call notifyDataSetChanged itself.
   */
  public void setData(List list) {
    items = list;
  }

  /**
   * One listener serves every row and reads the number from the clicked view's tag.
   */
  View.OnClickListener clickListener = new FilterClickListener(this);

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public Object getItem(int pos) {
    return getContact(pos);
  }

  @Override
  public long getItemId(int pos) {
    return pos;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    FilterViewHolder viewHolder;
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(R.layout.list_item_filter, null);
      viewHolder = new FilterViewHolder(this);
      viewHolder.headImage = (ImageView) view.findViewById(R.id.head_image);
      viewHolder.nameText = (ColorTextView) view.findViewById(R.id.contact_name);
      viewHolder.signText = (ColorTextView) view.findViewById(R.id.contact_sign);
      viewHolder.pinyinText = (ColorTextView) view.findViewById(R.id.contact_pinyin);
      viewHolder.areaText = (TextView) view.findViewById(R.id.contact_area);
      viewHolder.callItem = view.findViewById(R.id.callItem);
      // Set once at inflation; recycled rows keep this listener.
      viewHolder.callItem.setOnClickListener(clickListener);
      view.setTag(viewHolder);
    } else {
      view = convertView;
      viewHolder = (FilterViewHolder) view.getTag();
    }

    Contact contact = (Contact) items.get(position);
    // Always uses the phone selected by the search, whereas ContactAdapter's browse mode uses the
    // default phone.
    PhoneData phone = contact.getSelectedPhone(context);

    // Reset on each bind so a recycled row carries its own contact's number.
    viewHolder.callItem.setTag(phone.getNumber());

    // Same highlighting rule as ContactAdapter: the pinyin match offset is reused in the label,
    // and an exception is printed and leaves the name plain.
    if (contact.pinyinMatch != null) {
      try {
        viewHolder.pinyinText.setHighlightText(contact.fullPinyin, contact.pinyinMatch);
        if (contact.pinyinMatch.length() == contact.label.length()) {
          viewHolder.nameText.setHighlightText(contact.label, contact.label);
        } else {
          // For pinyin "abc" and match "bc", indexOf gives 1 and label characters 1 to 3 are
          // highlighted. An offset of -1 makes substring throw, which sends control to the catch.
          int pinyinspos = contact.pinyin.indexOf(contact.pinyinMatch);
          viewHolder.nameText.setHighlightText(contact.label, contact.label.substring(pinyinspos, pinyinspos + contact.pinyinMatch.length()));
        }
      } catch (Exception e) {
        e.printStackTrace();
        viewHolder.nameText.setText(contact.label);
      }
    } else {
      // A hidden contact shows its full-pinyin match on the label, because its pinyin line is
      // hidden just below.
      if (contact.hidden) {
        viewHolder.nameText.setMatchText(contact.label, contact.fullPinyinMatch);
      } else {
        viewHolder.nameText.setMatchText(contact.label, contact.labelMatch != null ? contact.labelMatch : null);
        viewHolder.pinyinText.setMatchText(contact.fullPinyin, contact.fullPinyinMatch != null ? contact.fullPinyinMatch : null);
      }
    }
    // Set on every bind so a recycled row does not keep the previous contact's visibility.
    viewHolder.pinyinText.setVisibility(contact.hidden ? View.GONE : View.VISIBLE);

    viewHolder.signText.setMatchText(phone.getDisplayNumber(), phone.highlightSearch(contact.phoneMatch));
    viewHolder.areaText.setText(phone.getFormattedNumber());

    // A contact without a photo gets the default list image.
    Bitmap bitmap = contact.getPhotoBitmap();
    if (bitmap == null) {
      viewHolder.headImage.setImageResource(R.drawable.contact_photo_list);
    } else {
      viewHolder.headImage.setImageBitmap(bitmap);
    }

    return view;
  }

}
