/*
 * Click handler for a dialog button: whichever button fires it, it passes its stored context and
 * request to ConfirmDialogHelper.onConfirmed. The helper reference is stored but not read here.
 */
package cn.dm.android;

import android.content.Context;
import android.content.DialogInterface;

import cn.dm.core.model.AppRequest;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ConfirmDialogHelper owner;
    final Context         context;
    final AppRequest                  request;

    ConfirmClickListener(ConfirmDialogHelper owner, Context context, AppRequest request) {
        this.owner = owner;
        this.context = context;
        this.request = request;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ConfirmDialogHelper.onConfirmed(context, request);
    }
}
