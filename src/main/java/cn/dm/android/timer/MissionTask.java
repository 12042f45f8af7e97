package cn.dm.android.timer;

import android.os.Looper;

import cn.dm.android.data.DataManager;

import java.io.Serializable;
import java.util.TimerTask;

final class MissionTask extends TimerTask implements Serializable {

  private final MissionTimer mission;

  MissionTask(MissionTimer t) {
    mission = t;
  }

  @Override
  public void run() {
      Looper.prepare();
      mission.finish();
      DataManager.getInstance(null).reportEvent(mission.taskCode, mission.reportUrl);
      // the looper quits first, so the loop returns and the timer's thread is free again
      Looper.myLooper().quit();
      Looper.loop();
  }

}
