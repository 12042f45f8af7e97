/*
 * Lists every call in one call-log record as its own row, picks a background image from the clock,
 * and fills the header with the matching contact's name and photo when a contact is found by
 * number. The record arrives as the serializable "calldata" extra and stays in callData, which the
 * click handlers later read for the number to dial. A click dials or opens CallingActivity. A long
 * press opens a menu whose listener receives the pressed view, and that view's tag holds the call
 * entry and its row.
 */
package com.cymetor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CallLog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetor.R;
import com.cymetor.util.AppUtils;
import com.cymetor.view.MessageDialog;
import com.ixrozo.extralib.support.PhoneUtil;
import com.ixrozo.lib.calllog.ContactManager;
import com.ixrozo.lib.phone.CallEntry;
import com.ixrozo.lib.phone.CallRecord;
import com.ixrozo.lib.phone.Contact;

import java.util.ArrayList;
import java.util.List;

public class CallogDetailAct extends BaseActivity implements OnClickListener, OnLongClickListener{

	CallRecord callData;
	LinearLayout detailContainer;
	
	private int[] bgImages = new int[] { R.drawable.xq01, R.drawable.xq02,
			R.drawable.xq03, R.drawable.xq04 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_callog_detail);

		callData = (CallRecord) getIntent().getSerializableExtra("calldata");
		setTitleRes(R.string.callogdetailtl);
		
		// The cast keeps only the low 32 bits of the time, so rand can be negative and rand % 4
		// lies in -3..3; Math.abs folds that to 0..3, e.g. -7 % 4 = -3 gives index 3.
		int rand = (int) System.currentTimeMillis();
		int index = Math.abs(rand % bgImages.length);
		((ImageView)findViewById(R.id.iv_bg)).setImageResource(bgImages[index]);
		
		detailContainer = (LinearLayout) findViewById(R.id.linCallogDetail);
		// Every row repeats the record's name and numbers; only the type icon and the time come
		// from the individual entry.
		for (CallEntry ce : callData.calls) {
			View view = LayoutInflater.from(this).inflate(R.layout.callog_detail_item, null);
			int resid;
			switch (ce.type) {
			case CallLog.Calls.INCOMING_TYPE:
				resid = R.drawable.icon_in;
				break;
			case CallLog.Calls.OUTGOING_TYPE:
				resid = R.drawable.icon_out;
				break;
			case CallLog.Calls.MISSED_TYPE:
				resid = R.drawable.icon_mis;
				break;
			// Any type other than incoming or outgoing gets the missed-call icon.
			default:
				resid = R.drawable.icon_mis;
				break;
			}
			((ImageView) view.findViewById(R.id.ivCallogDetailtype)).setImageResource(resid);
			((TextView) view.findViewById(R.id.call_log_name)).setText(callData.name);
			((TextView) view.findViewById(R.id.call_log_phone)).setText(callData.getDisplayNumber());
			((TextView) view.findViewById(R.id.call_log_area)).setText(callData.getFormattedNumber()!=null ? callData.getFormattedNumber() : "");
			((TextView) view.findViewById(R.id.call_log_time)).setText(AppUtils.formatMillis(ce.date, true));
			
			View clickLayout = view.findViewById(R.id.lincallogitem);
			clickLayout.setOnLongClickListener(this);
			clickLayout.setOnClickListener(this);
			// The tag carries the entry together with its whole row, so the long-press menu
			// listener can reach both the single call and the row view it sits in.
			clickLayout.setTag(new Object[]{ce,view});
			
			detailContainer.addView(view);
		}

		// 加载头像
		TextView tvName = (TextView) findViewById(R.id.tvDetailName);
		tvName.setText(callData.name);
		// A found contact's non-empty label replaces the record name set just above, and a missing
		// photo falls back to the default avatar.
		Contact cd = ContactManager.getInstance().getContact(callData.getNumber());
		if (cd != null) {
			if (!TextUtils.isEmpty(cd.label)) {
				tvName.setText(cd.label);
			}
			Bitmap bm = cd.getPhotoBitmap();
			if (bm != null) {
				((ImageView) findViewById(R.id.head_image)).setImageBitmap(bm);
			} else {
				((ImageView) findViewById(R.id.head_image))
						.setImageResource(R.drawable.contact_photo_list);
			}
		}else{
			// Without a matching contact, the name set earlier is always overwritten: two fixed
			// numbers get fixed labels and icons, and every other number gets the unnamed label.
			if("4000000000".equals(callData.getNumber())){
				tvName.setText("示例金融服务");
				((ImageView) findViewById(R.id.head_image)).setImageResource(R.drawable.contact_dk);
			}else if("075500000000".equals(callData.getNumber())){
				tvName.setText("服务热线");
				((ImageView) findViewById(R.id.head_image)).setImageResource(R.drawable.contact_kf);
			}else{
				tvName.setText("未命名");
				((ImageView) findViewById(R.id.head_image)).setImageResource(R.drawable.contact_photo_list);
			}
		}

	}

	@Override
	public void onClick(View v){
		// Rows register their own item view rather than linCallogDetail, so clicks on rows land in
		// the default branch.
		switch (v.getId()) {
		case R.id.linCallogDetail:
			if("4000000000".equals(callData.getNumber())){
				PhoneUtil.getInstance().callNumber(this, "4000000000");
			}else{
			 	Intent i = new Intent();
			 	i.setClass(this, CallingActivity.class);
			 	i.putExtra("phone",callData.getNumber());
			 	startActivity(i);
			 	finish();
			}
			break;

		default:
			if("4000000000".equals(callData.getNumber())){
				// ACTION_CALL dials straight away instead of opening the dialer, which needs the
				// CALL_PHONE permission.
				Uri number = Uri.parse("tel:4000000000");  
				Intent callIntent = new Intent(Intent.ACTION_CALL, number);  
				startActivity(callIntent);
			}else{
			 	Intent i = new Intent();
			 	i.setClass(this, CallingActivity.class);
			 	i.putExtra("phone",callData.getNumber());
			 	startActivity(i);
			 	// Called right after startActivity so that the slide animation applies to this
			 	// transition.
			 	this.overridePendingTransition(R.anim.fling_in_right2left, R.anim.fling_out_right2left);
			 	finish();
			}
			
			break;
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		MessageDialog dialog = new MessageDialog(this);
		dialog.setTitle(R.string.callogtl);
		dialog.addListView();
		ListView lvDialog = (ListView) dialog.findViewById(R.id.lvContent);
		// The same three strings go to CallogMenuClickListener with the pressed view and the
		// dialog, so the listener sees items in the order added here.
		List list = new ArrayList();
		list.add(getStringRes(R.string.callog_del_one));
		list.add(getStringRes(R.string.callog_del_group));
		list.add(getStringRes(R.string.callog_calcel));
		ArrayAdapter aAdapter = new ArrayAdapter(this,R.layout.layout_list_item, list);
		lvDialog.setAdapter(aAdapter);
		lvDialog.setOnItemClickListener(new CallogMenuClickListener(this, list, v, dialog));
		dialog.show();
		// Returning true consumes the long press, so the row's click listener does not also fire.
		return true;
	}

	
	
	
	
}
