package cn.dm.android.util;

import android.content.Context;

/**
 * Reports one named event through DeviceInfo when run, so an executor can run the report later.
 */
final class ReportTask implements Runnable {
  final Context context;
  final String event;

  ReportTask(Context context, String event) {
    this.context = context;
    this.event = event;
  }

  @Override
  public void run() {
    DeviceInfo.reportEvent(context, event);
  }
}
