package cn.dm.android.ui;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.dm.android.model.OfferItem;
import cn.dm.android.prefs.PreferenceStore;

import java.util.List;

/** Stand-in of the offer-wall SDK (not rebuilt): the user's points, a new-offer mark and the offers. */
public class OfferListView extends LinearLayout {
	public final TextView points, mark;
	public final ListView list;

	public OfferListView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		points = new TextView(context);
		mark = new TextView(context);
		mark.setText("有新任务");
		mark.setVisibility(GONE);
		list = new ListView(context);
		addView(points);
		addView(mark);
		addView(list);
	}

	public void setOffers(List<OfferItem> offers) {
		list.setAdapter(new ArrayAdapter<OfferItem>(getContext(), android.R.layout.simple_list_item_1, offers));
	}

	public void onFlaggedOffer() {
		mark.setVisibility(View.VISIBLE);
	}

	public void onLoadFinished() {
		points.setText("我的积分: " + PreferenceStore.getInstance(getContext()).getInt("native_point"));
	}

	public void onLoadSuccess() {
		onLoadFinished();
	}
}
