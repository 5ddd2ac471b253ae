/*
 * Plays the video whose URI is in MainActivity.video_id full screen in a VideoView, with a banner
 * ad loaded in the same layout. onCreate loads the ad, wires the player and its listeners, and
 * starts playback. When the video is prepared, the prepared listener hides the loading panel,
 * seeks to the position held in MainActivity.psz and writes a true flag under
 * MainActivity.name_to_save into the "new_m" preferences. onPause saves the current position back
 * into MainActivity.psz and onResume shows the loading panel again, so the next prepare resumes
 * where playback stopped; completion closes the activity.
 */
package com.pelmetra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class V1 extends Activity {

	private VideoView videoView;
	private LinearLayout loading;
	private AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Full screen hides the status bar, and keep-screen-on stops the display sleeping while
        // the video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.v1);
        adView = (AdView)findViewById(R.id.ad2);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // A loaded ad triggers a long toast with enlarged, orange, centred text; closing the ad
        // sets the banner to GONE so it no longer takes layout space.
        adView.setAdListener(new AdListener() {
        	public void onAdLoaded() {
        		final Toast toast = Toast.makeText(getApplicationContext(), "يمكنك الضغط على الإعلان لإخفاءه", Toast.LENGTH_LONG);
        	    // Takes the first child of the toast's default view as its TextView so the message
        	    // can be restyled.
        	    TextView toastTV = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
        	    toastTV.setTextSize(22);
        	    toastTV.setTextColor(Color.parseColor("#ff9933"));
        	    toastTV.setGravity(Gravity.CENTER);
        	    toast.show(); 
        	}
            public void onAdClosed() {
                	adView.setVisibility(View.GONE);
                }
        });
        loading = (LinearLayout)findViewById(R.id.loading);
		videoView = (VideoView) findViewById(R.id.myvideoview);
        // The URI comes from a static field set elsewhere, so it must be assigned before this
        // activity starts.
        videoView.setVideoURI(Uri.parse(MainActivity.video_id));
        MediaController mc = new MediaController(V1.this);
        videoView.setMediaController(mc);
        videoView.setKeepScreenOn(true);
	    mc.show();
	    videoView.setOnPreparedListener(new OnPreparedListener() {  
	    	public void onPrepared(MediaPlayer mediaPlayer) {  
	    		loading.setVisibility(View.INVISIBLE);
	    		// Seeks to the millisecond position saved by onPause; a value of zero plays from
	    		// the start.
	    		videoView.seekTo(MainActivity.psz);
	            videoView.requestFocus();
	            SharedPreferences settings = getSharedPreferences("new_m",MODE_PRIVATE);
	            SharedPreferences.Editor editor = settings.edit();
	            // The flag is written only after the source has prepared, so a URI that never
	            // loads does not set it; commit writes synchronously.
	            editor.putBoolean(MainActivity.name_to_save, true);
	            editor.commit();
	        }
	    });
        videoView.requestFocus();
        // Called before preparation finishes; VideoView begins playing once the source is
        // prepared.
        videoView.start();
        videoView.setOnCompletionListener(new OnCompletionListener()    {
            public void onCompletion(MediaPlayer arg0)  {
            	V1.this.finish();
            }
        });
    }
	@Override
    protected void onPause()  {
		try {
			// Any exception is swallowed so that super.onPause is always reached.
			MainActivity.psz = videoView.getCurrentPosition();
        } catch(Exception e) {
        }
        super.onPause();
    }
	@Override
    protected void onResume()  {
		try {
	        // The panel stays visible until onPrepared hides it again.
	        loading.setVisibility(View.VISIBLE);
        } catch(Exception e) {
        }
        super.onResume();
    }
}
