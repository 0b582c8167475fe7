package com.gallarel.music.gunsounds;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stand-in for the phone's media store, registered for the authority "media". Rows live in an
 * in-memory SQLite table with the columns IntroActivity puts; like the phone's store, it takes the
 * MIME type "audio/*", and a delete that matches no row deletes nothing.
 */
public class MediaStoreStub extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
				+ " is_ringtone INTEGER, is_notification INTEGER, is_alarm INTEGER, is_music INTEGER)");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("media", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("media", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		try (Cursor c = db.query("media", new String[] {"mime_type"}, "_id = ?",
				new String[] {uri.getLastPathSegment()}, null, null, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return db.query("media", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Update always throws in this stub, unlike the phone's media store, which updates the
		// matching rows.
		throw new UnsupportedOperationException();
	}
}
