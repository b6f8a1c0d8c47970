/*
 * Keeps one row per downloaded item in SQLite, keyed by item id, with the file path that
 * ContentManager gives for that id. insert records or refreshes an item, queryAll lists the items
 * ordered by id, and deleteAll removes the rows but does not touch the files.
 */
package com.dalneno.android.contentsdk.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalneno.android.contentsdk.manager.ContentManager;
import com.dalneno.android.contentsdk.model.offline.DownloadNewsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the offline items downloaded, each with the path of its file, in SQLite.
 */
public class NewsDownloadDAO extends SQLiteOpenHelper {

	private final ContentManager contentManager;

	public NewsDownloadDAO(Context context, ContentManager contentManager) {
		super(context, "content_download.db", null, 1);
		this.contentManager = contentManager;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE download (item_id INTEGER PRIMARY KEY, path TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void insert(long itemId) {
		ContentValues values = new ContentValues();
		values.put("item_id", itemId);
		// The path is computed here from ContentManager at insert time; the caller passes only the
		// id.
		values.put("path", contentManager.getItemPath(itemId));
		// With CONFLICT_REPLACE, inserting an id that is already present overwrites its row, so
		// each id appears at most once.
		getWritableDatabase().insertWithOnConflict("download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public List<DownloadNewsItem> queryAll() {
		List<DownloadNewsItem> items = new ArrayList<DownloadNewsItem>();
		Cursor cursor = getReadableDatabase().query("download", new String[] { "item_id", "path" },
				null, null, null, null, "item_id");
		try {
			while (cursor.moveToNext()) {
				// Rows come back in ascending item_id order, not in the order they were
				// downloaded.
				items.add(new DownloadNewsItem(cursor.getLong(0), cursor.getString(1)));
			}
		} finally {
			cursor.close();
		}
		return items;
	}

	public void deleteAll() {
		getWritableDatabase().delete("download", null, null);
	}
}
