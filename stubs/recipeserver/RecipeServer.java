// Stand-in for the recipe web service: a local HTTP server, used by the app as its HTTP proxy.
package recipeserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import org.json.JSONArray;
import org.json.JSONObject;

public class RecipeServer {
	public static final List<String> feedbacks = Collections.synchronizedList(new ArrayList<>());
	private static volatile String dataFile;
	private static HttpServer server;

	// Starts the server once (later calls only switch the data file); returns its port on 127.0.0.1.
	public static synchronized int start(String dataFile) {
		RecipeServer.dataFile = dataFile;
		if (server == null) {
			Thread t = new Thread(() -> { // a daemon thread, so the server's own threads are daemons too
				try {
					HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
					s.createContext("/", RecipeServer::handle);
					s.setExecutor(Executors.newCachedThreadPool(r -> {
						Thread h = new Thread(r, "RecipeServer");
						h.setDaemon(true);
						return h;
					}));
					s.start();
					server = s;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			t.setDaemon(true);
			t.start();
			try {
				t.join();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			if (server == null) throw new IllegalStateException("RecipeServer did not start");
		}
		return server.getAddress().getPort();
	}

	private static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath(); // also right for proxy-style absolute URIs
			Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
			p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			File file = new File(dataFile).getAbsoluteFile();
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", Files.readAllBytes(new File(file.getParentFile(), "placeholder.png").toPath()));
				return;
			}
			if (path.startsWith("/app/")) {
				send(ex, 200, "application/vnd.android.package-archive", ("apk:" + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			JSONObject data = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			JSONArray dishs = data.optJSONArray("dishs");
			if (dishs == null) dishs = new JSONArray();
			Object out = null;
			switch (path) {
				case "/so5/getSoData/": {
					String s = p.getOrDefault("s", "");
					int page = 1;
					try {
						page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
					} catch (NumberFormatException ignored) {
					}
					JSONArray hits = new JSONArray();
					int skip = (page - 1) * 10;
					for (int i = 0; i < dishs.length() && hits.length() < 10; i++) {
						JSONObject d = dishs.getJSONObject(i);
						if (d.optString("name").contains(s) || d.optString("burdens").contains(s)) {
							if (skip > 0) skip--;
							else hits.put(d);
						}
					}
					out = new JSONObject().put("data", new JSONObject().put("dishs", hits.length() > 0 ? hits : JSONObject.NULL));
					break;
				}
				case "/main/getAppVersionInfo":
					out = data.optJSONObject("versions") == null ? null : data.optJSONObject("versions").optJSONObject(p.getOrDefault("name", ""));
					break;
				case "/main/getPromptMessage":
					out = data.opt("prompt");
					break;
				case "/main/getAppData":
					out = data.opt("appData");
					break;
				case "/dish/getDishInfo":
					for (int i = 0; i < dishs.length(); i++)
						if (dishs.getJSONObject(i).optString("code").equals(p.get("code"))) out = dishs.getJSONObject(i);
					break;
				case "/dish/getLikeList": {
					List<JSONObject> all = new ArrayList<>();
					for (int i = 0; i < dishs.length(); i++) all.add(dishs.getJSONObject(i));
					all.sort((a, b) -> Double.compare(num(b), num(a)));
					out = new JSONArray(all.subList(0, Math.min(10, all.size())));
					break;
				}
				case "/main/feedback":
					feedbacks.add(p.getOrDefault("content", ""));
					out = new JSONObject().put("result", "ok");
					break;
			}
			if (out == null) send(ex, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
			else send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			try {
				send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private static double num(JSONObject d) {
		try {
			return Double.parseDouble(d.optString("allClick"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Map<String, String> parse(String q) {
		Map<String, String> m = new HashMap<>();
		if (q != null) for (String kv : q.split("&")) {
			if (kv.isEmpty()) continue;
			int i = kv.indexOf('=');
			m.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
		}
		return m;
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}
}
