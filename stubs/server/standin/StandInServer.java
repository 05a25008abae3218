// Stand-in, on 127.0.0.1, for the app's category web service (its ASMX method
// GetCategoriesByPackageName and its image folder) and for the YouTube Data API v3 (playlistItems,
// search, paging; thumbnails from the same folder). Its data is read from categories.tsv, videos.tsv and images/ in stubs/.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class StandInServer {
	public static final String SERVICE = "/Services/VideoApps.asmx", IMAGES = "/Images/AppImages/", API = "/youtube/v3/";
	/** Each request received: its path and query, a space, then its body. */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	private static final Path DATA = Paths.get("stubs");
	private static String baseUrl;

	/** Starts the server once and returns its base URL. */
	public static synchronized String start() throws IOException {
		if (baseUrl == null) {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", StandInServer::handle);
			server.start();
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		return baseUrl;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getRawQuery();
		String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
		requests.add(path + (query == null ? "" : "?" + query) + " " + body);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (query == null ? body : query).split("&")) {
			String[] nameValue = pair.split("=", 2);
			params.put(nameValue[0], nameValue.length == 2 ? URLDecoder.decode(nameValue[1], UTF_8) : "");
		}
		boolean categories = path.equals(SERVICE + "/GetCategoriesByPackageName");
		byte[] answer = null;
		if (categories && params.containsKey("PackageName")) {
			answer = categories(params.get("PackageName")).getBytes(UTF_8);
		} else if (path.equals(API + "playlistItems") || path.equals(API + "search")) {
			answer = videos(path.endsWith("search"), params).getBytes(UTF_8);
		} else if (path.startsWith(IMAGES)) {
			Path image = DATA.resolve("images").resolve(path.substring(IMAGES.length()));
			answer = Files.exists(image) ? Files.readAllBytes(image) : null;
		}
		// A category call without PackageName is the service's own error; anything else is unknown.
		exchange.sendResponseHeaders(answer != null ? 200 : categories ? 500 : 404, answer == null ? -1 : answer.length);
		if (answer != null) {
			exchange.getResponseBody().write(answer);
		}
		exchange.close();
	}

	private static List<String[]> rows(String file) throws IOException {
		return Files.readAllLines(DATA.resolve(file)).stream().map(line -> line.split("\t", -1)).collect(Collectors.toList());
	}

	/** The package's categories in file order; the header names each column's tag. */
	private static String categories(String packageName) throws IOException {
		List<String[]> rows = rows("categories.tsv");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><ArrayOfCategory xmlns=\"http://tempuri.org/\">");
		for (String[] row : rows) {
			if (row[0].equals(packageName)) {
				xml.append("<Category>");
				for (int i = 1; i < row.length; i++) {
					String tag = rows.get(0)[i];
					xml.append('<' + tag + '>').append(row[i].replace("&", "&amp;").replace("<", "&lt;")).append("</" + tag + '>');
				}
				xml.append("</Category>");
			}
		}
		return xml.append("</ArrayOfCategory>").toString();
	}

	/**
	 * One page of a playlist's videos, or of those whose titles hold every word of q; a page token
	 * is the index of its page's first video.
	 */
	private static String videos(boolean search, Map<String, String> params) throws IOException {
		List<String[]> matches = new ArrayList<String[]>();
		for (String[] video : rows("videos.tsv")) {
			boolean match = search || video[1].equals(params.get("playlistId"));
			for (String word : search ? params.getOrDefault("q", "").toLowerCase().split(" ") : new String[0]) {
				match &= video[2].toLowerCase().contains(word);
			}
			if (match) {
				matches.add(video);
			}
		}
		int start = Integer.parseInt(params.getOrDefault("pageToken", "0"));
		int end = Math.min(matches.size(), start + Integer.parseInt(params.getOrDefault("maxResults", "5")));
		// Unlike the API's opaque tokens, a token here is a plain index: 23 matches at 20 per page
		// give token "20", and the page from 20 has none.
		StringBuilder json = new StringBuilder(end < matches.size() ? "{\"nextPageToken\":\"" + end + "\"," : "{");
		json.append("\"items\":[");
		for (int i = start; i < end; i++) {
			String[] video = matches.get(i);
			String id = "{\"videoId\":\"" + video[0] + "\"}";
			json.append(i > start ? "," : "").append(search ? "{\"id\":" + id + "," : "{")
					.append("\"snippet\":{\"title\":\"").append(video[2].replace("\\", "\\\\").replace("\"", "\\\""))
					.append("\",\"thumbnails\":{\"high\":{\"url\":\"" + baseUrl + IMAGES + "thumb.png\"}}")
					.append(search ? "" : ",\"resourceId\":" + id).append("}}");
		}
		return json.append("]}").toString();
	}
}
