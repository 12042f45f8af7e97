/*
 * Keeps messages in a SQLite table message2 stored in the app's files directory as dm.sqlite, and
 * queues pop-up messages shown one at a time as dialogs. init must run before any query; until it
 * succeeds database is null, and every method catches the failure and returns its default of -1, 0
 * or an empty list. enqueue rebuilds the queue from passed messages plus today's pop rows in state
 * "0", and showNext removes the head and opens a MessageDialog whose listener resets dialogShowing
 * and currentMessage. Rows with state "0" are what the unread counts count.
 */
package com.cymetor.notice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.cymetor.R;
import com.cymetor.model.Message2;
import com.cymetor.util.AppUtils;
import com.cymetor.view.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public final class MessageHelper {
	private static MessageHelper instance = null;
	/**
	 * Pending pop-up messages; MessageDialogListener also reads its size.
	 */
	Vector queue = new Vector();

	private SQLiteDatabase database;
	private String databasePath;
	private boolean dbReady;

	private MessageHelper() {
	}
	
	/**
	 * Column positions follow the table order set in init: _id, category, title, content, time,
	 * action, account, state, type; the data columns are not read.
	 */
	private static Message2 cursorToMessage(Cursor cursor) {
		Message2 message = new Message2();
		message.setId(cursor.getInt(0));

		message.setCategory(cursor.getString(1));
		message.setTitle(cursor.getString(2));
		message.setContent(cursor.getString(3));
		message.setTime(cursor.getLong(4));
	    message.setAction(cursor.getString(5));
	    message.setAccount(cursor.getString(6));
	    message.setState(cursor.getString(7));
	    message.setType(cursor.getString(8));

		return message;
	}

	public static MessageHelper getInstance() {
		if (instance == null) {
			instance = new MessageHelper();
		}
		return instance;
	}

	/**
	 * Returns the new row id, or -1 when SQLite rejects the insert or an exception is caught.
	 */
	public final int insert(Message2 message) {
		int rowId = -1;
		try {
			rowId = (int) database.insert("message2", null, message.toContentValues());
		} catch (Exception e) {
			Log.e("MessageHelper", "insert error:" + e.toString());
		}
		return rowId;
	}

	public final void delete(int rowId) {
		try {
			database.execSQL("DELETE FROM message2 WHERE _id = ?", new Object[] { rowId });
		} catch (Exception e) {
			Log.e("MessageHelper", "delete error:" + e.toString());
		}
	}
	
	public final void updateState(int rowId, String state) {
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("state", state);
			database.update("message2", localContentValues, "_id=?", new String[] { rowId + "" });
		} catch (Exception localException) {
			Log.e("MessageHelper", "updateState error:" + localException.toString());
		}
	}

	public final void updateStateByCategory(String account, String category, String state) {
		try {
			ContentValues localContentValues = new ContentValues();
			localContentValues.put("state", state);
			database.update("message2", localContentValues, "category=? AND account=?", new String[] { category, account });
		} catch (Exception localException) {
			Log.e("MessageHelper", "updateState error:" + localException.toString());
		}
	}

	/**
	 * Returns the first matching _id, or 0 when no row matches or the query fails.
	 */
	public final int queryROWID(String account, String category, String title, String content) {
		int rowid = 0;
		try {
			Cursor cursor = database.rawQuery("SELECT _id FROM " + 
					"message2 WHERE account = ? AND category = ? AND title = ? AND content = ?",
					new String[] { account, category, title, content });
			if (cursor.moveToFirst())
				rowid = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryROWID error:" + e.toString());
		}
		return rowid;
	}

	public final int queryCount(String account, String category) {
		int result = 0;
		try {
			Cursor cursor = database.rawQuery("SELECT  count(*) FROM message2 " + 
					"WHERE account = ? AND category = ?", new String[] { account, category });

			if (cursor.moveToFirst())
				result = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryCount Exception:" + e.getMessage());
		}
		return result;
	}

	public final int queryUnreadCount(String account) {
		int result = 0;
		try {
			Cursor cursor = database.rawQuery("SELECT  count(*) FROM message2 " + 
					"WHERE account = ? AND state = ?", new String[] { account, "0" });
			if (cursor.moveToFirst())
				result = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryUnreadCount Exception:" + e.getMessage());
		}
		return result;
	}

	public final int queryUnreadCountByCategory(String account, String category) {
		int result = 0;
		try {
			Cursor cursor = database.rawQuery("SELECT  count(*) FROM message2 " + 
					"WHERE account = ? AND category = ? AND state = ?", new String[] { account, category, "0" });
			if (cursor.moveToFirst())
				result = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryUnreadCount Exception:" + e.getMessage());
		}
		return result;
	}

	/**
	 * Yields one row per category, newest first; with no aggregate, SQLite fills the other columns
	 * from one arbitrary row of each group.
	 */
	public final List queryGroups(String account) {
		List list = new ArrayList();
		try {
			Cursor cursor = database.rawQuery("SELECT * FROM message2 WHERE account = ?  GROUP BY category ORDER BY time DESC ", 
					new String[] { account });
			while (cursor.moveToNext()) {
				Message2 message = cursorToMessage(cursor);
				list.add(message);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryGroup error:" + e.toString());
		}
		return list;
	}

	public final List queryWithLimit(String account, String category, int limit) {
		List list = new ArrayList();
		try {
			String query = "SELECT * FROM message2 WHERE account = ? AND category = ?"
					+ " ORDER BY time DESC LIMIT " + limit;
			Cursor cursor = database.rawQuery(query, new String[] { account, category });
			while (cursor.moveToNext()) {
				Message2 message = cursorToMessage(cursor);
				list.add(message);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryWithLimit error:" + e.toString());
		}
		return list;
	}

	private List queryPopMessages(String account) {
		List list = new ArrayList();
		try {
			// Formatting and parsing with yyyy-MM-dd drops the time of day, so at 15:30 the bound
			// is today's local midnight, passed as a string of epoch milliseconds.
			Date date = AppUtils.parseDate(AppUtils.formatDate(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
			String query = "SELECT * FROM message2 WHERE account = ? AND type = ? AND state = ? AND "
					+ "time > ? ORDER BY time DESC";
			Cursor cursor = database.rawQuery(query, new String[] { account, "pop", "0", date.getTime() + "" });
			while (cursor.moveToNext()) {
				Message2 message = cursorToMessage(cursor);
				list.add(message);
			}
			cursor.close();
		} catch (Exception e) {
			Log.e("MessageHelper", "queryWithLimit error:" + e.toString());
		}
		return list;
	}

	/**
	 * dbReady makes repeat calls do nothing; after a failure it stays false, so a later call tries
	 * again.
	 */
	public final void init(Context context) {
		if (!dbReady) {
			try {
				String str = context.getFilesDir().getAbsolutePath();
				databasePath = (str + "/dm.sqlite");
				File file = new File(databasePath);
				if (!file.exists())
					file.createNewFile();
				database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
				database.execSQL("CREATE TABLE IF NOT EXISTS message2 (_id integer PRIMARY KEY," +
						"category text,title text,content text,time text, action text, " +
						"account text,state text, type text, data text, data1, text, data2 text, data3 text)");
				dbReady = true;
			} catch (Exception e) {
				Log.e("MessageHelper", "init error:" + e.toString());
			}
		}
	}

	boolean dialogShowing;
	Message2 currentMessage;

	/**
	 * Does nothing while a dialog is open or the queue is empty; dialogShowing stays true until
	 * the listener resets it, keeping at most one dialog on screen.
	 */
	public final void showNext(Context context) {
		if (queue.size() > 0 && !dialogShowing) {
			dialogShowing = true;
			Message2 message = (Message2) queue.remove(0);
			currentMessage = message;
			MessageDialog dialog = new MessageDialog(context);
			dialog.setTitleText(message.getTitle());
			dialog.setCancelable(message.isCancelable());
			dialog.addMessageView(message.getContent());
			// Cancelable messages get the acknowledge text; an action button appears only when the
			// action is non-empty, labelled with the button text or "".
			if (message.isCancelable()) {
				dialog.setCancelText(R.string.comm_know);
			}
			if (!TextUtils.isEmpty(message.getAction())) {
				dialog.setButtonTexts(new String[] { message.getButtonText() != null ? message.getButtonText() : "" });
			}
			dialog.setButtonListener(new MessageDialogListener(this, message, context));
			dialog.show();
		}
	}

	/**
	 * Clearing first means repeated calls never stack copies; passed messages come first in their
	 * given order, then today's database pop rows newest first.
	 */
	public final void enqueue(String account, Message2... popMessages) {
		queue.clear();
		if (popMessages != null) {
			for (Message2 message : popMessages) {
				queue.add(message);
			}
		}
		List popQueryResults = queryPopMessages(account);
		Iterator iterator = popQueryResults.iterator();
		while (iterator.hasNext()) {
			Message2 message = (Message2) iterator.next();
			// skip the message whose dialog is currently on screen
			if (currentMessage == null || currentMessage.getId() != message.getId()) {
				queue.add(message);
			}
		}
	}
}
