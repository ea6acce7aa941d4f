/*
 * request only builds the RequestBody around the shared client and the url; no request leaves from
 * here.
 */
package unnamed;

/**
 * Plain HTTP GETs outside the app's API (the face-check ticket), over the app's one OkHttp client
 * (NetworkClient). request(url) gives a RequestBody to enqueue.
 */
public final class HttpClient {
    public final RequestBody request(String url) {
        return new RequestBody(NetworkClient.Companion.getInstance().getClient(), url);
    }
}
