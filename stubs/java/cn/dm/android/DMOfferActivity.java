package cn.dm.android;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.dm.android.data.DataManager;
import cn.dm.android.model.ConfigData;
import cn.dm.android.model.OfferItem;
import cn.dm.android.request.ApiUrls;
import cn.dm.android.request.UserSession;
import cn.dm.android.timer.TimerController;
import cn.dm.android.ui.OfferListView;

import java.util.List;

/**
 * Stand-in of the offer-wall SDK's wall screen (not rebuilt): lists the configuration's offers; a
 * tapped offer starts its timed mission, and the missions are settled whenever the screen shows.
 */
public class DMOfferActivity extends Activity implements AdapterView.OnItemClickListener {
	Dialog loadingDialog;
	ProgressDialog progressDialog;
	OfferListView contentView;
	private List<OfferItem> offers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = new OfferListView(this);
		contentView.list.setOnItemClickListener(this);
		setContentView(contentView);
		progressDialog = ProgressDialog.show(this, null, "加载中...");
		DataManager.getInstance(this).loadOffers(new OfferInfoCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadingDialog = ProgressDialog.show(this, null, "查询奖励...");
		TimerController.getInstance(getApplicationContext()).settleMissions(new DismissOnDoneListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OfferItem offer = offers.get(position);
		TimerController timer = TimerController.getInstance(getApplicationContext());
		timer.addMission(offer.id, offer.title, offer.taskCode, offer.delay, offer.hint, ApiUrls.finishedUrl);
		timer.scheduleMission(offer.id);
	}

	/** The stand-in draws the offers itself, so it has no page template to download. */
	static void downloadTemplet(DMOfferActivity activity, ConfigData templet) {
		new TempletDownloadCallback(activity, templet).onComplete(true);
	}

	static void showOffers(DMOfferActivity activity, OfferListView view) {
		activity.offers = OfferItem.parse(UserSession.getConfig().getListData());
		view.setOffers(activity.offers);
		DataManager.getInstance(activity).loadOffers(new OfferListCallback(activity, view));
	}

	static void clearLoadingDialog(DMOfferActivity activity) {
		activity.loadingDialog = null;
	}
}
