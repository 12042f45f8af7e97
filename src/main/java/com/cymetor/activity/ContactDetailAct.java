/*
 * Shows one contact's phone numbers as rows, plus its name and photo and a background chosen from
 * the clock, using a Contact passed as the serializable "contactData" extra. Each number row is
 * tagged with its PhoneData so the shared onClick can dial it, and each row also gets its own
 * invite listener. For one fixed contact label, the layout swaps its lower section for three link
 * rows that open fixed pages in WebViewActivity through openWebView.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.ixrozo.lib.phone.Contact;
import com.ixrozo.lib.phone.PhoneData;

public class ContactDetailAct extends BaseActivity implements OnClickListener {

	Contact contactData;
	LinearLayout detailContainer;
	
	private int[] bgImages = new int[] { R.drawable.xq01, R.drawable.xq02,
			R.drawable.xq03, R.drawable.xq04 };

	/**
	 * WebViewActivity receives the page address under "url" and the heading under "title".
	 */
	private void openWebView(String title, String url) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.lincontactitem:
			// Only lincontactitem views carry a PhoneData tag, set while the rows are built in
			// onCreate.
			PhoneData pd = (PhoneData) v.getTag();
			callPhone(pd.getNumber());
			break;
		case R.id.llyt_zhaopin:
			// The three link cases can fire only after onCreate has wired those rows up for the
			// fixed label.
			String url = "http://jump.luna.58.com/jump/sclk?url=UWd1sHcYP1n3P193n1EOrHN3syd1symVuZRfUA-6UzuW5gGCmyqkpy3hHZTq07GLyHKJEvu1I-b3ND9OrAdv0Ru1Ibu20LuZuhdaH17kyMIyRyGYRhOcHM78mgRbiN7bXjKv0yEkp7TVPg-wwdRCgv9kHDVyPyI8RhOgwNQ8nH-n0hCOnRKJmbqEij-yRyI8RMRauAFFXg7x0ZbLuMPPwYPVXg7o0Zb1p7RCNBddEN-onj7uNE&lat=39.904214&lon=116.40741300000002";
			openWebView("58招聘", url);
			break;
		case R.id.llyt_zufang:
			url = "http://jump.luna.58.com/jump/sclk?url=UWd1sHcYP1n3P193n1EOrHN3syd1symVuZRfUA-6UzuW5yu6UhIWpA78FbQk5gKpIdbkpbPh0Luur7KcrH6VIM7y0LuAiMPvPhuFudTV0YdEEY-Ku7tdX--wND6upYuPN--RNMDQRNQiXhdvHM7REiY30ZGdnHKKygDkX--lNACkngFJnjPzphOu0b6BuZF6u7mkXhwC0L-Lu7RvNNIVXgE3Iy9LrZRvNDPVXHPCRy6isgRKiy_knR-w&lat=39.904214&lon=116.40741300000002";
			openWebView("58租房", url);
			break;
		case R.id.llyt_jiazheng:
			url = "http://jump.luna.58.com/jump/sclk?url=UWd1sHcYP1n3P193n1EOrHN3syd1symVuZRfUA-6UzuW5y6dmyOMXyNhHZTq07GLyHKJEvu1I-b3ND9OrAdv0Ru1Ibu20LuZwvdMwYPdXNqP0YdEEY-Ku7tdX--wND6upYuPN--RNMDQRNQiXhdvHM7REiY30ZGdnHKKygDkX--lNACkngFJnjPzphOu0b6BuZF6u7mkXhwC0L-Lu7RvNNIVXgE307GiP-RCiNqdpgN3Ig-imMRni1DdiDE&lat=39.904214&lon=116.40741300000002";
			openWebView("58家政", url);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_contact_detail);

		contactData = (Contact) getIntent().getSerializableExtra("contactData");
		setTitleRes(R.string.contactdetailtl);

		int rand = (int) System.currentTimeMillis();
		// Negative truncated clock values fold the same way, e.g. rand = -5 gives -5 % 4 = -1 and
		// index 1.
		int index = Math.abs(rand % bgImages.length);
		((ImageView)findViewById(R.id.iv_bg)).setImageResource(bgImages[index]);

		detailContainer = (LinearLayout) findViewById(R.id.linContactDetail);
		// The list-height dimension sets each row's height and also the width kept free beside the
		// phone text.
		int length = (int) getResources().getDimension(R.dimen.listHeight);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, length);
		((TextView) findViewById(R.id.tvDetailName)).setText(contactData.label);
		for (PhoneData pd : contactData.phones) {
			View view = LayoutInflater.from(this).inflate(R.layout.contact_detail_item, null);
			view.setLayoutParams(lp);
			((TextView) view.findViewById(R.id.tvcontactDetaillable)).setText(PhoneData.labels[pd.labelIndex]);
			TextView tvPhone = (TextView) view.findViewById(R.id.tvcontactDetailPhone);
			TextView tvArea = (TextView) view.findViewById(R.id.tvcontactDetailArea);
			TextView tvIvite = (TextView) view.findViewById(R.id.tv_invite);
			tvPhone.setText(pd.getDisplayNumber());
			tvArea.setText(pd.getFormattedNumber());
			// Caps the number's width at the AppUtils width for ratio 1.0 minus two row heights;
			// with 1080 px and 120 px rows the number may take at most 840 px.
			tvPhone.setMaxWidth(AppUtils.getWidthByRatio(1.0) - length*2);
			View clickLayout = view.findViewById(R.id.lincontactitem);
			clickLayout.setTag(pd);
			clickLayout.setOnClickListener(this);
			detailContainer.addView(view);
			
			// Each invite listener holds its own PhoneData, so an invite targets that row's
			// number.
			tvIvite.setOnClickListener(new InviteClickListener(this, pd));
		}
		
		Bitmap bm = contactData.getPhotoBitmap();
		if (bm != null) {
			((ImageView) findViewById(R.id.head_image)).setImageBitmap(bm);
		} else {
			((ImageView) findViewById(R.id.head_image)).setImageResource(R.drawable.contact_photo_list);
		}
		
		// The match is exact on the contact label, and only then are the three link rows given
		// click handlers.
		if("58资讯".equals(contactData.label)){
			findViewById(R.id.linc).setVisibility(View.GONE);
			findViewById(R.id.llyt_zixun).setVisibility(View.VISIBLE);
			int[] id = new int[]{R.id.llyt_zhaopin,R.id.llyt_zufang,R.id.llyt_jiazheng};
			for(int i:id)
				findViewById(i).setOnClickListener(this);
		}

	}	

	

}
