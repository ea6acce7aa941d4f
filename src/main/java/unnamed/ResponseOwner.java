/*
 * Holds a public, mutable Delegate that receives request failures together with the listener,
 * error code and message.
 */
package unnamed;

import java.io.IOException;

/**
 * Owns the listener that a face-check request's failure is handed to.
 */
public class ResponseOwner {
    public Delegate delegate;

    public interface Delegate {
        void onFailure(RequestBody request, RequestBody.RequestListenerRef listener, int errorCode, String errorMessage, IOException exception);
    }
}
