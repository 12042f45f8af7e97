package cn.dm.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in of the offer-wall SDK's download service (not rebuilt): nothing starts it here. */
public class DMService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
