/*
 * Supplies wide banner rows, one per index in series, each taking its strings from
 * MainActivity.name_app. The constructor picks a random background for each row and reads each
 * row's favourite flag from the "new_m" preferences. getView then layers a background image, a
 * centred title, a 1-based row number at top right, two "-" fields along the bottom and, for
 * favourites, a star at top left. Images load through MainActivity.imageLoader, a nested listener
 * fades each URI in on its first load, and isProbablyArabic decides the title typeface.
 */
package com.pelmetra;

import android.content.Context;
import android.content.SharedPreferences;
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

public class ListAdapter2 extends BaseAdapter {
	/**
	 * Indices into MainActivity.name_app, in display order; the row number shown is the position
	 * in this array, not the stored value.
	 */
	int[] series;
	int x;
	int pading;
	private Context context;
	private ImageLoadingListener animateFirstDisplayListener;
	DisplayImageOptions options;
	boolean[] favorites;
	int[] backgroundIndex;
	int[] backgrounds = {R.drawable.ddd1,R.drawable.ddd2,R.drawable.ddd3,R.drawable.ddd4,R.drawable.ddd5,R.drawable.ddd6,R.drawable.ddd7
			,R.drawable.ddd8,R.drawable.ddd9,R.drawable.ddd10,R.drawable.ddd11,R.drawable.ddd12,R.drawable.ddd13,R.drawable.ddd14,R.drawable.ddd15
			,R.drawable.ddd16,R.drawable.ddd17,R.drawable.ddd18,R.drawable.ddd19,R.drawable.ddd20,R.drawable.ddd21,R.drawable.ddd22,R.drawable.ddd23
			,R.drawable.ddd24,R.drawable.ddd25,R.drawable.ddd26,R.drawable.ddd27,R.drawable.ddd28,R.drawable.ddd29,R.drawable.ddd30,R.drawable.ddd31
			,R.drawable.ddd32,R.drawable.ddd33};
	
	/**
	 * y is the row width in pixels and padding is 1/80 of it; e.g. y=800 gives padding 10 and a
	 * 780x390 banner. Each value in seriesIndices indexes MainActivity.name_app, whose entries need at
	 * least three "-" separated fields or getView fails.
	 */
	public ListAdapter2(int y,int[] seriesIndices, Context c) {
		x = y;
		pading= x /80;
		context = c;
		animateFirstDisplayListener = new AnimateFirstDisplayListener();
		series=seriesIndices;
		backgroundIndex= new int[series.length];
		// Picked with replacement, unlike ListAdapter1, so two rows may share a background.
		for (int i = 0; i < backgroundIndex.length; i++) {
			backgroundIndex[i] = (int)(backgrounds.length*Math.random());
			
		}
		favorites = new boolean[series.length];
		// A row is a favourite when key "M_" plus its name_app index is true; e.g. series value 12
		// reads "M_12", and a missing key counts as false. Flags are read once here, so later
		// preference changes appear only in a new adapter.
		SharedPreferences settings=context.getSharedPreferences("new_m", Context.MODE_PRIVATE);
		for (int i = 0; i < favorites.length; i++) {
			favorites[i] = settings.getBoolean("M_"+series[i], false);
		}
		// Corner radius 0 keeps banners square-cornered; both caches are off, so each row decodes
		// its drawable again.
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
	 * convertView is ignored and each call builds a new row; any exception, such as an entry with
	 * fewer than three "-" fields, makes this return null.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
				
		RelativeLayout layout = null;
		try {
						layout = new RelativeLayout(context);
						layout.setPadding(pading, pading, pading, pading);
				  		ImageView V = new ImageView(context);
				  		V.setLayoutParams(new RelativeLayout.LayoutParams(x-pading-pading,(x-pading-pading)/2));
				  		V.setScaleType(ScaleType.FIT_XY);
				  		MainActivity.imageLoader.displayImage("drawable://" + backgrounds[backgroundIndex[position]], V, options, animateFirstDisplayListener);
				  		AutoResizeTextView T1 = new AutoResizeTextView(context);
				  		T1.setText(MainActivity.name_app[series[position]].split("-")[0]);
						// The title has the same box as the image, so its centred text sits in the
						// middle of the banner.
						T1.setLayoutParams(new RelativeLayout.LayoutParams(x-pading-pading,(x-pading-pading)/2));
						T1.setTextAppearance(context, android.R.style.TextAppearance_Large);
						T1.setShadowLayer (2, 1, 1, Color.parseColor("#000033"));
						T1.setGravity(Gravity.CENTER);
						T1.setTextColor(Color.parseColor("#FFFFFF"));
						T1.setTextSize(T1.getTextSize() + 2);
						T1.setSingleLine(true);
						// Only titles holding an Arabic-block character get MainActivity.tf in
						// bold; other titles keep the typeface from the Large text appearance.
						if(isProbablyArabic(MainActivity.name_app[series[position]].split("-")[0]))T1.setTypeface(MainActivity.tf,Typeface.BOLD);
						
						AutoResizeTextView T2 = new AutoResizeTextView(context);
						// Row numbers are 1-based: position 0 shows "1 ".
						T2.setText((position+1)+" ");
						T2.setGravity(Gravity.RIGHT);
						// An x/5 square anchored at the top right, since no vertical rule moves it
						// down.
						RelativeLayout.LayoutParams T2_params=new RelativeLayout.LayoutParams(x/5, x/5);
						T2_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						T2.setLayoutParams(T2_params);
						T2.setTextAppearance(context, android.R.style.TextAppearance_Large);
						T2.setTypeface(MainActivity.tf3,Typeface.BOLD);
						T2.setShadowLayer (2, 1, 1, Color.parseColor("#000033"));
						T2.setTextColor(Color.parseColor("#FFFFFF"));
						T2.setTextSize(T2.getTextSize() +1);
						T2.setSingleLine(true);
						
						AutoResizeTextView T3 = new AutoResizeTextView(context);
						// For an entry "Title-A-B", T3 shows "B" at bottom right and T4 shows "A"
						// at bottom left, each padded with trailing spaces.
						T3.setText(MainActivity.name_app[series[position]].split("-")[2]+"  ");
						T3.setGravity(Gravity.RIGHT |Gravity.BOTTOM);
						RelativeLayout.LayoutParams T3_params=new RelativeLayout.LayoutParams(x/3, (x-pading-pading)/2);
						T3_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						T3_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						T3.setLayoutParams(T3_params);
						T3.setTextAppearance(context, android.R.style.TextAppearance_Large);
						T3.setShadowLayer (2, 1, 1, Color.parseColor("#000033"));
						T3.setTextColor(Color.parseColor("#FFFFFF"));
						T3.setTextSize(T3.getTextSize() +1);
						T3.setSingleLine(true);
						T3.setTypeface(MainActivity.tf4);
						
						
						AutoResizeTextView T4 = new AutoResizeTextView(context);
						T4.setText(MainActivity.name_app[series[position]].split("-")[1]+" ");
						T4.setGravity(Gravity.LEFT |Gravity.BOTTOM);    
						RelativeLayout.LayoutParams T4_params=new RelativeLayout.LayoutParams(x/2, (x-pading-pading)/2);
						T4_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
						T4_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						T4.setLayoutParams(T4_params);
						T4.setTextAppearance(context, android.R.style.TextAppearance_Large);
						T4.setTypeface(MainActivity.tf4,Typeface.BOLD);
						T4.setShadowLayer (2, 1, 1, Color.parseColor("#000033"));
						T4.setTextColor(Color.parseColor("#FFFFFF"));
						T4.setTextSize(T4.getTextSize() +1);
						T4.setSingleLine(true);
						
						// Children are added in drawing order, so the image lies under all text
						// and the star, added last, lies on top.
						layout.addView(V);
						layout.addView(T1);
						layout.addView(T2);
						layout.addView(T3);
						layout.addView(T4);
						
						if(favorites[position]){
							ImageView V_star = new ImageView(context);
							// With no layout rules the star sits at the top left as an x/7 square.
							V_star.setLayoutParams(new RelativeLayout.LayoutParams(x/7, x/7));
							V_star.setScaleType(ScaleType.FIT_XY);
							V_star.setPadding(3, 3, 0, 0);
							MainActivity.imageLoader.displayImage("drawable://" + R.drawable.star, V_star, options, animateFirstDisplayListener);
							layout.addView(V_star);
						}
		} catch (Exception e) {
			layout = null;

		}
		return layout;
	}
	
	/**
	 * Same first-load fade as in ListAdapter1, but this static list is separate and is shared by
	 * every ListAdapter2 for the process; the star URI is recorded in it too.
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
	
	/**
	 * Walks by code point, stepping two chars past a surrogate pair, and returns true at the first
	 * code point in 0x0600..0x06E0; an empty string gives false and null throws.
	 */
	public static boolean isProbablyArabic(String s) {
	    for (int i = 0; i < s.length();) {
	        int c = s.codePointAt(i);
	        if (c >= 0x0600 && c <= 0x06E0)
	            return true;
	        i += Character.charCount(c);
	    }
	    return false;
	} 
}
