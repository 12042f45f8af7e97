/*
 * Handles a points response by reporting a stats event and parsing the body into a reward. The
 * reward goes to the optional result listener and then to the owner's updatePoints.
 */
package cn.dm.android.data;

import cn.dm.android.listener.OfferResponseListener;
import cn.dm.android.callback.ResultListener;
import cn.dm.android.model.ErrorInfo;
import cn.dm.android.model.NetResponse;
import cn.dm.android.model.RewardResponse;
import cn.dm.android.util.StatsReporter;

final class PointResponseHandler implements OfferResponseListener {

    final TaskExecutor owner;
    final ResultListener callback;

    PointResponseHandler(TaskExecutor owner, ResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onResponse(NetResponse response) {
        // The success stat is sent before parsing, so a body that fails to parse still counts
        // under data_point plus the success tag.
        StatsReporter.report(owner.context, DataType.POINT.getKey() + owner.successTag);
        RewardResponse reward = RewardResponse.parse(response.body);
        if (callback != null) {
            // With a listener, an unparsable body becomes an error and the points are not updated.
            // A parsed reward reaches the listener before updatePoints.
            if (reward == null) {
                callback.onError(new ErrorInfo("", "fetch point error"));
            } else {
                callback.onResult(reward);
                owner.updatePoints(reward);
            }
        } else if (reward != null) {
            // Without a listener, a parsed reward still updates the points.
            owner.updatePoints(reward);
        }
    }

    @Override
    public final void onError(ErrorInfo error) {
        // Errors are counted under the error tag and forwarded only when a listener exists.
        StatsReporter.report(owner.context, DataType.POINT.getKey() + owner.errorTag);
        if (callback != null) {
            callback.onError(error);
        }
    }
}
