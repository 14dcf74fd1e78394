/*
 * Shared by the Robolectric tests: start binds one static HTTP server for the whole run.
 * assertShows pumps the main looper so ImageLoader's posted bitmap lands, then matches it by size.
 */
package com.brivobex.weaponswallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * The image host for tests: serves stubs/wallpapers on 127.0.0.1:8080, where the database's URLs
 * point, and waits for an ImageView to show one of its files.
 */
final class WallpaperHost {
	private static final File DIR = new File("stubs/wallpapers");
	private static HttpServer server;

	/**
	 * Returns early on later calls because the port can be bound only once per run.
	 */
	static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// The request path is resolved under stubs/wallpapers, so /katana.png maps to
				// stubs/wallpapers/katana.png.
				File file = new File(DIR, exchange.getRequestURI().getPath());
				if (!file.isFile()) {
					// A length of -1 sends the 404 with no body, which makes the client's
					// openStream fail.
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				exchange.sendResponseHeaders(200, file.length());
				OutputStream out = exchange.getResponseBody();
				Files.copy(file.toPath(), out);
				out.close();
			}
		});
		server.start();
	}

	/** Runs the main looper until view shows a bitmap of the served file's size, or 10 s pass. */
	static void assertShows(String fileName, ImageView view) throws Exception {
		BufferedImage png = ImageIO.read(new File(DIR, fileName));
		// Only dimensions are compared: a 2x3 file gives "2x3", which is matched against the
		// decoded bitmap's width and height.
		String expected = png.getWidth() + "x" + png.getHeight();
		String shown = null;
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (view.getDrawable() instanceof BitmapDrawable) {
				Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
				shown = bitmap.getWidth() + "x" + bitmap.getHeight();
				if (expected.equals(shown)) {
					break;
				}
			}
			Thread.sleep(20);
		}
		// shown stays null if no bitmap ever arrived, or holds the last wrong size, and either
		// case fails here.
		assertEquals(expected, shown);
	}
}
