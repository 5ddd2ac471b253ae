/*
 * Supplies tiles for a list or grid, one per name entry: a square background image with the
 * entry's first "-" field centred over it. The constructor derives sizes from the cell width,
 * gives each entry its own background from a fixed pool and builds image loader options. getView
 * reads those fields to build a new tile on each call, loading the image through
 * MainActivity.imageLoader.
 */
package com.pelmetra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ListAdapter1 extends BaseAdapter {

	/**
	 * Only the text before the first "-" is shown; e.g. "Alpha-2" shows "Alpha".
	 */
	String[] name;
	int x;
	int pading;
	private Context context;
	private ImageLoadingListener animateFirstDisplayListener;
	DisplayImageOptions options;
	int[] backgroundIndex;
	int[] backgrounds = {R.drawable.ddd1,R.drawable.ddd2,R.drawable.ddd3,R.drawable.ddd4,R.drawable.ddd5,R.drawable.ddd6,R.drawable.ddd7
			,R.drawable.ddd8,R.drawable.ddd9,R.drawable.ddd10,R.drawable.ddd11,R.drawable.ddd12,R.drawable.ddd13,R.drawable.ddd14,R.drawable.ddd15
			,R.drawable.ddd16,R.drawable.ddd17,R.drawable.ddd18,R.drawable.ddd19,R.drawable.ddd20,R.drawable.ddd21,R.drawable.ddd22,R.drawable.ddd23
			,R.drawable.ddd24,R.drawable.ddd25,R.drawable.ddd26,R.drawable.ddd27,R.drawable.ddd28,R.drawable.ddd29,R.drawable.ddd30,R.drawable.ddd31
			,R.drawable.ddd32,R.drawable.ddd33};
	
	/**
	 * w is the cell width in pixels and padding is a tenth of it; e.g. w=300 gives padding 30, a
	 * 240x240 image and corner radius 150-30=120, half its side, so the image shows as a circle.
	 */
	public ListAdapter1(int w,String[] name1, Context c) {
		name = name1;
		x = w;
		pading = w / 10;
		context = c;
		animateFirstDisplayListener = new AnimateFirstDisplayListener();
		backgroundIndex= new int[name.length];
		// Each item gets a distinct random background
		List<Integer> indices = new ArrayList<Integer>();
		for (int c2 = 0; c2 < backgrounds.length; c2++) {
			indices.add(c2); 
		}
		// Draws without replacement, removing each picked slot, so no two entries share a
		// background; name may hold at most backgrounds.length entries, because a draw from an
		// empty pool throws.
		for (int c3 = 0; c3 < backgroundIndex.length; c3++) {
			int arrIndex = (int)(indices.size()*Math.random());
			int indice = indices.get(arrIndex);
			indices.remove(arrIndex);
			backgroundIndex[c3] = indice;
		}
		// Both caches are off, so each new tile decodes its drawable again.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer((x/2)-pading))
				.build();
	}

	public int getCount() {
		return name.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * convertView is ignored and a new tile is built on each call; any exception while building
	 * makes this return null.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
				
		RelativeLayout layout = null;
		try {
						layout = new RelativeLayout(context);
						layout.setPadding(pading, pading, pading, pading);
				  		ImageView V = new ImageView(context);
				  		V.setLayoutParams(new LinearLayout.LayoutParams(x-pading-pading, x-pading-pading));
				  		V.setScaleType(ScaleType.FIT_XY);
				  		AutoResizeTextView T1 = new AutoResizeTextView(context);
				  		T1.setText(name[position].split("-")[0]);
						T1.setLayoutParams(new LinearLayout.LayoutParams(x-pading-pading, x-pading-pading));
						// The size bump below reads the size this appearance sets; the later
						// setTypeface(MainActivity.tf) replaces the bold default typeface.
						T1.setTextAppearance(context, android.R.style.TextAppearance_Large);
						T1.setTypeface(null, Typeface.BOLD);
						T1.setShadowLayer (2, 1, 1, Color.parseColor("#000033"));
						T1.setGravity(Gravity.CENTER);
						T1.setTextSize(T1.getTextSize() + 2);
						T1.setSingleLine(true);
						T1.setTypeface(MainActivity.tf);
				  		MainActivity.imageLoader.displayImage("drawable://" + backgrounds[backgroundIndex[position]], V, options, animateFirstDisplayListener);
				  		layout.addView(V);
						layout.addView(T1);
		} catch (Exception e) {
			layout = null;

		}
		return layout;
	}


	/**
	 * Fades an image in only the first time its URI loads; the static list is shared by every
	 * ListAdapter1 for the life of the process.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	
}
