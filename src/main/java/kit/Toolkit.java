package kit;

import app.lotto.ServerUrls;
import calls.HttpCall;
import http.HttpClient;
import http.RequestBuilder;

import java.net.URLEncoder;
import java.util.Objects;

public final class Toolkit {
	public static String verifyCode(String qrPayload) throws Exception {
		return get(ServerUrls.verifyUrl + "?qrcode=" + URLEncoder.encode(qrPayload, "UTF-8"));
	}

	public static String verifyBarcode(String gameType, String barcode) throws Exception {
		return get(ServerUrls.verifyUrl + "?tipo=" + gameType + "&barcode=" + barcode);
	}

	public static String get(String url) throws Exception {
		return new HttpCall(new HttpClient(), new RequestBuilder().url(url).build(), false).execute();
	}

	public static void checkNotNullParam(Object value, String name) {
		if (value == null) throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
	}

	public static void checkNotNullValue(Object value, String expression) {
		if (value == null) throw new NullPointerException(expression + " must not be null");
	}

	public static boolean isEqual(Object a, Object b) {
		return Objects.equals(a, b);
	}
}
