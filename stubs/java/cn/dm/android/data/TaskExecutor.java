package cn.dm.android.data;

import android.content.Context;

import cn.dm.android.callback.ResultListener;
import cn.dm.android.model.RewardResponse;

/** Stand-in of the offer-wall SDK (not rebuilt): queries the user's points. */
public class TaskExecutor {
	private static TaskExecutor instance;
	Context context;
	String successTag = "_success", errorTag = "_error";
	int points;

	private TaskExecutor(Context context) {
		this.context = context.getApplicationContext();
	}

	public static TaskExecutor getInstance(Context context) {
		if (instance == null) {
			instance = new TaskExecutor(context);
		}
		return instance;
	}

	public void execute(ResultListener listener) {
		DataManager.getInstance(context).loadPoints("", new PointResponseHandler(this, listener));
	}

	void updatePoints(RewardResponse r) {
		points = r.points;
	}
}
