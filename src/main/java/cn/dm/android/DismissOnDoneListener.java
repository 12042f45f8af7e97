/*
 * Result listener that closes the activity's loading dialog when a load reports back and lets the
 * content view react to a successful load.
 */
package cn.dm.android;

import cn.dm.android.callback.OnResultListener;

/**
 * 数据加载结果监听器，关闭等待对话框</br>
 * 
 * DismissOnDoneListener
 */
final class DismissOnDoneListener implements OnResultListener {
    final DMOfferActivity activity;

    DismissOnDoneListener(DMOfferActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(OfferState result) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            DMOfferActivity.clearLoadingDialog(activity);
        }
        // UNFINISHED and DELAY results only close the dialog, and only SUCCESS reaches
        // onLoadSuccess.
        if (OfferState.SUCCESS == result) {
            activity.contentView.onLoadSuccess();
        }
    }
}
