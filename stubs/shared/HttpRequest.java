// Stand-in for an HTTP client library: a request, here only its URL.
package shared;

public class HttpRequest {
	public final String url;

	public HttpRequest(String url) {
		this.url = url;
	}
}
