/*
 * Drives MainActivity under Robolectric against the running test image host and the asset
 * database. It covers the first row shown at start, a tap opening ImageAvctivity with the full
 * image URL, next and back paging, and the favourite buttons writing the fav column. Each test
 * starts a fresh activity from setUp.
 */
package com.brivobex.weaponswallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		WallpaperHost.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Checks the header text and the image's served file. It also checks that exactly one
	 * favourite button is visible: add when the row is not a favourite, remove when it is.
	 */
	private void assertRow(String title, String image, boolean favourite) throws Exception {
		assertEquals(title, ((TextView) activity.findViewById(R.id.txtHeader)).getText().toString());
		WallpaperHost.assertShows(image, activity.findViewById(R.id.image));
		assertEquals(favourite ? View.GONE : View.VISIBLE,
				activity.findViewById(R.id.img_addfav).getVisibility());
		assertEquals(favourite ? View.VISIBLE : View.GONE,
				activity.findViewById(R.id.img_removefav).getVisibility());
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Opens its own adapter and scans every row for an _id (column 3) equal to id, returning that
	 * row's fav (column 4), or -1 when no row matches.
	 */
	private int storedFlag(int id) throws Exception {
		TempDatabaseAdapter db = new TempDatabaseAdapter(activity).open();
		Cursor c = db.getWallpapers();
		int flag = -1;
		while (c.moveToNext()) {
			if (c.getInt(3) == id) {
				flag = c.getInt(4);
			}
		}
		c.close();
		db.close();
		return flag;
	}

	@Test
	public void startShowsFirstWallpaper() throws Exception {
		assertEquals("Wallpaper", activity.getActionBar().getTitle().toString());
		assertRow("Katana", "katana.png", false);
	}

	@Test
	public void tapOpensFullImage() throws Exception {
		click(R.id.image);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageAvctivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("http://127.0.0.1:8080/katana_full.png", intent.getStringExtra("http"));
		assertEquals("Katana", intent.getStringExtra("name"));

		Activity full = Robolectric.buildActivity(ImageAvctivity.class, intent).setup().get();
		assertEquals("Katana", full.getTitle().toString());
		WallpaperHost.assertShows("katana_full.png",
				(ImageView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0));
	}

	/**
	 * Next from the third row and back from the first each leave the row unchanged. The final next
	 * proves that back stopped at the first row and did not run past it.
	 */
	@Test
	public void nextAndBackStopAtEitherEnd() throws Exception {
		click(R.id.img_next);
		assertRow("Crossbow", "crossbow.png", true);
		click(R.id.img_next);
		assertRow("Battle Axe", "axe.png", false);
		click(R.id.img_next);
		assertRow("Battle Axe", "axe.png", false);
		click(R.id.img_pre);
		assertRow("Crossbow", "crossbow.png", true);
		click(R.id.img_pre);
		click(R.id.img_pre);
		assertRow("Katana", "katana.png", false);
		click(R.id.img_next);
		assertRow("Crossbow", "crossbow.png", true);
	}

	@Test
	public void favouriteIsStoredAndKeptAfterPaging() throws Exception {
		click(R.id.img_addfav);
		// Expects Katana, the first row, to have _id 1.
		assertEquals(1, storedFlag(1));
		click(R.id.img_next);
		click(R.id.img_pre);
		// The stored favourite must still show after paging away and back.
		assertRow("Katana", "katana.png", true);
		click(R.id.img_removefav);
		assertEquals(0, storedFlag(1));
		assertRow("Katana", "katana.png", false);
	}
}
