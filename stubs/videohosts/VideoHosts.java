/*
 * Stand-in for the video hosts' embed pages that V3 (Dailymotion) and V4 (vidto) read, which this
 * machine can't reach: a small HTTP server on 127.0.0.1, set as the JVM's HTTP proxy, so the
 * requests keep the code's URLs. It answers /embed/video/<id> with a page holding a stream URL made
 * from the id, /embed-<id>-640x360.html with a "position|" word list holding two 60-character
 * tokens made from the id, and anything else with 404.
 */
package videohosts;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoHosts {

	static final Pattern DAILYMOTION = Pattern.compile("/embed/video/([^/]+)");
	static final Pattern VIDTO = Pattern.compile("/embed-([^/]+)-640x360\\.html");

	/** Starts the server at a free port and points http.proxyHost and http.proxyPort at it. */
	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String page = null;
			Matcher m;
			if ((m = DAILYMOTION.matcher(path)).matches()) {
				String url = "http://www.dailymotion.com/cdn/H264-512x384/video/" + m.group(1) + ".mp4";
				page = "<script>var info = {\"title\":\"" + m.group(1) + "\",\"stream_h264_url\":\""
						+ url.replace("/", "\\/") + "\",\"autoplay\":true};</script>";
			} else if ((m = VIDTO.matcher(path)).matches()) {
				page = "<script>eval('jwplayer|setup|position|file|" + token("1", m.group(1)) + "||image|"
						+ token("2", m.group(1)) + "|mp4|width'.split('|'))</script>";
			}
			byte[] body = (page == null ? "Not Found" : page).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** The prefix and the id, repeated to 60 characters. */
	static String token(String prefix, String id) {
		StringBuilder token = new StringBuilder();
		while (token.length() < 60) token.append(prefix).append(id);
		return token.substring(0, 60);
	}
}
