/*
 * Builds verification URLs from ServerUrls.verifyUrl and fetches each with one blocking OkHttp
 * GET, returning the response body as a string.
 */
package kit;

import app.lotto.ServerUrls;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.URLEncoder;

public final class Toolkit {
	public static String verifyCode(String qrPayload) throws Exception {
		// The payload is URL-encoded as UTF-8, so characters such as ? or / in it stay inside the
		// qrcode parameter.
		return get(ServerUrls.verifyUrl + "?qrcode=" + URLEncoder.encode(qrPayload, "UTF-8"));
	}

	public static String verifyBarcode(String gameType, String barcode) throws Exception {
		return get(ServerUrls.verifyUrl + "?tipo=" + gameType + "&barcode=" + barcode);
	}

	public static String get(String url) throws Exception {
		// A new client is made for each call, and try-with-resources closes the response once the
		// body has been read.
		try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
			// Any status outside 200 to 299 becomes an IOException naming the code and the URL.
			if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " " + url);
			return response.body().string();
		}
	}
}
