package com.brivobex.weaponswallpaper;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

/**
 * Reads and writes the wallpaper rows of the database that TempDatabaseHelper copies from assets.
 */
public class TempDatabaseAdapter {
	private final Context context;
	private TempDatabaseHelper helper;
	private SQLiteDatabase db;

	public TempDatabaseAdapter(Context context) {
		this.context = context;
	}

	public TempDatabaseAdapter open() throws SQLException, IOException {
		helper = new TempDatabaseHelper(context);
		helper.createDataBase();
		db = SQLiteDatabase.openDatabase(TempDatabaseHelper.DATABASE_PATH, null,
				SQLiteDatabase.OPEN_READWRITE);
		return this;
	}

	/**
	 * All rows in id order: title, screen image URL, full image URL, id, favourite flag.
	 */
	public Cursor getWallpapers() {
		return db.rawQuery("SELECT title, image, full_image, _id, fav FROM wallpaper ORDER BY _id",
				null);
	}

	public void FavAdd(int id) {
		db.execSQL("UPDATE wallpaper SET fav = 1 WHERE _id = ?", new Object[] { id });
	}

	public void favdelete(int id) {
		db.execSQL("UPDATE wallpaper SET fav = 0 WHERE _id = ?", new Object[] { id });
	}

	public void close() {
		db.close();
		helper.close();
	}
}
