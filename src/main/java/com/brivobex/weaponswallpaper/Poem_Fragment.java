/*
 * Shows one wallpaper at a time from rows read out of the local database, with next and back
 * paging and buttons to add or remove a favorite. When the activity is created, it loads a banner
 * ad and copies every wallpaper row into five parallel lists. It then shows the row at the
 * "Position" argument, but takes that first image from the "Name" argument. Position is the shared
 * state: every click listener reads it, and the paging listeners move it. The favorite buttons
 * write to the database and also update favFlags, so paging back to a row shows the right icon
 * without querying again.
 */
package com.brivobex.weaponswallpaper;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class Poem_Fragment extends Fragment {
	/**
	 * Index of the row on screen in the parallel lists; the paging listeners keep it within 0 to
	 * titles.size() - 1.
	 */
	int Position;
	private ArrayAdapter<String> listAdapter;
	LazyAdapter3 adapter;
	TempDatabaseAdapter db;
	ArrayList<String> titles;
	ArrayList<String> imageUrls;
	ArrayList<String> fullImageUrls;
	/**
	 * A value of 0 means not a favorite and any other value means a favorite; it decides which of
	 * FavADD and FavREMOVE is visible.
	 */
	ArrayList<Integer> favFlags;
	ArrayList<Integer> ids;
	private String Temp_name;
	private ImageView image;
	private TextView header;
	private ImageView FavREMOVE;
	private ImageView Next;
	private ImageView Back;
	private ImageView FavADD;
	private ImageView Share;
	ArrayList<HashMap<String, String>> mainlist = new ArrayList<HashMap<String, String>>();
	public int DownType = 1;
	public String FileShreURL = "";

	final static String KEY_TITLE = "title";
	final static String KEY_P = "Body";
	final static String KEY_ADD = "Name";

	ListView list;

	private ProgressDialog pDialog;
	public static final int progress_bar_type = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.poem_fragment, container,
				false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AdView mAdView = getActivity().findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		setTitle("Wallpaper");
		firstImageUrl = getArguments().getString("Name");
		// Position must be a valid row index, or the first titles.get(Position) below throws.
		Position = getArguments().getInt("Position");

		titles = new ArrayList<String>();
		imageUrls = new ArrayList<String>();
		fullImageUrls = new ArrayList<String>();
		favFlags = new ArrayList<Integer>();
		ids = new ArrayList<Integer>();
		db = new TempDatabaseAdapter(getActivity());
		// Open failures are only logged, not rethrown, so the query below still runs.
		try {
			db.open();
		} catch (SQLException sqle) {
			Log.e("TEMP", "PROBLEM WITH OPEN DATABASE", sqle);
		} catch (IOException ioe) {
			Log.e("TEMP", "PROBLEM WITH OPEN DATABASE", ioe);
		}
		// Columns are read by index, and the five lists stay parallel: index i holds row i.
		// Column 3 goes to ids and column 4 to favFlags.
		Cursor c = db.getWallpapers();
		if (c.moveToFirst()) {
			do {
				titles.add(c.getString(0));
				imageUrls.add(c.getString(1));
				fullImageUrls.add(c.getString(2));
				ids.add(c.getInt(3));
				favFlags.add(c.getInt(4));
			} while (c.moveToNext());
		}
		c.close();
		db.close();

		image = getActivity().findViewById(R.id.image);
		Next = getActivity().findViewById(R.id.img_next);
		Back = getActivity().findViewById(R.id.img_pre);
		Share = getActivity().findViewById(R.id.img_share);
		FavADD = getActivity().findViewById(R.id.img_addfav);
		FavREMOVE = getActivity().findViewById(R.id.img_removefav);

		header = getActivity().findViewById(R.id.txtHeader);

		image.setVisibility(View.VISIBLE);
		imgLoader = new ImageLoader(getActivity().getApplicationContext());
		// The first image comes from the "Name" argument; paging afterwards loads from imageUrls.
		imgLoader.DisplayImage(firstImageUrl, image);
		header.setText(titles.get(Position));
		// Exactly one of the two favorite icons is shown; the same check is repeated in the Next
		// and Back listeners.
		if (favFlags.get(Position) == 0) {
			FavREMOVE.setVisibility(View.GONE);
			FavADD.setVisibility(View.VISIBLE);
		} else {
			FavADD.setVisibility(View.GONE);
			FavREMOVE.setVisibility(View.VISIBLE);
		}
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity()
						.getApplicationContext(), ImageAvctivity.class);
				// Position is read at click time, so the full image always matches the row
				// currently shown, even after paging.
				intent.putExtra("http", fullImageUrls.get(Position));
				intent.putExtra("name", titles.get(Position));
				startActivity(intent);
			}
		});

		Next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Position is incremented before the bounds check; with 5 rows at Position 4 it
				// becomes 5, fails the check, and the else branch sets it back to 4 without
				// redrawing.
				Position = Position + 1;
				if (Position < titles.size()) {
					imgLoader = new ImageLoader(getActivity()
							.getApplicationContext());
					imgLoader.DisplayImage(imageUrls.get(Position),
							image);
					header.setText(titles.get(Position));
					if (favFlags.get(Position) == 0) {
						FavREMOVE.setVisibility(View.GONE);
						FavADD.setVisibility(View.VISIBLE);
					} else {
						FavADD.setVisibility(View.GONE);
						FavREMOVE.setVisibility(View.VISIBLE);
					}
				} else {
					// past the last item: stay on it
					Position = titles.size() - 1;
				}
			}
		});

		Back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This mirrors Next: from Position 0 it drops to -1, fails the check, and is reset
				// to 0, so the view stays on the first row.
				Position = Position - 1;
				if (Position >= 0) {
					imgLoader = new ImageLoader(getActivity()
							.getApplicationContext());
					imgLoader.DisplayImage(imageUrls.get(Position),
							image);
					header.setText(titles.get(Position));
					if (favFlags.get(Position) == 0) {
						FavREMOVE.setVisibility(View.GONE);
						FavADD.setVisibility(View.VISIBLE);
					} else {
						FavADD.setVisibility(View.GONE);
						FavREMOVE.setVisibility(View.VISIBLE);
					}
				} else {
					Position = 0;
				}
			}
		});

		FavADD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TempDatabaseAdapter db = new TempDatabaseAdapter(getActivity());
				try {
					db.open();
				} catch (SQLException sqle) {
					Log.e("TEMP", "PROBLEM WITH OPEN DATABASE", sqle);
				} catch (IOException ioe) {
					Log.e("TEMP", "PROBLEM WITH OPEN DATABASE", ioe);
				}
				// The database id from column 3 is passed, not the list index; favFlags is then
				// set to 1 so later paging back to this row shows the remove icon.
				db.FavAdd(ids.get(Position));
				db.close();
				favFlags.set(Position, 1);
				FavADD.setVisibility(View.GONE);
				FavREMOVE.setVisibility(View.VISIBLE);
			}
		});

		FavREMOVE.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TempDatabaseAdapter db = new TempDatabaseAdapter(getActivity());
				try {
					db.open();
				} catch (SQLException sqle) {
					Log.e("TEMP", "PROBLEM WITH OPEN DATABASE", sqle);
				} catch (IOException ioe) {
					Log.e("TEMP", "PROBLEM WITH OPEN DATABASE", ioe);
				}
				// This removes the favorite by the row's database id, then sets the in-memory flag
				// to 0 so that paging stays consistent with the database.
				db.favdelete(ids.get(Position));
				db.close();
				favFlags.set(Position, 0);
				FavADD.setVisibility(View.VISIBLE);
				FavREMOVE.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Set from the "Name" argument and used only for the first image displayed.
	 */
	String firstImageUrl;
	private ImageLoader imgLoader;

	/**
	 * Sets the title of the host activity's action bar; this needs the fragment to be attached,
	 * since it goes through getActivity().
	 */
	public void setTitle(CharSequence title) {
		getActivity().getActionBar().setTitle(title);
	}
}
