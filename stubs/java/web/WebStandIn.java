// Stand-in for the web servers the app talks to: one small HTTP server on this machine that the
// app reaches through the http.proxyHost/http.proxyPort setting. It serves files from a folder as
// <folder>/<host><path> (the query ignored, 404 when missing), and computes the Twitter v1 answers
// the app asks for from <folder>/twitter/tweets.json and lists.json.
package web;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.json.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class WebStandIn
{
	private final Path folder;
	private final HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public WebStandIn(Path folder) throws IOException
	{
		this.folder = folder.toAbsolutePath().normalize();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Points the JVM's HTTP proxy setting at this server. */
	public void useAsProxy()
	{
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop()
	{
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/** The addresses asked for so far, host and path, and the query when there is one. */
	public List<String> getRequests()
	{
		return requests;
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host").replaceFirst(":.*", "");
		String path = uri.getPath();
		requests.add(host + path + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
		Path file = folder.resolve(host + path).normalize();
		byte[] body = twitter(host, path, uri.getRawQuery());
		if (body == null && file.startsWith(folder) && Files.isRegularFile(file)) {
			body = Files.readAllBytes(file);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/**
	 * Twitter v1: a user's timeline, a list's statuses (its members' tweets), newest first, and
	 * search ({"results": [...]}, text containing q); null for other addresses and unknown names.
	 */
	@SuppressWarnings("unchecked")
	private byte[] twitter(String host, String path, String query) throws IOException
	{
		Matcher list = Pattern.compile("/1/([^/]+)/lists/([^/]+)/statuses\\.json").matcher(path);
		boolean api = host.equals("api.twitter.com"), timeline = api && path.equals("/1/statuses/user_timeline.json");
		boolean search = host.equals("search.twitter.com") && path.equals("/search.json");
		if (!timeline && !search && !(api && list.matches())) {
			return null;
		}
		Context cx = Context.enter();
		try {
			Scriptable scope = cx.initSafeStandardObjects();
			// Parameters such as count, page and since_id are ignored, so every matching tweet
			// comes back, where Twitter capped a timeline at count, 20 by default.
			List<Object> members = timeline ? Collections.<Object>singletonList(param(query, "screen_name"))
				: search ? null : (List<Object>) ((Map<?, ?>) json(cx, scope, "lists.json")).get(list.group(1) + "/" + list.group(2));
			List<Map<?, ?>> tweets = new ArrayList<Map<?, ?>>();
			for (Object tweet : (List<?>) json(cx, scope, "tweets.json")) {
				Map<?, ?> user = (Map<?, ?>) ((Map<?, ?>) tweet).get("user");
				String text = ((Map<?, ?>) tweet).get("text").toString().toLowerCase(Locale.US);
				// Search here is a case-insensitive substring test on the text, not Twitter's word
				// search, and it has no rpp limit on the number of results.
				if (search ? text.contains(param(query, "q").toLowerCase(Locale.US)) : members != null && members.contains(user.get("screen_name"))) {
					tweets.add((Map<?, ?>) tweet);
				}
			}
			// A timeline for a name with no tweets gives a 404 here, where Twitter answered an
			// existing user with no tweets with an empty array.
			if (members == null && !search || timeline && tweets.isEmpty()) {
				return null;
			}
			tweets.sort(Comparator.comparing(WebStandIn::createdAt).reversed());
			Object[] answer = tweets.toArray();
			// Each search result carries only from_user, created_at, text and profile_image_url, a
			// small subset of the fields Twitter's search results had.
			for (int i = 0; search && i < answer.length; i++) {
				Map<?, ?> user = (Map<?, ?>) tweets.get(i).get("user");
				Scriptable result = cx.newObject(scope);
				ScriptableObject.putProperty(result, "from_user", user.get("screen_name"));
				ScriptableObject.putProperty(result, "created_at", tweets.get(i).get("created_at"));
				ScriptableObject.putProperty(result, "text", tweets.get(i).get("text"));
				ScriptableObject.putProperty(result, "profile_image_url", user.get("profile_image_url"));
				answer[i] = result;
			}
			Scriptable json = cx.newArray(scope, answer);
			if (search) {
				ScriptableObject.putProperty(json = cx.newObject(scope), "results", cx.newArray(scope, answer));
			}
			return NativeJSON.stringify(cx, scope, json, null, null).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JsonParser.ParseException e) {
			throw new IOException(e);
		} finally {
			Context.exit();
		}
	}

	private Object json(Context cx, Scriptable scope, String name) throws IOException, JsonParser.ParseException
	{
		return new JsonParser(cx, scope).parseValue(new String(Files.readAllBytes(folder.resolve("twitter").resolve(name)), StandardCharsets.UTF_8));
	}

	private static String param(String query, String name) throws IOException
	{
		for (String pair : (query == null ? "" : query).split("&")) {
			if (pair.startsWith(name + "=")) {
				return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
			}
		}
		return "";
	}

	private static Long createdAt(Map<?, ?> tweet)
	{
		try {
			return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(tweet.get("created_at").toString()).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
