/*
 * Wraps one OkHttp GET for a fixed URL and turns its outcome into calls on a four-method callback.
 * enqueue() calls onStart directly and then queues the call. Every result path goes through
 * deliver(), which posts either onSuccess or onFailure and then onFinish. Failures carry a Reason
 * and a status code, and -1 means no response was received.
 */
package unnamed;

import com.dalvedor.phwr.App;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One GET made by HttpClient. enqueue() runs it on OkHttp's thread and calls the callback on the
 * main thread: onStart, then onSuccess with the body text or onFailure, then onFinish.
 */
public final class RequestBody {
    public enum Reason {
        NETWORK, HTTP_STATUS, EMPTY_BODY
    }

    public interface Callback<T> {
        void onStart();

        void onSuccess(RequestBody request, T response);

        void onFailure(RequestBody request, Reason reason, int code, String message, IOException exception);

        void onFinish(RequestBody request);
    }

    /**
     * The callback a failure is handed back to.
     */
    public static final class RequestListenerRef {
        public final Callback<?> callback;

        public RequestListenerRef(Callback<?> callback) {
            this.callback = callback;
        }
    }

    private final OkHttpClient client;
    private final String url;

    RequestBody(OkHttpClient client, String url) {
        this.client = client;
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }

    public final void enqueue(final Callback<String> callback) {
        // Runs synchronously on the caller's thread before the call is queued; the later callbacks
        // are posted instead.
        callback.onStart();
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response exists on this path, so -1 is passed as the code.
                deliver(null, Reason.NETWORK, -1, e.getMessage(), e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every branch, failures included; a null
                // body is allowed here because close is then simply not called.
                try (ResponseBody body = response.body()) {
                    // The status is checked before the body, so a failed status with a body is
                    // still reported as HTTP_STATUS.
                    if (!response.isSuccessful()) {
                        deliver(null, Reason.HTTP_STATUS, response.code(), "HTTP " + response.code(), null, callback);
                    } else if (body == null) {
                        deliver(null, Reason.EMPTY_BODY, response.code(), "empty body", null, callback);
                    } else {
                        // string() reads the whole body into memory and can throw while reading;
                        // the catch then reports NETWORK but keeps the real status code, for
                        // example 200.
                        deliver(body.string(), null, response.code(), null, null, callback);
                    }
                } catch (IOException e) {
                    deliver(null, Reason.NETWORK, response.code(), e.getMessage(), e, callback);
                }
            }
        });
    }

    /**
     * A null reason selects the success path; text is ignored on failure, and code, message and
     * exception are ignored on success.
     */
    private void deliver(String text, Reason reason, int code, String message, IOException e, Callback<String> callback) {
        App.Companion.post(() -> {
            if (reason == null) {
                callback.onSuccess(this, text);
            } else {
                callback.onFailure(this, reason, code, message, e);
            }
            // Runs in the same posted task after either branch, so onFinish always comes after the
            // result callback.
            callback.onFinish(this);
        });
    }
}
