package com.brivobex.weaponswallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt database copied from assets rather than one built by onCreate.
 */
public class TempDatabaseHelper extends SQLiteOpenHelper {
	public static String DATABASE_PATH;
	private static final String DB_NAME = "wallpaper.sqlite";
	private static final String DB_PATH = "/data/data/com.brivobex.weaponswallpaper/databases/";
	private final Context context;
	private static final int DATABASE_VERSION = 1;

	public TempDatabaseHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		// checkDataBase and copyDataBase read this static path, so it is set before either can
		// run.
		DATABASE_PATH = context.getDatabasePath(DB_NAME).getPath();
		this.context = context;
	}

	/**
	 * Creates an empty database on the system and overwrites it with the
	 * bundled database, unless it is already there.
	 * */
	public void createDataBase() throws IOException {
		// True only when the file opens and the stored "version" preference is "1".
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// Creates the databases directory and an empty file for the copy to overwrite.
			this.getReadableDatabase();
			try {
				copyDataBase();
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		        SharedPreferences.Editor editor = prefs.edit();
		        // Written only after the copy succeeds, so a failed copy is retried on the next
		        // call.
		        editor.putString("version", "1");
		        editor.commit();
			} catch (IOException e) {
				// Copy failures surface as an Error, not an IOException.
				throw new Error("ERROR COPYING DATABASE: \n" + e);
			}
		}
	}

	/**
	 * Copies your database from your local assets-folder to the just created
	 * empty database in the system folder, from where it can be accessed and
	 * handled. This is done by transfering bytestream.
	 * */
	private void copyDataBase() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(DB_NAME);
		// Open the just created empty db as the output stream
		OutputStream myOutput = new FileOutputStream(DATABASE_PATH);
		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each
	 * time you open the application.
	 * 
	 * @return true if it exists and the stored version is 1, false otherwise
	 */
	private boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			checkDB = SQLiteDatabase.openDatabase(DATABASE_PATH, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException sqle) {
			// A missing file throws here, and that is the expected first-run path.
			Log.e("TEMP", "NOT ERROR JUST CHECK DATABASE EXIST", sqle);
		}
		if (checkDB != null) {
			checkDB.close();
		}
		boolean dbExist = checkDB != null;

		if (dbExist) {
			// A missing preference counts as "0" and forces a re-copy, which overwrites the
			// existing file. A non-numeric value throws NumberFormatException.
			int PreferenceVersion = Integer.parseInt(PreferenceManager
					.getDefaultSharedPreferences(context).getString(
							"version", "0"));

			if (PreferenceVersion == 1) {
				dbExist = true;
			} else {
				dbExist = false;
			}
		}
		return dbExist;
	}

	/**
	 * Left empty because the schema arrives with the copied asset.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Not reached while DATABASE_VERSION stays 1. Re-copying is driven by the preference
		// instead.
		Toast.makeText(context, "update", Toast.LENGTH_LONG).show();
	}

}
