/* Stand-in for the ad listener of Google's ads library (not served here); AdView never calls it. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
