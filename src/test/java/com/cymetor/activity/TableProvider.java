package com.cymetor.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The phone's own providers (call log, contacts, SMS) for the tests: each URI's last path
 * segment is a table of an in-memory database, made by the first insert.
 */
public class TableProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// A null path opens an in-memory database that lasts as long as this provider.
		db = SQLiteDatabase.create(null);
		return true;
	}

	private static String table(Uri uri) {
		return uri.getLastPathSegment();
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
		try {
			// A query on a table not yet made returns null instead of throwing.
			return db.query(table(uri), projection, selection, args, null, null,
					sort == null ? null : sort.replace(" COLLATE LOCALIZED", ""));
		} catch (RuntimeException e) {
			return null;
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// A table starts with only _id. Every new key of an insert adds an untyped column.
		db.execSQL("create table if not exists " + table(uri) + " (_id integer primary key autoincrement)");
		for (String key : values.keySet()) {
			try {
				// Adding a column that already exists throws, and that error is ignored.
				db.execSQL("alter table " + table(uri) + " add column " + key);
			} catch (RuntimeException columnExists) {
			}
		}
		long id = db.insert(table(uri), null, values);
		// Observers are told of the change so their cursors requery.
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int n = db.delete(table(uri), selection, args);
		getContext().getContentResolver().notifyChange(uri, null);
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
