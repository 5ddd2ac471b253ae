/*
 * Stand-in for the YouTube player library's view (not served here), which plays nothing: initialize
 * hands the listener a player at once, and the view shows the cued video's id once play() is called.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/**
	 * The key is ignored here. The real library checks it with the YouTube service and can call
	 * onInitializationFailure.
	 */
	public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			String cued;

			public void cueVideo(String videoId) {
				cued = videoId;
			}

			public void setFullscreen(boolean fullscreen) {
			}

			public void setShowFullscreenButton(boolean show) {
			}

			public void play() {
				setText(cued);
			}
		}, false);
	}
}
