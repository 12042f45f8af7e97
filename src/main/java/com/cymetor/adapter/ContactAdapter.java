/*
 * Feeds a contact list view in two modes: browsing with section headers, and search with match
 * highlighting. setListData stores the contacts and maps each section key to the index of its
 * first contact; that map drives both header visibility and getPositionForSection jumps.
 * setSearching switches mode based on whether the query text is empty. When a check click listener
 * is supplied, each row shows a recommend check box, ticked for labels in recommendList, in place
 * of the call area; otherwise ContactClickListener handles taps on the call area.
 */
package com.cymetor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetor.R;
import com.ixrozo.lib.phone.Contact;
import com.ixrozo.lib.phone.PhoneData;
import com.ixrozo.lib.view.ColorTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ContactAdapter extends BaseAdapter {

  Context                context;
  private List           items;
  /**
   * Maps a section key to the first index holding that section; it is cleared and rebuilt on every
   * setListData.
   */
  private HashMap        alphaIndexer    = new HashMap();
  private View.OnClickListener itemClickListener;
  /**
   * Its presence also decides showCheckBox. Each check box carries its row position as a tag for
   * this listener.
   */
  View.OnClickListener   checkClickListener;
  private boolean        showCheckBox;

  private ArrayList<String> recommendList;

  public ContactAdapter(Context context, View.OnClickListener checkClickListener) {
    this.context = context;
    this.itemClickListener = new ContactClickListener(this);
    // Null selects plain call mode. Any listener selects recommend-check mode, which needs
    // recommendList set through setListDataWithRecommend before rows are drawn.
    this.showCheckBox = checkClickListener != null;
    this.checkClickListener = checkClickListener;
  }

  public int getPositionForSection(String section) {
    // Returns -1 for a section the current list does not contain.
    return alphaIndexer != null && alphaIndexer.containsKey(section) ? ((Integer) alphaIndexer.get(section)).intValue() : -1;
  }

  public Contact getContact(int position) {
    return (Contact) this.items.get(position);
  }

  /**
   * Unlike CallLogAdapter.setData, this method does not call notifyDataSetChanged itself.
   */
  public void setListData(List list) {
    items = list;

    // 生成分类
    alphaIndexer.clear();
    String key = "";
    // Only the first occurrence of each section is kept: for sections A, A, B the map becomes A→0
    // and B→2. Headers therefore line up only when contacts arrive grouped by section.
    for (int i = 0; i < list.size(); i++) {
      key = ((Contact) list.get(i)).section;
      if (!alphaIndexer.containsKey(key)) {
        alphaIndexer.put(key, i);
      }
    }
  }

  public void setListDataWithRecommend(List list, ArrayList<String> recommendList) {
    this.recommendList = recommendList;
    setListData(list);
  }

  private boolean searching;

  /**
   * 修改当前状态
   *
   * @param str
   */
  public void setSearching(String str) {
    // Any non-empty query turns search mode on; null or "" turns it off.
    if (str != null && str.length() > 0) {
      searching = true;
    } else {
      searching = false;
    }
  }

  @Override
  public int getCount() {
    // Precondition: setListData has already run, because items is read directly here.
    return items.size();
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
  public View getView(final int position, View convertView, ViewGroup parent) {

    View view = null;
    ContactViewHolder viewHolder;
    if (convertView == null) {
      view = LayoutInflater.from(context).inflate(R.layout.list_item_contact, null);
      viewHolder = new ContactViewHolder(this);
      viewHolder.headLayout = view.findViewById(R.id.head_lauout);
      viewHolder.headText = (TextView) view.findViewById(R.id.head_text);
      viewHolder.nameText = (ColorTextView) view.findViewById(R.id.contact_name);
      viewHolder.signText = (ColorTextView) view.findViewById(R.id.contact_sign);
      viewHolder.pinyinText = (ColorTextView) view.findViewById(R.id.contact_pinyin);
      viewHolder.areaText = (TextView) view.findViewById(R.id.contact_area);
      viewHolder.headImage = (ImageView) view.findViewById(R.id.head_image);
      viewHolder.callItemView = view.findViewById(R.id.callItem);
      viewHolder.callItemView.setOnClickListener(itemClickListener);
      viewHolder.recommendCheck = (CheckBox) view.findViewById(R.id.cbRecommend);
      viewHolder.recommendCheck.setOnClickListener(checkClickListener);
      viewHolder.dividerView = view.findViewById(R.id.v_line);
      view.setTag(viewHolder);
    } else {
      view = convertView;
      viewHolder = (ContactViewHolder) view.getTag();
    }
    // The position tag lets the external check listener find this row's contact through
    // getContact.
    viewHolder.recommendCheck.setTag(Integer.valueOf(position));
    Contact contact = (Contact) items.get(position);
    // Search mode shows the phone picked by the search, while browsing shows the contact's default
    // phone.
    PhoneData phone = searching ? contact.getSelectedPhone(context) : contact.getDefaultPhone(context);
    // Every section in items is in the map after setListData, so this lookup yields that section's
    // first index.
    int pos = (Integer) alphaIndexer.get(contact.section);

    // The header shows only on the first row of a section and never during search. For example,
    // with A→0, row 1 of section A hides its header.
    viewHolder.headLayout.setVisibility((pos == position && !searching) ? View.VISIBLE : View.GONE);
    viewHolder.headText.setText(contact.section);
    // ContactClickListener reads this number, so it is reset on each bind to keep recycled rows
    // from dialling a stale number.
    viewHolder.callItemView.setTag(phone.getNumber());

    if (searching) {
      if (contact.pinyinMatch != null) {
        try {
          viewHolder.pinyinText.setHighlightText(contact.fullPinyin, contact.pinyinMatch);
          // A match as long as the label highlights the whole label. Otherwise the match offset in
          // the pinyin is reused as an offset into the label. Any resulting exception, such as an
          // index out of range, is printed and the name is shown plain.
          if (contact.pinyinMatch.length() == contact.label.length()) {
            viewHolder.nameText.setHighlightText(contact.label, contact.label);
          } else {
            // For pinyin "abc" and match "bc", the offset is 1 and label characters 1 to 3 are
            // highlighted.
            int pinyinspos = contact.pinyin.indexOf(contact.pinyinMatch);
            viewHolder.nameText.setHighlightText(contact.label, contact.label.substring(pinyinspos, pinyinspos + contact.pinyinMatch.length()));
          }
        } catch (Exception e) {
          e.printStackTrace();
          viewHolder.nameText.setText(contact.label);
        }
      } else {
        // Without a pinyin match, a hidden contact gets the full-pinyin match applied to its label
        // and has no pinyin line; other contacts get the pinyin and the label matched separately.
        if (contact.hidden) {
          viewHolder.nameText.setMatchText(contact.label, contact.fullPinyinMatch);
        } else {
          viewHolder.pinyinText.setMatchText(contact.fullPinyin, contact.fullPinyinMatch);
          viewHolder.nameText.setMatchText(contact.label, contact.labelMatch != null ? contact.labelMatch : null);
        }
      }
      // The number line highlights whichever part of the number matched the query.
      viewHolder.signText.setMatchText(phone.getDisplayNumber(), phone.highlightSearch(contact.phoneMatch));
      viewHolder.pinyinText.setVisibility(contact.hidden ? View.GONE : View.VISIBLE);
    } else {
      viewHolder.pinyinText.setVisibility(View.GONE);
      viewHolder.nameText.setText(contact.label);
      viewHolder.signText.setText(phone.getDisplayNumber());
    }

    Bitmap bitmap = contact.getPhotoBitmap();
    if (bitmap == null) {
      viewHolder.headImage.setImageResource(R.drawable.contact_photo_list);
    } else {
      viewHolder.headImage.setImageBitmap(bitmap);
    }

    // Recommend mode swaps the call area for the check box, which is ticked when recommendList
    // holds the contact's label.
    if (showCheckBox) {
      viewHolder.callItemView.setVisibility(View.GONE);
      viewHolder.recommendCheck.setVisibility(View.VISIBLE);
      viewHolder.recommendCheck.setChecked(recommendList.contains(contact.label));
    } else {
      viewHolder.recommendCheck.setVisibility(View.GONE);
      viewHolder.callItemView.setVisibility(View.VISIBLE);
    }

    // Rows in the "★" section keep the call area even in recommend mode.
    if (contact.section == "★") {
      viewHolder.callItemView.setVisibility(View.VISIBLE);
      viewHolder.recommendCheck.setVisibility(View.GONE);
    }

    viewHolder.areaText.setText(phone.getFormattedNumber());

    // This runs last: the 58资讯 row hides its call icon; other rows keep the call icon set above.
    if ("58资讯".equals(contact.label)) {
      viewHolder.signText.setVisibility(View.GONE);
      viewHolder.dividerView.setVisibility(View.GONE);
      viewHolder.callItemView.setVisibility(View.GONE);
    } else {
      // Restored explicitly on every bind, because a recycled row may previously have been the
      // special row.
      viewHolder.signText.setVisibility(View.VISIBLE);
      viewHolder.dividerView.setVisibility(View.VISIBLE);
    }

    return view;
  }
}
