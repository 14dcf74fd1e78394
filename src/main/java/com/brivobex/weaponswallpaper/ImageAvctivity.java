package com.brivobex.weaponswallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the full-size image of extra "http" with extra "name" as its title.
 */
public class ImageAvctivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		setContentView(image);
		setTitle(getIntent().getStringExtra("name"));
		new ImageLoader(getApplicationContext()).DisplayImage(
				getIntent().getStringExtra("http"), image);
	}
}
