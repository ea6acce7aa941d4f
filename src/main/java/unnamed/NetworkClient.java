/*
 * Sends HTTP requests asynchronously through one shared OkHttp client with a 15 s connect timeout
 * and a 30 s read timeout. Every public call builds its request with request(), which copies the
 * non-null headers, and hands it to enqueue(), which sends each outcome to one callback: the body
 * handler on a 2xx reply with a body, otherwise onFailure after a warning is logged. send passes
 * the raw ResponseBody to its callback, while get, post, download and upload first read the whole
 * body into an HttpResponse. Companion.getInstance creates the single instance lazily.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The app's one HTTP client (OkHttp). Replies are handed to the callbacks on OkHttp's threads; a
 * transport failure or a non-2xx status calls the failure callback.
 */
public final class NetworkClient {
    public static final Companion Companion = new Companion();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public final OkHttpClient getClient() {
        return client;
    }

    /**
     * Main API: the parameters are posted as one JSON object of strings.
     */
    public final void send(String url, Map<String, String> headers, Map<String, String> params,
                           Function1<ResponseBody, ?> onBody, Function0<?> onFailure) {
        // JSONObject(Map) turns params into one flat object; e.g. {name=a} posts {"name":"a"}.
        String json = new org.json.JSONObject(params).toString();
        // The ResponseBody reaches onBody unread, and enqueue closes it as soon as onBody returns,
        // so onBody must consume it before returning.
        enqueue(request(url, headers).post(RequestBody.create(json, JSON)).build(), onFailure, body -> onBody.invoke(body));
    }

    public final void get(String url, Map<String, String> headers, Function1<HttpResponse, ?> onBody, Function0<?> onFailure) {
        // body.bytes() reads the whole reply into memory before onBody runs; if that read fails,
        // onFailure is called instead.
        enqueue(request(url, headers).get().build(), onFailure, body -> onBody.invoke(new HttpResponse(body.bytes())));
    }

    public final void post(String url, Map<String, String> headers, String json, Function1<HttpResponse, ?> onBody, Function0<?> onFailure) {
        enqueue(request(url, headers).post(RequestBody.create(json, JSON)).build(), onFailure, body -> onBody.invoke(new HttpResponse(body.bytes())));
    }

    /**
     * Posts an empty JSON body and hands back the raw reply bytes (a file).
     */
    public final void download(String url, Map<String, String> headers, Function1<HttpResponse, ?> onBody, Function0<?> onFailure) {
        post(url, headers, "{}", onBody, onFailure);
    }

    /**
     * Multipart upload: each file under the form field fileField (its map key as the file name),
     * plus the params as form fields.
     */
    public final void upload(String url, Map<String, byte[]> files, String fileField, Map<String, String> headers,
                             Map<String, String> params, Function1<HttpResponse, ?> onBody, Function0<?> onFailure) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" instead of failing.
            body.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            // Every file uses the same field name; the map key becomes the part's file name, and
            // the bytes are sent as application/octet-stream.
            body.addFormDataPart(fileField, file.getKey(), RequestBody.create(file.getValue(), MediaType.get("application/octet-stream")));
        }
        // OkHttp's MultipartBody.Builder.build throws when it has no parts, so with nothing to
        // send an empty url-encoded form is posted instead.
        if (files.isEmpty() && params.isEmpty()) {
            enqueue(request(url, headers).post(new FormBody.Builder().build()).build(), onFailure, b -> onBody.invoke(new HttpResponse(b.bytes())));
            return;
        }
        Request.Builder builder = request(url, headers);
        // Drops any Content-Type copied from headers, so the multipart body supplies its own type
        // with the boundary.
        builder.removeHeader("Content-Type");
        enqueue(builder.post(body.build()).build(), onFailure, b -> onBody.invoke(new HttpResponse(b.bytes())));
    }

    private Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // Entries with a null value are skipped; header() replaces rather than appends, so
            // each name is sent once.
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private interface BodyHandler {
        void handle(ResponseBody body) throws IOException;
    }

    /**
     * Three outcomes log the url with the cause and call onFailure: a transport IOException, a
     * non-2xx status or missing body, and an IOException raised while the handler reads the body.
     */
    private void enqueue(Request request, Function0<?> onFailure, BodyHandler handler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.INSTANCE.warn("NetworkClient", request.url() + ": " + e);
                onFailure.invoke();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // try-with-resources closes the body on every path, including after the handler
                // returns.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Logger.INSTANCE.warn("NetworkClient", request.url() + ": HTTP " + response.code());
                        onFailure.invoke();
                        return;
                    }
                    handler.handle(body);
                } catch (IOException e) {
                    Logger.INSTANCE.warn("NetworkClient", request.url() + ": " + e);
                    onFailure.invoke();
                }
            }
        });
    }

    public static final class Companion {
        private NetworkClient instance;

        /**
         * Synchronized, so concurrent first callers get the same instance.
         */
        public final synchronized NetworkClient getInstance() {
            if (instance == null) {
                instance = new NetworkClient();
            }
            return instance;
        }
    }
}
