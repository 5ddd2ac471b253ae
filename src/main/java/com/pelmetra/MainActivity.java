/*
 * onCreate fills the public static fields that the adapters and players read, then wires the three
 * buttons, the search box and the grid's taps to show, episodes and play. The fields screen and
 * series together record what the grid holds. A series of -1 means one of the four series screens
 * chosen by screen; any other value means that series' episodes. Back and onResume read these
 * fields to rebuild the right screen. The chosen episode reaches its player only through the
 * statics video_id, name_to_save and psz, so play sets them before startActivity.
 */
package com.pelmetra;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The start: holds the state the other classes read and shows, in one GridView, the series as a
 * grid, a list, an A-Z list or search results, then the episodes of a tapped series, whose tap
 * starts the player named by the server tag in the episode's name.
 */
public class MainActivity extends Activity {

	/**
	 * name_app holds the titles in resource order, and every series index means a position in it.
	 * order_app2 holds the same titles sorted for the A-Z screen. ids holds the episode ids of the
	 * series shown.
	 */
	public static String[] name_app, order_app2, ids;
	/**
	 * video_id is the id of the episode started last, and name_to_save is the key under which the
	 * player records it as watched.
	 */
	public static String video_id, name_to_save;
	public static int psz;
	public static Typeface tf, tf2, tf3, tf4;
	public static ImageLoader imageLoader;

	GridView list;
	EditText search;
	// The series screen shown: 1 grid, 2 list, 3 A-Z, 4 search results.
	int screen;
	// The series whose episodes are shown, or -1.
	int series = -1;
	/**
	 * found maps each search-result row to that series' index in name_app.
	 */
	int[] found;
	/**
	 * names holds the episode titles, parallel to ids, and play reads the server tag from them.
	 */
	String[] names;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		tf = Typeface.SANS_SERIF;
		tf2 = Typeface.SERIF;
		tf3 = Typeface.MONOSPACE;
		tf4 = Typeface.DEFAULT;
		name_app = getResources().getStringArray(R.array.name_app);
		// A clone is sorted so that name_app keeps the order that the grid, list and episode
		// resources index by.
		order_app2 = name_app.clone();
		Arrays.sort(order_app2, new Comparator<String>() {
			public int compare(String a, String b) {
				// Only the text before the first '-' is compared, in char order, so "Moon
				// Garden-مترجم-1 حلقة" sorts as "Moon Garden", and Latin titles come before Arabic
				// ones.
				return a.split("-")[0].compareTo(b.split("-")[0]);
			}
		});
		list = (GridView) findViewById(R.id.list);
		search = (EditText) findViewById(R.id.search);
		findViewById(R.id.b_grid).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show(1);
			}
		});
		findViewById(R.id.b_list).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show(2);
			}
		});
		findViewById(R.id.b_az).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				show(3);
			}
		});
		search.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			public void afterTextChanged(Editable s) {
				// Every edit, even clearing the box, switches to search results, and empty text
				// matches every series because contains("") is true.
				show(4);
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row position is turned into a name_app index. A-Z rows are looked up by
				// title, so two equal titles would both open the first. Search rows go through
				// found, and the grid and list map one to one.
				if (series >= 0) play(position);
				else if (screen == 3) episodes(Arrays.asList(name_app).indexOf(order_app2[position]));
				else if (screen == 4) episodes(found[position]);
				else episodes(position);
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the plain list is handled, because there the row position equals the
				// name_app index used in the key "M_" + position. Returning true consumes the
				// press, so no tap follows.
				if (series >= 0 || screen != 2) return false;
				SharedPreferences settings = getSharedPreferences("new_m", MODE_PRIVATE);
				// Each long press flips the stored flag, and show(2) rebuilds the rows so the
				// change appears at once.
				settings.edit().putBoolean("M_" + position, !settings.getBoolean("M_" + position, false)).commit();
				show(2);
				return true;
			}
		});
		show(1);
	}

	void show(int s) {
		screen = s;
		// Resetting series means a back press from a series screen leaves the activity.
		series = -1;
		int width = getResources().getDisplayMetrics().widthPixels;
		int[] all = new int[name_app.length];
		for (int i = 0; i < all.length; i++) all[i] = i;
		// Only the grid has two columns, which is why its adapter gets half the screen width per
		// cell.
		list.setNumColumns(s == 1 ? 2 : 1);
		if (s == 1) list.setAdapter(new ListAdapter1(width / 2, name_app, this));
		else if (s == 2) list.setAdapter(new ListAdapter2(width, all, this));
		else if (s == 3) list.setAdapter(new ListAdapter3(width, all, this));
		else {
			String text = search.getText().toString();
			found = new int[name_app.length];
			int n = 0;
			// Matching is case-sensitive and uses only the title before its first '-', so a query
			// containing '-' such as "Fox-" matches nothing.
			for (int i = 0; i < name_app.length; i++) if (name_app[i].split("-")[0].contains(text)) found[n++] = i;
			// Trimming to n makes the adapter's count equal the number of matches.
			found = Arrays.copyOf(found, n);
			list.setAdapter(new ListSearch(found, this));
		}
	}

	void episodes(int s) {
		series = s;
		// The episodes of series s come from the string array named "e" + s, for example e0 for
		// name_app[0]. If no such array exists, getIdentifier gives 0 and getStringArray throws
		// Resources.NotFoundException.
		String[] items = getResources().getStringArray(getResources().getIdentifier("e" + s, "array", getPackageName()));
		names = new String[items.length];
		ids = new String[items.length];
		boolean[] watched = new boolean[items.length];
		SharedPreferences settings = getSharedPreferences("new_m", MODE_PRIVATE);
		for (int k = 0; k < items.length; k++) {
			// Each item reads "title|id". The pipe is escaped because split takes a regex, and an
			// item without one makes item[1] throw.
			String[] item = items[k].split("\\|");
			names[k] = item[0];
			ids[k] = item[1];
			// The watched flag is keyed by the episode id, which is the same value play puts in
			// name_to_save for the player.
			watched[k] = settings.getBoolean(ids[k], false);
		}
		list.setNumColumns(1);
		list.setAdapter(new List_E_Adapter(names, watched, this));
	}

	void play(int k) {
		name_to_save = ids[k];
		// Only the episode played last resumes where it stopped.
		if (!ids[k].equals(video_id)) psz = 0;
		video_id = ids[k];
		Class<?> player = V1.class;
		// The first tag found wins, and a name with no tag plays in V1.
		if (names[k].contains("سيرفر1")) player = V2.class;
		else if (names[k].contains("سيرفر2")) player = V3.class;
		else if (names[k].contains("سيرفر3")) player = V4.class;
		startActivity(new Intent(this, player));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An episode just played shows its icon.
		if (series >= 0) episodes(series);
	}

	@Override
	public void onBackPressed() {
		// Back from an episode list rebuilds the series screen it was opened from, and search
		// results are redone from the current search text.
		if (series >= 0) show(screen);
		else super.onBackPressed();
	}
}
