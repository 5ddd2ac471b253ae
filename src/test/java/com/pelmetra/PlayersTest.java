/*
 * Robolectric tests for the four players, each built directly, as MainActivity would start it
 * after filling video_id, name_to_save and psz. VideoHosts answers the host pages that V3 and V4
 * fetch over the proxy set in the system properties. V3 and V4 hand their stream URI to the
 * VideoView only later, so streamUri polls. watched reads the flag a player stores under
 * name_to_save in the same preferences MainActivity uses.
 */
package com.pelmetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.net.InetSocketAddress;

import videohosts.VideoHosts;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

	static String proxyPort;

	@BeforeClass
	public static void startVideoHosts() throws Exception {
		// The server runs for the whole class, and its port is kept because one test points
		// http.proxyPort at another server.
		proxyPort = String.valueOf(VideoHosts.start().getAddress().getPort());
	}

	static <T extends Activity> ActivityController<T> play(Class<T> player, String id) {
		// Setting the port again on every build undoes any proxy change left by an earlier test.
		System.setProperty("http.proxyPort", proxyPort);
		MainActivity.video_id = id;
		MainActivity.name_to_save = "saved-" + player.getSimpleName();
		// A nonzero psz lets the tests see the player seek to it on prepare.
		MainActivity.psz = 1200;
		return Robolectric.buildActivity(player).setup();
	}

	static ShadowVideoView video(Activity player) {
		return shadowOf((VideoView) player.findViewById(R.id.myvideoview));
	}

	/** The URI the player's background task hands to the VideoView. */
	static String streamUri(Activity player) throws InterruptedException {
		// Waits up to 500 rounds of 10 ms, about 5 seconds, idling the main looper so that a
		// result posted from the background runs. It returns null if nothing arrived in that time.
		for (int i = 0; i < 500 && video(player).getVideoURIString() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return video(player).getVideoURIString();
	}

	static boolean watched(Activity player) {
		return player.getSharedPreferences("new_m", Context.MODE_PRIVATE)
				.getBoolean(MainActivity.name_to_save, false);
	}

	@Test
	public void v1PlaysTheUriResumesMarksWatchedAndFinishes() {
		ActivityController<V1> controller = play(V1.class, "http://media.example.org/cartoons/sea-star-4.mp4");
		V1 player = controller.get();
		// V1 sets video_id as the URI at once, without fetching anything.
		assertEquals("http://media.example.org/cartoons/sea-star-4.mp4", video(player).getVideoURIString());
		assertEquals(View.VISIBLE, player.findViewById(R.id.loading).getVisibility());
		assertTrue(!watched(player));
		video(player).getOnPreparedListener().onPrepared(null);
		assertEquals(View.INVISIBLE, player.findViewById(R.id.loading).getVisibility());
		assertEquals(1200, ((VideoView) player.findViewById(R.id.myvideoview)).getCurrentPosition());
		assertTrue(watched(player));
		((VideoView) player.findViewById(R.id.myvideoview)).seekTo(5000);
		// Pausing writes the current position, 5000, back into psz.
		controller.pause();
		assertEquals(5000, MainActivity.psz);
		video(player).getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
	}

	@Test
	public void v2CuesAndPlaysTheYoutubeId() {
		V2 player = play(V2.class, "Yt7Kq2mPz4A").get();
		assertEquals("Yt7Kq2mPz4A", ((TextView) player.findViewById(R.id.youtubeplayerview)).getText().toString());
		assertTrue(watched(player));
	}

	@Test
	public void v3PlaysTheStreamUrlOfTheDailymotionPage() throws Exception {
		V3 player = play(V3.class, "x7mq2ab").get();
		// V3's URI carries plain slashes, while the page VideoHosts serves writes the URL with
		// "\/".
		assertEquals("http://www.dailymotion.com/cdn/H264-512x384/video/x7mq2ab.mp4", streamUri(player));
		video(player).getOnPreparedListener().onPrepared(null);
		assertEquals(1200, ((VideoView) player.findViewById(R.id.myvideoview)).getCurrentPosition());
		assertTrue(watched(player));
	}

	@Test
	public void v4PlaysTheSecondTokenOfTheVidtoPageOnTheIdsHost() throws Exception {
		V4 player = play(V4.class, "x-media.vidto.me-abc").get();
		// From the id, "media.vidto.me" is the host and "abc" the video. VideoHosts' two tokens
		// are "1abc" and "2abc" repeated 15 times to reach 60 characters, and the player uses the
		// second.
		assertEquals("http://media.vidto.me/" + "2abc".repeat(15) + "/video.mp4?start=0", streamUri(player));
	}

	@Test
	public void failedHostPagesGiveAnEmptyUri() throws Exception {
		// An empty id leaves "/embed/video/", which the ([^/]+) group cannot match. The slash in
		// "a/b" likewise leaves a path VideoHosts does not recognise. Both get 404, and each
		// player ends with an empty URI.
		assertEquals("V3, 404", "", streamUri(play(V3.class, "").get()));
		assertEquals("V4, 404", "", streamUri(play(V4.class, "x-media.vidto.me-a/b").get()));
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		plain.createContext("/", exchange -> {
			byte[] body = "<html>private video</html>".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		plain.start();
		try {
			MainActivity.video_id = "x7mq2ab";
			System.setProperty("http.proxyPort", String.valueOf(plain.getAddress().getPort()));
			// V3 is built without play here, so the proxy port stays on the server that answers
			// 200 with no stream_h264_url.
			assertEquals("V3, no stream_h264_url", "", streamUri(Robolectric.buildActivity(V3.class).setup().get()));
		} finally {
			// The server is stopped even if the assertion fails, and later tests get their port
			// back from play.
			plain.stop(0);
		}
	}

	@Test
	public void everyPlayerShowsItsBanner() {
		Class<?>[] players = { V1.class, V2.class, V3.class, V4.class };
		for (Class<?> player : players) {
			// An id in the vidto form is used for all four players, because V4 reads a host and a
			// video from it.
			Activity activity = play(player.asSubclass(Activity.class), "x-media.vidto.me-abc").get();
			assertEquals(View.VISIBLE, activity.findViewById(R.id.ad2).getVisibility());
		}
	}
}
