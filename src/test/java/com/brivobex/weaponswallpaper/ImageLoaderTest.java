/*
 * Asks ImageLoader for a file the test host lacks, so the 404 makes openStream throw. The test
 * expects exactly one error logged and the view still holding its earlier drawable.
 */
package com.brivobex.weaponswallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	@Test
	public void missingImageLeavesViewAsItWas() throws Exception {
		WallpaperHost.start();
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		ColorDrawable before = new ColorDrawable(0xff000000);
		view.setImageDrawable(before);
		new ImageLoader(RuntimeEnvironment.getApplication())
				.DisplayImage("http://127.0.0.1:8080/none.png", view);
		// Polls up to 500 times at 20 ms, about 10 s, because the download runs on its own thread.
		for (int i = 0; i < 500 && ShadowLog.getLogsForTag("ImageLoader").isEmpty(); i++) {
			Thread.sleep(20);
		}
		// Runs anything posted to the main looper, so a stray setImageBitmap would take effect
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("ImageLoader").size());
		assertSame(before, view.getDrawable());
	}
}
