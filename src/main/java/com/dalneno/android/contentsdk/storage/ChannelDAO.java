/*
 * Stores two ordered channel lists, the user's and the others, in one SQLite table, with user_list
 * set to 1 or 0 to tell them apart. save rewrites one list inside a transaction, using each
 * channel's index as its position; query reads that list back sorted by position, and deleteAll
 * empties both lists.
 */
package com.dalneno.android.contentsdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalneno.android.contentsdk.model.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's channels and the other channels in SQLite, each list in its order, so they
 * outlive the process.
 */
public class ChannelDAO extends SQLiteOpenHelper {

	public ChannelDAO(Context context) {
		super(context, "content_channel.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no key or uniqueness rule, so one channel id can sit in both lists, and
		// position orders the rows within a list.
		db.execSQL("CREATE TABLE channel (id INTEGER, name TEXT, user_flag INTEGER, mask_flag INTEGER,"
				+ " country_id INTEGER, user_list INTEGER, position INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Replaces the saved user list (userList true) or the saved other list.
	 */
	public void save(List<Channel> channels, boolean userList) {
		SQLiteDatabase db = getWritableDatabase();
		// If the loop throws, for example on a null element, endTransaction runs without
		// setTransactionSuccessful and undoes the delete too, so the old list stays.
		db.beginTransaction();
		try {
			db.delete("channel", "user_list = ?", new String[] { userList ? "1" : "0" });
			for (int i = 0; i < channels.size(); i++) {
				Channel channel = channels.get(i);
				ContentValues values = new ContentValues();
				values.put("id", channel.getId());
				values.put("name", channel.getName());
				values.put("user_flag", channel.getUserFlag());
				values.put("mask_flag", channel.getMaskFlag());
				values.put("country_id", channel.getCountryId());
				values.put("user_list", userList ? 1 : 0);
				// The index becomes the position: saving [A, B] stores A at 0 and B at 1, the
				// order in which query returns them.
				values.put("position", i);
				db.insert("channel", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public List<Channel> query(boolean userList) {
		List<Channel> channels = new ArrayList<Channel>();
		Cursor cursor = getReadableDatabase().query("channel",
				new String[] { "id", "name", "user_flag", "mask_flag", "country_id" },
				"user_list = ?", new String[] { userList ? "1" : "0" }, null, null, "position");
		try {
			while (cursor.moveToNext()) {
				// Column indexes follow the projection order: id, name, user_flag, mask_flag,
				// country_id.
				Channel channel = new Channel(cursor.getLong(0), cursor.getString(1), cursor.getInt(2));
				channel.setMaskFlag(cursor.getInt(3));
				channel.setCountryId(cursor.getInt(4));
				channels.add(channel);
			}
		} finally {
			cursor.close();
		}
		return channels;
	}

	public void deleteAll() {
		getWritableDatabase().delete("channel", null, null);
	}
}
