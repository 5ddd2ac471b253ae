/*
 * Plays a video whose direct file URL is built at run time from the parts of
 * MainActivity.video_id. The id is split on "-": the part at index 2 picks the embed page to
 * download, and the part at index 1 becomes the host of the final URL. A 60-character token taken
 * from the page goes between them. A background task does the download and parsing, then sets the
 * VideoView's URI on the UI thread. Everything else matches the other VideoView players, including
 * the psz seek and save, the "new_m" flag and finishing at completion.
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

import java.util.StringTokenizer;

public class V4 extends Activity {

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
        DownloadWebPageTask task = new DownloadWebPageTask();
        // Runs doInBackground off the main thread; the argument array is not read.
        task.execute(new String[] { "" });
        MediaController mc = new MediaController(V4.this);
        videoView.setMediaController(mc);
        videoView.setKeepScreenOn(true);
	    mc.show();
	    videoView.setOnPreparedListener(new OnPreparedListener() {  
	    	public void onPrepared(MediaPlayer mediaPlayer) {  
	    		// Reaching this point means the built URL opened, so the panel hides and playback
	    		// jumps to the position saved by onPause.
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
            public void onCompletion(MediaPlayer arg0)  {
            	V4.this.finish();
            }
        });
    }
	@Override
    protected void onPause()  {
		try {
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
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
        	String response = "";
        	try {
        		String vidto = HttpClass.data(
        				"http://vidto.me/embed-"+MainActivity.video_id.split("-")[2]+"-640x360.html");
        		// "position|" is nine characters long, so the text kept starts just after it and
        		// is treated as a pipe-separated list.
        		int start = vidto.indexOf("position|");
        		vidto = vidto.substring(start+9).replace("||", "|");
        		StringTokenizer st = new StringTokenizer(vidto, "|");
        		String first = "";
        		String second = "";
        		// Take the second 60-character token, or the first if there is only one
        		for(int i=0;i<500;i++) {
        			try {
        				String token = st.nextToken();
        				if (token.length() == 60) {
        					// first still holds the "" literal until a token is stored, so this
        					// reference comparison tells whether one has been found yet.
        					if (first != "") {
        						second = token;
        						break;
        					} else {
        						first = token;
        					}
        				}
        			} catch(Exception e){
        			}
        		}
        		// If no 60-character token turns up, both values are empty and the built URL ends
        		// up with an empty path segment.
        		if (second != "") {
        			vidto = second;
        		} else {
        			vidto = first;
        		}
        		response = "http://"+MainActivity.video_id.split("-")[1]+"/"+vidto+"/video.mp4?start=0";
        	} catch(Exception e){	
        	}
            // Any failure, such as an id with fewer than three parts, returns an empty string.
            return response;
        }
        @Override
        protected void onPostExecute(String result) {
        	try {
        		// A failure here is swallowed, so onPrepared never runs and the loading panel
        		// stays visible.
        		videoView.setVideoURI(Uri.parse(result)); 
        	} catch(Exception e) {
        	}
        }
    }
}
