// Stand-in for an HTTP client library: the client object calls are made with.
package http;

public class HttpClient {
}
