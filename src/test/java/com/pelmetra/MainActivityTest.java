/*
 * Robolectric tests that drive MainActivity through its real layout and resources. open builds a
 * fresh, resumed activity before each test. The tests read rows by asking the adapter for a new
 * view, so each check sees the adapter's current data rather than a recycled view. Taps and long
 * presses go through the GridView's own listeners, and one test also runs V1 to see the watched
 * flag come back into the episode list.
 */
package com.pelmetra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	ActivityController<MainActivity> controller;
	MainActivity activity;
	GridView list;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		list = (GridView) activity.findViewById(R.id.list);
	}

	View row(int position) {
		// A null convertView makes the adapter inflate a new row instead of reusing one.
		return list.getAdapter().getView(position, null, list);
	}

	CharSequence text(int position, int child) {
		// child is the index of a TextView inside the row layout, so these checks depend on the
		// adapters' child order.
		return ((TextView) ((ViewGroup) row(position)).getChildAt(child)).getText();
	}

	@Test
	public void startLoadsTheSeriesAndShowsTheGrid() {
		assertTrue(MainActivity.imageLoader.isInited());
		assertNotNull(MainActivity.tf);
		assertNotNull(MainActivity.tf4);
		assertEquals("نجمة البحر-مدبلج-5 حلقات", MainActivity.name_app[0]);
		// name_app[0] is an Arabic title, but after sorting the Latin "Moon Garden" comes first.
		assertEquals("Moon Garden-مترجم-1 حلقة", MainActivity.order_app2[0]);
		assertTrue(list.getAdapter() instanceof ListAdapter1);
		assertEquals(2, list.getNumColumns());
	}

	@Test
	public void gridShowsTitlesOnDistinctBackgrounds() {
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("نجمة البحر", text(0, 1));
		assertEquals("Pixel Fox", text(1, 1));
		int[] backgroundIndex = ((ListAdapter1) list.getAdapter()).backgroundIndex;
		// Putting the four indexes into a set gives size 4 only if no two cells share a
		// background.
		assertEquals(4, new HashSet<Integer>(Arrays.asList(backgroundIndex[0], backgroundIndex[1], backgroundIndex[2], backgroundIndex[3])).size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void longTitleIsDrawnSmallerThanShortOne() {
		ListAdapter1 grid = new ListAdapter1(240, new String[] { "Fox", "The Very Long Adventures Of Pixel Fox" }, activity);
		float[] sizes = new float[2];
		for (int i = 0; i < 2; i++) {
			ViewGroup cell = (ViewGroup) grid.getView(i, null, list);
			// Measuring and laying out at exactly 240 by 240 px triggers onSizeChanged, so resize
			// runs before the size is read.
			cell.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
			cell.layout(0, 0, 240, 240);
			sizes[i] = ((TextView) cell.getChildAt(1)).getTextSize();
		}
		assertTrue(sizes[1] < sizes[0]);
		// Both titles must stay at or above the 10 px floor that resize never goes under.
		assertTrue(sizes[1] >= AutoResizeTextView.MIN_TEXT_SIZE);
	}

	@Test
	public void listNumbersRowsAndLongPressTogglesTheStar() {
		activity.findViewById(R.id.b_list).performClick();
		// Runs anything posted to the main looper before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getNumColumns());
		assertEquals("2 ", text(1, 2).toString());
		assertEquals("2 حلقتان  ", text(1, 3).toString());
		assertEquals("مترجم ", text(1, 4).toString());
		assertEquals(5, ((ViewGroup) row(1)).getChildCount());
		// A long press on row 1 adds a sixth child to that row only, row 0 keeps five, and a
		// second press removes it again.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals(6, ((ViewGroup) row(1)).getChildCount());
		assertEquals(5, ((ViewGroup) row(0)).getChildCount());
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals(5, ((ViewGroup) row(1)).getChildCount());
	}

	@Test
	public void azListsTitlesInOrderAndOpensThatSeries() {
		activity.findViewById(R.id.b_az).performClick();
		assertEquals("Moon Garden", text(0, 1));
		assertEquals("Pixel Fox", text(1, 1));
		assertEquals("القلعة الزرقاء", text(2, 1));
		// Row 0 of A-Z is Moon Garden, which is not name_app[0]. Its single episode id proves that
		// the tap went through the title lookup.
		list.performItemClick(null, 0, 0);
		assertArrayEquals(new String[] { "x-media.vidto.me-m00n9ard3n" }, MainActivity.ids);
		activity.onBackPressed();
		// Back from the episodes shows the A-Z screen again, because screen kept the value 3.
		assertTrue(list.getAdapter() instanceof ListAdapter3);
	}

	@Test
	public void searchShowsOnlyMatchingSeries() {
		EditText search = (EditText) activity.findViewById(R.id.search);
		// setText fires afterTextChanged, which rebuilds the grid as search results.
		search.setText("Fox");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Pixel Fox", text(0, 0));
		list.performItemClick(null, 0, 0);
		assertEquals("Px1Fo2Xe3Pq", MainActivity.ids[0]);
		// After the first '-' nothing of the query is left to match, since titles are compared
		// without their '-' parts.
		search.setText("Fox-");
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void episodesColourTheirTagsAndShowWatchedOnesOnReturn() {
		// Opens the episodes of series 0 from the grid.
		list.performItemClick(null, 0, 0);
		TextView tagged = (TextView) ((ViewGroup) row(0)).getChildAt(0);
		assertEquals("الحلقة 1 ", tagged.getText().toString());
		assertEquals(Color.parseColor("#3399ff"), tagged.getCurrentTextColor());
		TextView coloured = (TextView) ((ViewGroup) row(4)).getChildAt(0);
		assertEquals("الحلقة 5", coloured.getText().toString());
		assertEquals(Color.parseColor("#ff3366"), coloured.getCurrentTextColor());
		TextView hashed = (TextView) ((ViewGroup) row(5)).getChildAt(0);
		assertEquals("الحلقة 6 #الأخيرة", hashed.getText().toString());
		assertEquals(Color.WHITE, hashed.getCurrentTextColor());
		// An unwatched row has only its title.
		assertEquals(1, ((ViewGroup) row(3)).getChildCount());

		// Episode index 3 has no server tag, so it starts V1. The activity is paused and stopped
		// as when leaving it, and V1 is built from the Intent that was started.
		list.performItemClick(null, 3, 3);
		controller.pause().stop();
		V1 player = Robolectric.buildActivity(V1.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		// Firing onPrepared makes V1 store the watched flag under name_to_save.
		shadowOf((VideoView) player.findViewById(R.id.myvideoview)).getOnPreparedListener().onPrepared(null);
		// restart and resume run onResume, which reloads the list, so row 3 now shows its watched
		// icon and row 4 is unchanged.
		controller.restart().resume();
		assertEquals(2, ((ViewGroup) row(3)).getChildCount());
		assertEquals(1, ((ViewGroup) row(4)).getChildCount());
	}

	@Test
	public void episodeTapStartsThePlayerOfItsTag() {
		// play compares each id with video_id to decide whether to zero psz, so a value left by
		// another test is cleared.
		MainActivity.video_id = null;
		list.performItemClick(null, 0, 0);
		// Episodes 0 to 2 carry the tags سيرفر1 to سيرفر3, and episode 3 carries none.
		Class<?>[] players = { V2.class, V3.class, V4.class, V1.class };
		for (int k = 0; k < players.length; k++) {
			// psz is set to 700 before each tap, so the check shows play zeroing it for an episode
			// that differs from the last one.
			MainActivity.psz = 700;
			list.performItemClick(null, k, k);
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(players[k].getName(), started.getComponent().getClassName());
			assertEquals(MainActivity.ids[k], MainActivity.video_id);
			assertEquals(MainActivity.ids[k], MainActivity.name_to_save);
			assertEquals(0, MainActivity.psz);
		}
		MainActivity.psz = 700;
		// Episode 3 was the last one played, so psz keeps the 700 set just before.
		list.performItemClick(null, 3, 3);
		assertEquals("the episode played last resumes", 700, MainActivity.psz);
	}
}
