/*
 * Checks TempDatabaseHelper's copy rule through the adapter. The first open creates the database
 * file and records version "1" in default preferences, and a later open keeps a stored favourite.
 * Removing that preference makes the next open copy the asset again, resetting the flag to 0.
 */
package com.brivobex.weaponswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TempDatabaseAdapterTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	/**
	 * Opens a fresh adapter on each call, so every read goes through createDataBase again.
	 */
	private int firstFlag() throws Exception {
		TempDatabaseAdapter db = new TempDatabaseAdapter(context).open();
		Cursor c = db.getWallpapers();
		c.moveToFirst();
		int flag = c.getInt(4);
		c.close();
		db.close();
		return flag;
	}

	@Test
	public void copiesOnFirstOpenAndWhenVersionIsMissing() throws Exception {
		assertFalse(context.getDatabasePath("wallpaper.sqlite").exists());
		TempDatabaseAdapter db = new TempDatabaseAdapter(context).open();
		assertEquals("1", prefs.getString("version", null));
		db.FavAdd(1);
		db.close();
		assertEquals(1, firstFlag());

		prefs.edit().remove("version").commit();
		assertEquals(0, firstFlag());
		assertEquals("1", prefs.getString("version", null));
	}
}
