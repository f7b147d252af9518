/*
 * A stand-in for the app's server, written for this project: a small working replacement for
 * its /baobao/index.php, run on this machine (by the tests in-process, or by hand, see README.md).
 * It answers only the actions the app calls, as a <resultObject> in UTF-8 XML:
 *   action=get_timestamp  errorCode 0, its own clock as timestamp (seconds), and the newest
 *                         release it holds: version, and updateUrl where it serves that file
 *   action=feedback       records what it receives, answers errorCode 0 and its timestamp
 * Any other action answers errorCode 1 with an errorMsg.
 */
package baobao;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BaobaoServer {
	/** Every feedback request received, its query decoded, in order. */
	public final List<Map<String, String>> feedback = Collections.synchronizedList(new ArrayList<>());
	private final String version;
	private final File release;
	private final HttpServer server;

	/** port 0 takes a free port; release may be null when no file is held. */
	public BaobaoServer(int port, String version, File release) throws IOException {
		this.version = version;
		this.release = release;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/baobao/index.php", this::index);
		server.createContext("/baobao/download/", this::download);
		server.start();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void index(HttpExchange ex) throws IOException {
		Map<String, String> query = decode(ex.getRequestURI().getRawQuery());
		String action = query.get("action");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<resultObject>");
		if ("get_timestamp".equals(action)) {
			String url = release == null ? "" : "http://" + ex.getRequestHeaders().getFirst("Host") + "/baobao/download/" + release.getName();
			xml.append(element("errorCode", "0")).append(element("timestamp", now()))
					.append(element("version", version)).append(element("updateUrl", url));
		} else if ("feedback".equals(action)) {
			feedback.add(query);
			System.out.println("feedback: " + query);
			xml.append(element("errorCode", "0")).append(element("timestamp", now()));
		} else {
			xml.append(element("errorCode", "1")).append(element("timestamp", now()))
					.append(element("errorMsg", "unknown action: " + action));
		}
		xml.append("</resultObject>\n");
		send(ex, 200, "text/xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void download(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/baobao/download/".length());
		if (release == null || !release.getName().equals(name)) {
			send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(release.toPath()));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	private static String element(String name, String text) {
		String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<" + name + ">" + escaped + "</" + name + ">";
	}

	private static Map<String, String> decode(String rawQuery) {
		Map<String, String> query = new LinkedHashMap<>();
		if (rawQuery == null) {
			return query;
		}
		for (String pair : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				// some values are sent unencoded: keep them as they came
			}
			query.put(key, value);
		}
		return query;
	}

	/** Usage: BaobaoServer [port [version [release-file]]]; defaults 8080, 1.0, none. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		String version = args.length > 1 ? args[1] : "1.0";
		File release = args.length > 2 ? new File(args[2]) : null;
		BaobaoServer server = new BaobaoServer(port, version, release);
		System.out.println("baobao stand-in on " + server.baseUrl() + "/baobao/index.php, version " + version
				+ (release == null ? "" : ", serving " + release));
	}
}
