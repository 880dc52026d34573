// Stand-in for an HTTP client library: runs a request as a GET and returns the body.
package calls;

import http.HttpClient;
import shared.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpCall {
	private final HttpRequest request;

	public HttpCall(HttpClient client, HttpRequest request, boolean forWebSocket) {
		this.request = request;
	}

	public String execute() throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
		c.setConnectTimeout(10000);
		c.setReadTimeout(10000);
		if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode() + " " + request.url);
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
