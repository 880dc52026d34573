// Stand-in for the app's servers (banner host, app site, ticket check): one web server on
// 127.0.0.1:80, reached through stubs/hosts; answers from the files beside this one.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer {
	public final List<String> accessLog = Collections.synchronizedList(new ArrayList<String>());
	public final List<String> registrations = Collections.synchronizedList(new ArrayList<String>());
	private HttpServer server;

	public static StandInServer start() throws IOException {
		StandInServer s = new StandInServer();
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		s.server.createContext("/", x -> {
			byte[] b;
			try {
				b = s.answer(x);
			} catch (Exception e) {
				throw new IOException(e);
			}
			x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			if (b != null) x.getResponseBody().write(b);
			x.close();
		});
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	private byte[] answer(HttpExchange x) throws Exception {
		String path = x.getRequestURI().getPath(), text = null;
		if (path.equals("/advbanner/AdvBannerByNomeAppESource.aspx")) {
			text = "{}";
			JSONArray a = new JSONArray(read("banners.json"));
			for (int i = 0; i < a.length(); i++) {
				JSONObject b = a.getJSONObject(i);
				if (b.getString("app_advbanner").equals(p(x, "nome_app")) && b.getString("source_advbanner").equals(p(x, "source"))
						&& b.getString("enabled_advbanner").equals("TRUE")) {
					text = b.toString();
					break;
				}
			}
		} else if (path.startsWith("/public/shared/images/advbanner/")) {
			Path f = Path.of("stubs/standin/images", path.substring(32));
			return Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
		} else if (path.equals("/advbanner/default.aspx")) {
			text = "<html><body>Banner " + p(x, "id") + "</body></html>";
		} else if (path.equals("/api_mobile/android/user/log_access.php")) {
			accessLog.add(p(x, "androidID") + " " + p(x, "version"));
			text = "OK";
		} else if (path.equals("/api_mobile/android/user/registration.php")) {
			registrations.add(p(x, "androidID") + " " + p(x, "version"));
			text = "OK";
		} else if (path.equals("/api/verifica.aspx")) {
			String code = p(x, "barcode"), qr = p(x, "qrcode");
			if (qr != null && qr.startsWith("l8i.it/?") && qr.length() >= 25) code = qr.substring(8, 25);
			JSONObject t = new JSONObject(read("tickets.json")).optJSONObject(String.valueOf(code));
			text = t != null ? t.toString() : "{\"esito\":\"KO\",\"messaggio\":\"SCONTRINO_NON_TROVATO\"}";
		}
		return text == null ? null : text.getBytes(StandardCharsets.UTF_8);
	}

	private static String read(String name) throws IOException {
		return Files.readString(Path.of("stubs/standin", name));
	}

	private static String p(HttpExchange x, String key) {
		String q = x.getRequestURI().getRawQuery();
		if (q != null) for (String kv : q.split("&")) {
			if (kv.startsWith(key + "=")) return URLDecoder.decode(kv.substring(key.length() + 1), StandardCharsets.UTF_8);
		}
		return null;
	}
}
