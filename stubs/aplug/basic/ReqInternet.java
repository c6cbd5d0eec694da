// Stand-in for the maker's request library: plain HttpURLConnection calls, callbacks on the main thread.
package aplug.basic;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ReqInternet {
	private static final ReqInternet INSTANCE = new ReqInternet();
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "ReqInternet");
		t.setDaemon(true);
		return t;
	});

	public static ReqInternet in() {
		return INSTANCE;
	}

	public void doGet(String url, InternetCallback cb) {
		request(url, null, false, cb);
	}

	public void doPost(String url, LinkedHashMap<String, String> params, InternetCallback cb) {
		StringBuilder sb = new StringBuilder();
		try {
			if (params != null) for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) sb.append('&');
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		request(url, sb.toString().getBytes(StandardCharsets.UTF_8), false, cb);
	}

	public void getInputStream(String url, InternetCallback cb) {
		request(url, null, true, cb);
	}

	private void request(String url, byte[] body, boolean asStream, InternetCallback cb) {
		pool.execute(() -> {
			int flag;
			Object result;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(8000);
				if (body != null) {
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream os = conn.getOutputStream()) {
						os.write(body);
					}
				}
				int status = conn.getResponseCode();
				if (status >= 400) throw new Exception("HTTP " + status);
				byte[] data = readAll(conn.getInputStream());
				flag = 50;
				result = asStream ? new ByteArrayInputStream(data) : new String(data, StandardCharsets.UTF_8);
			} catch (Exception e) {
				flag = 10;
				result = String.valueOf(e.getMessage() != null ? e.getMessage() : e);
			} finally {
				if (conn != null) conn.disconnect();
			}
			final int f = flag;
			final Object r = result;
			new Handler(Looper.getMainLooper()).post(() -> cb.loaded(f, url, r));
		});
	}

	private static byte[] readAll(InputStream in) throws Exception {
		try (InputStream is = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
			return out.toByteArray();
		}
	}
}
