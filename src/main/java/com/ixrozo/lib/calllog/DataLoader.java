/*
 * A background thread that fills the phone-location data in a fixed order: area codes first, then
 * international codes, then the SQLite place table.
 */
package com.ixrozo.lib.calllog;

import android.app.Application;

final class DataLoader extends Thread {

	private final Application application;

	DataLoader(Application application) {
		this.application = application;
	}

	@Override
	public final void run() {
		PlaceDatabase.loadAreaCodes(application);
		PlaceDatabase.loadInterCodes(application);
		PlaceDatabase.loadPlaceRecords(PlaceDatabase.instance, application);
	}
}
