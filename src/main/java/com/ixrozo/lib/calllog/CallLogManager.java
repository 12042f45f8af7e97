/*
 * Keeps an in-memory grouping of the newest call-log rows, one CallRecord per number, and wraps
 * deletes and inserts on the system call log. Only the single instance from getInstance exists,
 * and init must run before any instance method that uses the context. init registers
 * CallLogObserver and loads the list. Each change notification either deletes the newest incoming
 * call for activeNumber through clearReceivedCall or reloads through loadCallLogs, which swaps in
 * a fresh list and map and broadcasts an update intent. The static type-based delete needs only a
 * Context.
 */
package com.ixrozo.lib.calllog;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.util.Log;

import com.ixrozo.lib.phone.CallRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CallLogManager {

    private static CallLogManager instance = null;
    /**
     * Newest-first CallRecord list, null until the first loadCallLogs, and replaced as a whole by
     * each load.
     */
    private List callLogs;
    /**
     * Row count of the whole query, including rows skipped for short numbers or past the row cap.
     */
    private int callLogCount;
    /**
     * Number to CallRecord index used while grouping; keys are the values returned by
     * ContactManager.normalizePhone.
     */
    private Map callLogMap = new HashMap();
    private Context context;
    private ContentObserver observer = new CallLogObserver(this);
    /**
     * Number whose newest incoming call-log row clearReceivedCall deletes; the literal "Unknow"
     * deletes that row whatever its number. Nothing in this class sets it except to null.
     */
    public String activeNumber;


    private CallLogManager() {
    }

    public static synchronized CallLogManager getInstance() {
        if (instance == null) {
            instance = new CallLogManager();
        }
        return instance;
    }

    /**
     * With a list, clears it and deletes only rows of the given type, where 3
     * (CallLog.Calls.MISSED_TYPE) also takes type 4 (VOICEMAIL_TYPE). With a null list, deletes
     * every call-log row whatever the type. Failures are logged, not thrown.
     */
    public static void deleteCallLogsByType(List list, int type, Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            if (list != null) {
                list.clear();
                resolver.delete(CallLog.Calls.CONTENT_URI, type == 3 ? "type =3 or type = 4" : "type = " + type, (String[]) null);
            } else {
                resolver.delete(CallLog.Calls.CONTENT_URI, (String) null, (String[]) null);
            }
        } catch (Exception ex) {
            Log.e("CallLogUtil", "delCallLog type(" + type + ") exception:" + ex.toString());
        }
    }

    /**
     * Fills a new list and map locally and assigns them only at the end, so getCallLogs never
     * returns a list that is still being filled. Does nothing before init sets the context.
     */
    synchronized void loadCallLogs() {
        List callLogs = new ArrayList();
        Map callLogMap = new HashMap();
        if (this.context != null) {
            Cursor cursor = null;
            try {
                String[] fields = new String[]{"_id", "number", "date", "name", "type"};
                // date DESC makes the first row seen for a number its newest call, and that row
                // supplies the record's name and id.
                cursor = this.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, fields, (String) null, (String[]) null, "date DESC");
                this.callLogCount = cursor.getCount();
                int rowCount = 0;

                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    String phone = ContactManager.normalizePhone(cursor.getString(1));
                    // Numbers shorter than 7 characters after normalizing are skipped and do not
                    // count toward the cap.
                    if (phone.length() < 7) {
                        continue;
                    }
                    // The value is compared before the increment, so the 102nd kept row stops the
                    // loop and at most 101 rows are grouped.
                    if (rowCount++ > 100) {
                        break;
                    }
                    long date = cursor.getLong(2);
                    String name = cursor.getString(3);
                    int type = cursor.getInt(4);
                    CallRecord record = (CallRecord) callLogMap.get(phone);
                    if (record == null) {
                        record = new CallRecord();
                        record.name = name;
                        record.setNumber(phone);
                        // Holds the _id of the number's newest call row.
                        record.contactId = id;

                        callLogs.add(record);
                        callLogMap.put(phone, record);
                    }

                    // Every kept row, including the first, adds a CallEntry, so calls within a
                    // record stay newest first.
                    record.addCall(id, type, date);
                }
            } catch (Exception ex) {
                // After a failed query, whatever was built so far still replaces the old data
                // below, and the broadcast is still sent.
                Log.e("CallLogUtil", "CallLogUtil exception:" + ex.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            this.callLogMap = callLogMap;
            this.callLogs = callLogs;
            // Sent after every load, also when the list is empty.
            this.context.sendBroadcast(new Intent("com.ixrozo.callog.update"));
        }
    }

    /**
     * Returns the _id of the newest incoming row (type 1, CallLog.Calls.INCOMING_TYPE), or -1 when
     * there is none or the query fails. Locks on CallLog.Calls.CONTENT_URI, the same object
     * addCallLog locks, so the two do not overlap within this process.
     */
    private int getLatestCallId() {
        Cursor cursor = null;
        int id = -1;

        int result;
        try {
            Uri uri = CallLog.Calls.CONTENT_URI;
            synchronized (uri) {
                cursor = this.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, (String[]) null, "type = ?", new String[]{"1"}, "date DESC");
                int columnIndex = cursor.getColumnIndex("_id");
                if (!cursor.moveToFirst()) {
                    id = -1;
                } else {
                    id = cursor.getInt(columnIndex);
                }
            }
            result = id;
        } catch (Exception ex) {
            id = -1;
            result = id;
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    public final void deleteCallLogById(int id) {
        this.context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = ?", new String[]{id + ""});
    }

    /**
     * Blocks the calling thread; when nothing is loaded it reloads once a second later, then
     * returns, and the observer reloads on later changes.
     */
    public final void init(Application application) {
        this.context = application;
        // Watches descendant URIs too, so every row change reaches CallLogObserver.
        this.context.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, this.observer);
        this.loadCallLogs();

        if (this.callLogs == null || this.callLogs.size() == 0) {
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            this.loadCallLogs();
        }

    }

    public final void deleteCallLogsByNumber(String number) {
        context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number = ?", new String[]{number});
    }

    /**
     * Inserts an outgoing row stamped with the current time, duration 1 and marked new. Any
     * failure is dropped silently.
     */
    public final void addCallLog(String number, String name) {
        try {
            synchronized (CallLog.Calls.CONTENT_URI) {
                ContentResolver resolver = this.context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put("number", number);
                values.put("name", name);
                values.put("date", System.currentTimeMillis());
                values.put("duration", "1");
                values.put("type", String.valueOf(CallLog.Calls.OUTGOING_TYPE));
                values.put("new", "1");
                resolver.insert(CallLog.Calls.CONTENT_URI, values);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Builds one placeholder per number, e.g. three numbers give number IN (?,?,?), with the
     * numbers bound as selection arguments.
     */
    public final void deleteCallLogsByNumbers(List numbers) {
        StringBuilder builder = new StringBuilder();
        builder.append("(");
        String[] numArr = new String[numbers.size()];

        for (int i = 0; i < numArr.length; ++i) {
            numArr[i] = (String) numbers.get(i);
            if (i != 0) {
                builder.append(",");
            }

            builder.append("?");
        }

        builder.append(")");
        this.context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "number IN " + builder.toString(), numArr);
    }


    public final List getCallLogs() {
        return this.callLogs;
    }

    /**
     * Deletes the newest incoming row if its number equals activeNumber. activeNumber is cleared
     * only when such a row id was found, even if the delete matched nothing, and all exceptions
     * are swallowed.
     */
    public final void clearReceivedCall() {
        try {
            int id = this.getLatestCallId();
            if (id != -1 && this.activeNumber != null) {
                if ("Unknow".equals(this.activeNumber)) {
                    this.deleteCallLogById(id);
                } else {
                    this.context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = ? and number = ?", new String[]{id + "", this.activeNumber});
                }
                this.activeNumber = null;
            }

        } catch (Exception ex) {
        }
    }

}
