/*
 * Builds MainActivity once, with VideoHosts answering as the HTTP proxy, and prints the TextView
 * at child 1 of every grid cell, which is the title the grid test also reads.
 */
package com.pelmetra;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import videohosts.VideoHosts;

/**
 * The start, not part of the test run: opens MainActivity under Robolectric, with the video hosts'
 * stand-in as the HTTP proxy, and prints the title on each cell of the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The returned server is not kept, so it keeps running, and only its proxy system
		// properties are used.
		VideoHosts.start();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView list = (GridView) activity.findViewById(R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ViewGroup cell = (ViewGroup) list.getAdapter().getView(i, null, list);
			System.out.println(((TextView) cell.getChildAt(1)).getText());
		}
	}
}
