/*
 * Supplies slim banner rows, one per index in series, each a random background image with the
 * first "-" field of MainActivity.order_app2 centred over it in white. The constructor fixes the
 * padding and picks a background for each row. getView builds a new row from those fields on every
 * call, loading the image through MainActivity.imageLoader, and a nested listener fades each URI
 * in on its first load.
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
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ListAdapter3 extends BaseAdapter {
	/**
	 * Indices into MainActivity.order_app2, in display order.
	 */
	int[] series;
	int x;
	int pading;
	private Context context;
	private ImageLoadingListener animateFirstDisplayListener;
	int[] backgroundIndex;
	DisplayImageOptions options;
	int[] backgrounds = {R.drawable.ddd1,R.drawable.ddd2,R.drawable.ddd3,R.drawable.ddd4,R.drawable.ddd5,R.drawable.ddd6
			,R.drawable.ddd7,R.drawable.ddd8,R.drawable.ddd9,R.drawable.ddd10,R.drawable.ddd11,R.drawable.ddd12,R.drawable.ddd13,R.drawable.ddd14,R.drawable.ddd15
			,R.drawable.ddd16,R.drawable.ddd17,R.drawable.ddd18,R.drawable.ddd19,R.drawable.ddd20,R.drawable.ddd21,R.drawable.ddd22,R.drawable.ddd23
			,R.drawable.ddd24,R.drawable.ddd25,R.drawable.ddd26,R.drawable.ddd27,R.drawable.ddd28,R.drawable.ddd29,R.drawable.ddd30,R.drawable.ddd31
			,R.drawable.ddd32,R.drawable.ddd33};
	
	/**
	 * y is the row width in pixels and padding is 1/80 of it; e.g. y=800 gives padding 10 and a
	 * 780x156 banner. Each value in seriesIndices indexes MainActivity.order_app2.
	 */
	public ListAdapter3(int y,int[] seriesIndices, Context c) {
		x = y;
		pading= x /80;
		context = c;
		animateFirstDisplayListener = new AnimateFirstDisplayListener();
		series=seriesIndices;
		backgroundIndex= new int[series.length];
		// Chosen with replacement, so rows may repeat a background; each pick is below 33 because
		// Math.random is under 1.
		for (int i = 0; i < backgroundIndex.length; i++) {
			backgroundIndex[i] = (int)(backgrounds.length*Math.random());
		}
		// Radius 0 keeps the corners square; with both caches off, each new row decodes its
		// drawable again.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();
	}
	public int getCount() {
		return series.length;
	}
	public Object getItem(int position) {
		return position;
	}
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * convertView is ignored, and any exception, such as an index past the end of order_app2,
	 * makes this return null.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
				
		RelativeLayout layout = null;
		try {
						layout = new RelativeLayout(context);
						layout.setPadding(pading, pading, pading, pading);
				  		ImageView V = new ImageView(context);
				  		// Height is a fifth of the inner width; the label uses the same box, so
				  		// its centred text sits in the middle of the image.
				  		V.setLayoutParams(new RelativeLayout.LayoutParams(x-pading-pading,(x-pading-pading)/5));
				  		V.setScaleType(ScaleType.FIT_XY);
				  		MainActivity.imageLoader.displayImage("drawable://" + backgrounds[backgroundIndex[position]], V, options, animateFirstDisplayListener);
				  		AutoResizeTextView T1 = new AutoResizeTextView(context);
				  		T1.setText(MainActivity.order_app2[series[position]].split("-")[0]);
						T1.setLayoutParams(new RelativeLayout.LayoutParams(x-pading-pading,(x-pading-pading)/5));
						T1.setTextAppearance(context, android.R.style.TextAppearance_Large);
						// This bold default typeface is replaced by MainActivity.tf a few lines
						// down; the size bump reads the size set by the Large appearance.
						T1.setTypeface(null, Typeface.BOLD);
						T1.setShadowLayer (2, 1, 1, Color.parseColor("#000033"));
						T1.setGravity(Gravity.CENTER);
						T1.setTextColor(Color.parseColor("#FFFFFF"));
						T1.setTextSize(T1.getTextSize() + 2);
						T1.setSingleLine(true);
						T1.setTypeface(MainActivity.tf);
						
						// The image is added first so the label draws over it.
						layout.addView(V);
						layout.addView(T1);
		} catch (Exception e) {
			layout = null;

		}
		return layout;
	}
	
	/**
	 * This static list is separate from the other adapters' listeners and is shared by every
	 * ListAdapter3 for the process, so a background fades in only the first time it loads here.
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
