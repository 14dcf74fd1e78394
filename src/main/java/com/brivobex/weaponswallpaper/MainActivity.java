/*
 * Opens the copied wallpaper database and reads the first row in id order. It passes that row's
 * column 1 (the screen image URL in getWallpapers' order) as "Name", with position 0, to a new
 * Poem_Fragment that fills the content view.
 */
package com.brivobex.weaponswallpaper;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

/**
 * The launcher: hosts Poem_Fragment on the first wallpaper.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the earlier fragment, so adding another
		// would stack a second one.
		if (savedInstanceState != null) {
			return;
		}
		TempDatabaseAdapter db = new TempDatabaseAdapter(this);
		try {
			db.open();
		} catch (SQLException sqle) {
			Log.e("TEMP", "PROBLEM WITH OPEN DATABASE", sqle);
		} catch (IOException ioe) {
			Log.e("TEMP", "PROBLEM WITH OPEN DATABASE", ioe);
		}
		Cursor c = db.getWallpapers();
		c.moveToFirst();
		Bundle args = new Bundle();
		args.putString("Name", c.getString(1));
		args.putInt("Position", 0);
		c.close();
		db.close();
		Poem_Fragment fragment = new Poem_Fragment();
		fragment.setArguments(args);
		getFragmentManager().beginTransaction()
				.add(android.R.id.content, fragment).commit();
	}
}
