/*
 * Receives a finished call's type, parsed reply, sendable request and request code.
 */
package unnamed;

public interface RequestCallback {
    void onNetworkResult(RequestType requestInfo, Response result, Request networkRequest, int requestCode);
}
