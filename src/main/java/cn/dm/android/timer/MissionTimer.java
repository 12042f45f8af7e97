/*
 * Holds one mission's id, title, hint, delay, task code and report URL, and runs it on its own
 * Timer. start() marks the mission scheduled and queues one MissionTask to run after delay
 * milliseconds; that task calls finish() and reports taskCode to reportUrl. cancel() stops both
 * the timer and any queued task. It is Serializable so that TimerController can save it.
 */
package cn.dm.android.timer;

import java.io.Serializable;
import java.util.Timer;

public final class MissionTimer extends Timer implements Serializable {

  private long delay;
  private MissionTask task;
  private String missionId;
  private String title;
  private String hint;
  // 是否已经完成
  boolean finished = false;
  /**
   * Set by start() and never cleared; settleMissions only judges missions for which this is true.
   */
  private boolean scheduled = false;
  String reportUrl;
  String taskCode;

  public MissionTimer(String missionId, String title, String taskCode,
                      long delay,
                      // 延迟毫秒数
                      String hint,
                      // 提示消息
                      String notifyUrl// 通知的url
  ) {
    super();
    this.delay = delay;
    this.taskCode = taskCode;
    this.title = title;
    this.missionId = missionId;
    this.hint = hint;
    this.reportUrl = notifyUrl;
  }

  /**
   * Returns the value of the assignment, so the result is always true.
   */
  boolean finish() {
    return this.finished = true;
  }

  public boolean isFinished() {
    return finished;
  }

  public String getTitle() {
    return title;
  }

  public String getHint() {
    return hint;
  }

  @Override
  public void cancel() {
    super.cancel();
    if (task != null) {
      task.cancel();
    }
    task = null;
  }

  public boolean isScheduled() {
    return scheduled;
  }

  public void start() {
    this.scheduled = true;
    task = new MissionTask(this);
    this.schedule(task, delay);
  }

}
