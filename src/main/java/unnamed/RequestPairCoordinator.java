/*
 * Coordinates two Glide requests as one, with the second acting as a fallback. begin starts the
 * first request; onRequestFailed marks it FAILED and begins the second, and only the second's
 * failure is passed up to the parent coordinator. The can* checks combine the parent's permission
 * with isAllowedRequest. setRequests must be called before the other methods, since both request
 * fields are dereferenced without null checks.
 */
package unnamed;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestCoordinator;
import com.bumptech.glide.request.RequestCoordinator.RequestState;

public final class RequestPairCoordinator implements RequestCoordinator, Request {
    public final RequestCoordinator parentRequest;
    public volatile Request firstRequest;
    public volatile Request secondRequest;
    /**
     * Both states start as CLEARED; isRunning, isComplete and isCleared are computed from these
     * two fields, not by asking the requests.
     */
    public RequestState firstState;
    public RequestState secondState;
    /**
     * Lock object supplied by the caller; the state reads and writes below synchronize on it.
     */
    public final Object lock;

    public RequestPairCoordinator(Object lock, RequestCoordinator requestCoordinator) {
        this.secondState = this.firstState = RequestState.CLEARED;
        this.lock = lock;
        this.parentRequest = requestCoordinator;
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (this.lock) {
            // True when either request reports a resource, whichever one is currently allowed.
            if (!(this.firstRequest.isAnyResourceSet() || this.secondRequest.isAnyResourceSet())) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean canSetImage(Request request) {
        boolean parentAllowsSet;
        synchronized (this.lock) {
            parentAllowsSet = parentAllowsSet();
            if (parentAllowsSet) {
                parentAllowsSet = isAllowedRequest(request);
            }
        }
        return parentAllowsSet;
    }

    @Override
    public boolean canNotifyCleared(Request request) {
        boolean parentAllowsClear;
        synchronized (this.lock) {
            parentAllowsClear = parentAllowsClear();
            if (parentAllowsClear) {
                parentAllowsClear = isAllowedRequest(request);
            }
        }
        return parentAllowsClear;
    }

    // The second request only counts once the first one has failed.
    public final boolean isAllowedRequest(Request request) {
        // The first request is always accepted, even after it has failed.
        return request.equals(this.firstRequest) || (this.firstState == RequestState.FAILED && request.equals(this.secondRequest));
    }

    @Override
    public void clear() {
        synchronized (this.lock) {
            RequestState requestState = RequestState.CLEARED;
            this.firstState = requestState;
            // The first request is cleared unconditionally, but the second only if it left
            // CLEARED, so a fallback that never started is not told to clear.
            this.firstRequest.clear();
            if (this.secondState != requestState) {
                this.secondState = requestState;
                this.secondRequest.clear();
            }
        }
    }

    @Override
    public boolean isEquivalentTo(Request request) {
        if (!(request instanceof RequestPairCoordinator)) {
            return false;
        }
        RequestPairCoordinator requestPairCoordinator = (RequestPairCoordinator) request;
        // Equivalent only when both positions match pairwise, so the order of the two requests
        // matters.
        if (!this.firstRequest.isEquivalentTo(requestPairCoordinator.firstRequest) || !this.secondRequest.isEquivalentTo(requestPairCoordinator.secondRequest)) {
            return false;
        }
        return true;
    }

    @Override
    public void onRequestFailed(Request request) {
        synchronized (this.lock) {
            // Any request other than the second is treated as the first. Beginning the second is
            // skipped if it is already running, so a repeated failure report does not start it
            // twice.
            if (!request.equals(this.secondRequest)) {
                this.firstState = RequestState.FAILED;
                if (this.secondState != RequestState.RUNNING) {
                    this.secondState = RequestState.RUNNING;
                    this.secondRequest.begin();
                }
            } else {
                // The parent sees this coordinator as the failed request, not the inner one.
                this.secondState = RequestState.FAILED;
                RequestCoordinator requestCoordinator = this.parentRequest;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestFailed(this);
                }
            }
        }
    }

    @Override
    public boolean canNotifyStatusChanged(Request request) {
        boolean parentAllowsStatus;
        synchronized (this.lock) {
            parentAllowsStatus = parentAllowsStatus();
            if (parentAllowsStatus) {
                parentAllowsStatus = isAllowedRequest(request);
            }
        }
        return parentAllowsStatus;
    }

    @Override
    public void onRequestSuccess(Request request) {
        synchronized (this.lock) {
            // The parent is notified for every success report, even one matching neither request,
            // with this coordinator as the source.
            if (request.equals(this.firstRequest)) {
                this.firstState = RequestState.SUCCESS;
            } else if (request.equals(this.secondRequest)) {
                this.secondState = RequestState.SUCCESS;
            }
            RequestCoordinator requestCoordinator = this.parentRequest;
            if (requestCoordinator != null) {
                requestCoordinator.onRequestSuccess(this);
            }
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (this.lock) {
            RequestCoordinator requestCoordinator = this.parentRequest;
            // Delegates to the parent's getRoot; with no parent, this pair is the root.
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override
    public boolean isCleared() {
        boolean z;
        synchronized (this.lock) {
            if (this.firstState == RequestState.CLEARED && this.secondState == RequestState.CLEARED) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public void begin() {
        synchronized (this.lock) {
            // Only the first request is begun here; the second starts from onRequestFailed.
            // Calling begin again while RUNNING does nothing.
            if (this.firstState != RequestState.RUNNING) {
                this.firstState = RequestState.RUNNING;
                this.firstRequest.begin();
            }
        }
    }

    @Override
    public boolean isRunning() {
        boolean z;
        synchronized (this.lock) {
            // Example: begin sets first RUNNING. When the first fails, it becomes FAILED and the
            // second becomes RUNNING, so this is still true. When the second succeeds, isComplete
            // turns true and this turns false.
            if (this.firstState == RequestState.RUNNING || this.secondState == RequestState.RUNNING) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public boolean isComplete() {
        boolean z;
        synchronized (this.lock) {
            if (this.firstState == RequestState.SUCCESS || this.secondState == RequestState.SUCCESS) {
                z = true;
            } else {
                z = false;
            }
        }
        return z;
    }

    /**
     * A missing parent permits everything; otherwise the parent decides for this pair as a whole.
     */
    public final boolean parentAllowsSet() {
        RequestCoordinator requestCoordinator = this.parentRequest;
        return requestCoordinator == null || requestCoordinator.canSetImage(this);
    }

    public final boolean parentAllowsClear() {
        RequestCoordinator requestCoordinator = this.parentRequest;
        return requestCoordinator == null || requestCoordinator.canNotifyCleared(this);
    }

    public final boolean parentAllowsStatus() {
        RequestCoordinator requestCoordinator = this.parentRequest;
        return requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this);
    }

    @Override
    public void pause() {
        synchronized (this.lock) {
            // Only running requests are paused, so a finished or failed one keeps its state.
            if (this.firstState == RequestState.RUNNING) {
                this.firstState = RequestState.PAUSED;
                this.firstRequest.pause();
            }
            if (this.secondState == RequestState.RUNNING) {
                this.secondState = RequestState.PAUSED;
                this.secondRequest.pause();
            }
        }
    }

    /**
     * Not synchronized; the fields are volatile so other threads see the new requests.
     */
    public void setRequests(Request request, Request request2) {
        this.firstRequest = request;
        this.secondRequest = request2;
    }
}
