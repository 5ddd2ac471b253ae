/*
 * Plays a video whose URL is found at run time. A background task downloads an embed page for
 * MainActivity.video_id, pulls the H.264 stream URL out of the page's embedded JSON and hands it
 * to the VideoView. Apart from that lookup, the activity follows the same lifecycle as the direct
 * player: ad and toast, a seek to MainActivity.psz on prepare, the position saved on pause, the
 * "new_m" flag written under MainActivity.name_to_save, and the activity finished at completion.
 * It reuses the v1 layout, so that layout must hold the same view ids.
 */
package com.pelmetra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.AsyncTask;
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

public class V3 extends Activity {

	private VideoView videoView;
	private LinearLayout loading;
	private AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.v1);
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
                	adView.setVisibility(View.GONE);
                }
        });
        loading = (LinearLayout)findViewById(R.id.loading);
		videoView = (VideoView) findViewById(R.id.myvideoview);
        // The URI is set only when the task finishes on the UI thread, and until then the loading
        // panel stays visible; the argument array is not read.
        DownloadWebPageTask task = new DownloadWebPageTask();
        task.execute(new String[] { "" });
        MediaController mc = new MediaController(V3.this);
        videoView.setMediaController(mc);
        videoView.setKeepScreenOn(true);
	    mc.show();
	    videoView.setOnPreparedListener(new OnPreparedListener() {
	    	public void onPrepared(MediaPlayer mediaPlayer) {
	    		// Reaching this point means the fetched stream opened, so the panel hides and
	    		// playback jumps to the saved position.
	    		loading.setVisibility(View.INVISIBLE);
	    		videoView.seekTo(MainActivity.psz);
	            videoView.requestFocus();
	            SharedPreferences settings = getSharedPreferences("new_m",MODE_PRIVATE);
	            SharedPreferences.Editor editor = settings.edit();
	            editor.putBoolean(MainActivity.name_to_save, true);
	            editor.commit();
	        }
	    });
        videoView.requestFocus();
        videoView.start();
        videoView.setOnCompletionListener(new OnCompletionListener()    {
            public void onCompletion(MediaPlayer arg0) {
            	V3.this.finish();
            }
        });
    }
	@Override
    protected void onPause() {
		try {
			// Stores the position for the next prepare, and any exception is swallowed so
			// super.onPause still runs.
			MainActivity.psz = videoView.getCurrentPosition();
        } catch(Exception e) {
        }
        super.onPause();
    }
	@Override
    protected void onResume()  {
		try {
	        loading.setVisibility(View.VISIBLE);
        } catch(Exception e) {
        }
        super.onResume();
    }
	private class DownloadWebPageTask extends AsyncTask<String, Void, String>  {
        @Override
        protected String doInBackground(String... urls)  {
        	// Stays empty if any step fails, and onPostExecute then receives an empty string.
        	String response = "";
        	try {
        		String page = HttpClass.data(
        				"http://www.dailymotion.com/embed/video/"+MainActivity.video_id+"?html");
        		// Cuts the page from the key onward and ends at the next "," sequence; the key's
        		// own length is then dropped, leaving only the value. For a page holding
        		// "stream_h264_url":"http:\/\/h\/v.mp4","x", the value is http:\/\/h\/v.mp4.
        		int start = page.indexOf("\"stream_h264_url\":\"");
        		page = page.substring(start);
        		int end = page.indexOf("\",\"");
        		String streamUrl = page.substring("\"stream_h264_url\":\"".length(), end);
        		response = streamUrl.replace("\\", "");
        	} catch(Exception e){
        	}
            return response;
        }
        @Override
        protected void onPostExecute(String result)  {
        	try {
        		// If setVideoURI fails the error is swallowed, and onPrepared never runs, so the
        		// loading panel stays shown.
        		videoView.setVideoURI(Uri.parse(result)); 
        	} catch(Exception e) {
        	}
        }
    }
}
