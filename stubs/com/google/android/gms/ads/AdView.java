/*
 * Stand-in for the banner of Google's ads library, which the registries here don't serve; ad
 * services are not rebuilt. A plain banner that shows the word "إعلان", loads nothing and never
 * calls its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("إعلان");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.parseColor("#455a64"));
		setPadding(0, 16, 0, 16);
	}

	public void loadAd(AdRequest request) {
	}

	public void setAdListener(AdListener listener) {
	}
}
