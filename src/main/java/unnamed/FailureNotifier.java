/*
 * Captures one failed request's details so they can be delivered later as a Runnable. Running it
 * forwards the request, listener, error code, message and exception unchanged to the owner's
 * delegate onFailure.
 */
package unnamed;

import java.io.IOException;

public class FailureNotifier implements Runnable {
    public int errorCode;
    public String errorMessage;
    public IOException exception;
    public RequestBody request;
    public ResponseOwner owner;
    public RequestBody.RequestListenerRef listener;

    public FailureNotifier(ResponseOwner owner, RequestBody request, RequestBody.RequestListenerRef listener, int errorCode, String errorMessage, IOException exception) {
        this.owner = owner;
        this.request = request;
        this.listener = listener;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.exception = exception;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The owner's delegate is looked up when this runs, not when it is constructed.
        this.owner.delegate.onFailure(this.request, this.listener, this.errorCode, this.errorMessage, this.exception);
    }
}
