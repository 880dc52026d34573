// Stand-in for an HTTP client library: builds a request for a URL.
package http;

import shared.HttpRequest;

public class RequestBuilder {
	private String url;

	public RequestBuilder url(String url) {
		this.url = url;
		return this;
	}

	public HttpRequest build() {
		return new HttpRequest(url);
	}
}
