/*
 * Keeps one app-wide registry of timed missions in two maps keyed by id. addMission puts a mission
 * into the pending map. scheduleMission moves it to the scheduled map and starts its timer.
 * settleMissions judges and cancels every scheduled mission, then clears the map. The scheduled
 * map is written to the private file data.s after each change, and restore reads it back and
 * restarts each timer. addMission must run before scheduleMission or settleMissions can act,
 * because it creates both maps.
 */
package cn.dm.android.timer;

import android.content.Context;

import cn.dm.android.OfferState;
import cn.dm.android.callback.OnResultListener;
import cn.dm.android.data.TaskExecutor;
import cn.dm.android.prefs.PreferenceStore;
import cn.dm.android.util.Logger;
import cn.dm.android.util.StatsReporter;
import cn.dm.android.util.Toaster;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TimerController {

  /**
   * Created by the first getInstance call; later calls return it and ignore their context
   * argument.
   */
  private static TimerController instance;
  private Logger logger = new Logger(TimerController.class.getName());
  /**
   * Package-private so that RewardCallback can show toasts and reach preferences.
   */
  Context context;
  private Map pendingMissions = null;
  private Map scheduledMissions = null;

  private TimerController(Context context) {
    this.context = context;
  }

  public static TimerController getInstance(Context context) {
    if (instance == null) {
      instance = new TimerController(context);
    }
    return instance;
  }

  /**
   * 保存数据
   */
  private void save() {
    FileOutputStream fos = null;
    try {
      fos = context.openFileOutput("data.s", Context.MODE_PRIVATE);
      ObjectOutputStream oos = new ObjectOutputStream(fos);
      // 待执行与已调度任务的数量，仅拼接不输出
      String counts = "" + (pendingMissions == null ? 0 : pendingMissions.size()) + "" + this.scheduledMissions.size();
      // Only the scheduled map is written, so pending missions do not survive a restart.
      oos.writeObject(this.scheduledMissions);
      oos.close();
    } catch (Exception e) {
e.printStackTrace();
    } finally {
      try {
        if (fos != null) fos.close();
      } catch (Exception e) {
      }
    }
  }

  public void restore() {
    FileInputStream fis = null;
    try {
      fis = context.openFileInput("data.s");
      ObjectInputStream ois = new ObjectInputStream(fis);
      // If data.s is absent, the exception is printed and the in-memory map stays as it was.
      scheduledMissions = (Map) ois.readObject();
      Iterator iterator = scheduledMissions.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        MissionTimer task = (MissionTimer) entry.getValue();
        // Each restored timer is scheduled again with its full delay, not with the time that was
        // left.
        task.start();
      }
    } catch (Exception e) {
e.printStackTrace();
    } finally {
      try {
        if (fis != null) fis.close();
      } catch (Exception e) {
      }
    }
  }

  static void notifyResult(OnResultListener l, OfferState s) {
    if (l != null) {
      l.onResult(s);
    }
  }

  public void settleMissions(OnResultListener listener) {
    if (scheduledMissions != null) {
      int counter = 0;
      String text = null;
      boolean shouldTellWebApi = false;
      Iterator iterator = scheduledMissions.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        MissionTimer mission = (MissionTimer) entry.getValue();
        // Missions that were never started are not judged, but they are still cancelled below.
        if (mission.isScheduled()) {
          if (!mission.isFinished()) {
            StatsReporter.report(context, "timer_notdone");
            String name = mission.getTitle();
            Toaster.show(context, name + " 还差一点点就能获得积分奖励哦，再回去使用吧");
          } else {
            // With one finished mission the text is its title plus the reward line. When counter
            // reaches 2 or more, the text is the generic thanks.
            text = (++counter > 1) ? "感谢使用积分墙 ，您已经获得相应奖励" : mission.getTitle() + " ，您已经获得相应奖励";
            shouldTellWebApi = true;
            StatsReporter.report(context, "timer_done");
          }
        }
        mission.cancel();
      }
      if (shouldTellWebApi) {
        // The points total is read before the query, so that RewardCallback can tell whether the
        // server total grew.
        int before = PreferenceStore.getInstance(context).getInt("native_point");
        TaskExecutor.getInstance(context).execute(new RewardCallback(this, listener, before, text));
      } else {
        TimerController.notifyResult(listener, OfferState.UNFINISHED);
      }
      // Clearing before saving writes an empty map, so a later restore starts nothing.
      scheduledMissions.clear();
      save();
    } else {
      TimerController.notifyResult(listener, OfferState.UNFINISHED);
    }
  }

  public void scheduleMission(String id) {
    // Does nothing if addMission was never called; an unknown id only sends a stats report.
    if (pendingMissions != null) {
      MissionTimer mission = (MissionTimer) pendingMissions.get(id);
      if (mission != null) {
        Toaster.show(context, mission.getHint());
        pendingMissions.remove(id);
        // A mission already scheduled under the same id is cancelled, so only one timer per id
        // runs.
        MissionTimer replaced = (MissionTimer) scheduledMissions.put(id, mission);
        if (replaced != null) {
          replaced.cancel();
        }
        mission.start();
        // Saved at once so that restore can restart this timer.
        save();
        StatsReporter.report(context, "timer_schedule");
      } else {
        StatsReporter.report(context, "");
      }
    }
  }

  public void addMission(String id, String title, String taskCode, long delay, // 延迟毫秒数
      String hint,
      String notifyUrl) {// 通知的url
    if (pendingMissions == null) {
      pendingMissions = new HashMap();
    }
    if (scheduledMissions == null) {
      scheduledMissions = new HashMap();
    }
    MissionTimer task = new MissionTimer(id, title, taskCode, delay, hint, notifyUrl);
    // A java.util.Timer starts its thread when it is constructed, so a replaced pending mission is
    // cancelled to stop that thread.
    MissionTimer replaced = (MissionTimer) pendingMissions.put(id, task);
    if (replaced != null) {
      replaced.cancel();
    }
    StatsReporter.report(context, "timer_addlist");
  }

}
