/*
 * Progress listener for a template download: it shows the percentage in the activity's progress
 * dialog, and on completion marks the template ready and shows the offers if the download
 * succeeded.
 */
package cn.dm.android;

import cn.dm.android.model.ConfigData;
import cn.dm.android.util.DownloadProgressListener;

/**
 * 模板下载回调
 *
 */
final class TempletDownloadCallback implements DownloadProgressListener {
    
    final DMOfferActivity activity;
    final ConfigData templet;

    TempletDownloadCallback(DMOfferActivity activity, ConfigData templet) {
        this.activity = activity;
        this.templet = templet;
    }


    @Override
    public final void onComplete(boolean result) {
        // On failure the template is not marked ready and no offers are shown, but loading still
        // finishes and the dialog is dismissed.
        if (result) {
            templet.markTempletReady();

            DMOfferActivity.showOffers(activity, activity.contentView);
        }

        activity.contentView.onLoadFinished();
        activity.progressDialog.dismiss();
    }

    @Override
    public final void onProgress(String... values) {
        // Callers must pass at least one value. Only the first is shown, so "42" becomes "    42
        // %".
        activity.progressDialog.setMessage("    " + values[0] + " %");
    }
}
