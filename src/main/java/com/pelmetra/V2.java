/*
 * Plays MainActivity.video_id through the YouTube Android player instead of a VideoView, with the
 * same banner ad and toast as the other players. onCreate starts the player's asynchronous
 * initialization with this activity as its listener, then loads the ad. When initialization
 * succeeds on a fresh start, the video is cued and played, and a true flag is written under
 * MainActivity.name_to_save in the "new_m" preferences.
 */
package com.pelmetra;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer.OnInitializedListener;
import com.google.android.youtube.player.YouTubePlayer.Provider;
import com.google.android.youtube.player.YouTubePlayerView;

public class V2 extends YouTubeBaseActivity implements OnInitializedListener{
	
    /**
     * Key handed to YouTubePlayerView.initialize in onCreate.
     */
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    private AdView adView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2);
        YouTubePlayerView youTubePlayerView = (YouTubePlayerView) findViewById(R.id.youtubeplayerview);
        // Initialization is asynchronous, and its result arrives in onInitializationSuccess or
        // onInitializationFailure on this class.
        youTubePlayerView.initialize(API_KEY, V2.this);
        adView = (AdView)findViewById(R.id.ad2);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
        	public void onAdLoaded() {
        		final Toast toast = Toast.makeText(getApplicationContext(), "يمكنك الضغط على الإعلان لإخفاءه", Toast.LENGTH_LONG);
        	    TextView toastTV = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
        	    toastTV.setTextSize(22);
        	    toastTV.setTextColor(Color.parseColor("#ff9933"));
        	    toastTV.setGravity(Gravity.CENTER);
        	    toast.show(); 
        	}
            public void onAdClosed() {
                	// Closing the ad removes the banner from the layout entirely.
                	adView.setVisibility(View.GONE);
                }
        });
    }

    @Override
    public void onInitializationFailure(Provider provider, YouTubeInitializationResult result) {
        
    }

    @Override
    public void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player keeps its own video and position, so cueing, playing and writing the
        // flag are skipped in that case.
        if (!wasRestored) {
            player.cueVideo(MainActivity.video_id);
            // cueVideo only loads the video and play starts it; turning fullscreen off and hiding
            // its button keeps playback inside this layout.
            player.setFullscreen(false);
            player.setShowFullscreenButton(false);
            player.play();
            SharedPreferences settings = getSharedPreferences("new_m",MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean(MainActivity.name_to_save, true);
            editor.commit();
        }
    }

}
