/* Stand-in for the YouTube player library's player (not served here): the calls the app makes. */
package com.google.android.youtube.player;

public interface YouTubePlayer {

	void cueVideo(String videoId);

	void setFullscreen(boolean fullscreen);

	void setShowFullscreenButton(boolean show);

	void play();

	interface Provider {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}
}
