/*
 * Sends one request to the third-party account server and turns the answer into a Response handed
 * to a RequestCallback. Builder collects path, params, result class, callback, request code and
 * upload files; postFormRequest, getRequest, uploadFile and postRequest each record their kind in
 * state, sign headers with buildSignedHeaders and pass the URL to NetworkClient with a success and
 * an error callback. Success bodies are parsed in parseResponse (or read as raw bytes for
 * postRequest), failures go through onNetworkError, and every path ends in deliverResult. execute
 * replays whichever call state names, so a request can be resent.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.os.Build;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.mode.ThirdAccountModel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import com.google.gson.Gson;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class ThirdAccountNetworkRequest implements Request {

    public static final Companion Companion = new Companion(null);

    /**
     * Last request kind: 1 form post (the default), 2 GET, 3 upload, 4 raw post; execute reads it
     * to repeat the same call.
     */
    public int state;

    public RequestType requestInfo;

    /**
     * Appended directly after requestInfo's path with no separator by getRequest and postRequest;
     * postFormRequest and uploadFile ignore it.
     */
    public String path;

    public Persistable params;

    /**
     * Model class that successful replies are instantiated or parsed into; when null, every
     * successful reply becomes a service error.
     */
    public Class<? extends ThirdAccountModel> resultClass;

    public RequestCallback callback;

    /**
     * Insertion-ordered map of upload parts; only uploadFile sends it.
     */
    public Map<String, byte[]> fileData;

    public int requestCode;

    public String fileType;

    public ThirdAccountNetworkRequest(RequestType requestInfo) {
        Intrinsics.checkNotNullParameter(requestInfo, "requestInfo");

        this.requestInfo = requestInfo;
        // Defaults are an empty file map, an empty file type and state 1, so execute on a request
        // that was never sent performs a form post.
        this.fileData = new LinkedHashMap<String, byte[]>();
        this.fileType = "";
        this.state = 1;
        // Config, user prefs and app come from the global App instance at construction, so App
        // must be initialized before any request is built.
        this.app = App.Companion.getInstance();
        this.appConfig = app.getProductPrefs();
        this.userInfo = app.getUserPrefs();
    }

    public ProductPrefs appConfig;
    public UserPreferences userInfo;
    public App app;

    /**
     * Static bridges that the inner callback classes use to reach the outer instance's members.
     */
    public static final Class getResultClass(ThirdAccountNetworkRequest request) {
        return request.resultClass;
    }

    public static final void dispatchBody(ThirdAccountNetworkRequest request, HttpResponse body) {
        request.parseResponse(body);
    }

    public static final void dispatchNetworkError(ThirdAccountNetworkRequest request) {
        request.onNetworkError();
    }

    public static final void dispatchResult(ThirdAccountNetworkRequest request, Response response) {
        request.deliverResult(response);
    }

    /**
     * Collects request settings; build copies them into a new request, which then starts in state
     * 1 from its constructor.
     */
    public static final class Builder {
        public RequestType requestInfo;

        public String path;

        public Persistable params;

        public Class<? extends ThirdAccountModel> resultClass;

        public RequestCallback callback;

        public Map<String, byte[]> fileData;

        public int requestCode;

        public String fileType;

        public Builder(RequestType requestInfo) {
            Intrinsics.checkNotNullParameter(requestInfo, "requestInfo");

            this.requestInfo = requestInfo;
            this.fileData = new LinkedHashMap<String, byte[]>();
            this.fileType = "";
        }

        public final ThirdAccountNetworkRequest build() {
            RequestType requestInfo = this.requestInfo;

            String path = this.path;

            Persistable params = this.params;

            Class<? extends ThirdAccountModel> resultClass = this.resultClass;

            RequestCallback callback = this.callback;

            int requestCode = this.requestCode;

            Map<String, byte[]> fileData = this.fileData;

            String filetype = this.fileType;

            ThirdAccountNetworkRequest request =
                    new ThirdAccountNetworkRequest(requestInfo);
            request.path = path;
            request.params = params;
            request.resultClass = resultClass;
            request.callback = callback;
            request.requestCode = requestCode;
            // The map is shared, not copied, so a later setFileData on this builder also changes
            // the parts of requests it has already built.
            request.fileData = fileData;
            request.fileType = filetype;
            return request;
        }

        public final ThirdAccountNetworkRequest.Builder setFileData(Map<String, byte[]> dataMap) {
            Intrinsics.checkNotNullParameter(dataMap, "dataMap");

            // Replaces all parts rather than merging; dataMap must be non-null.
            this.fileData.clear();
            this.fileData.putAll(dataMap);
            return this;
        }

        public final ThirdAccountNetworkRequest.Builder setFileType(String fileType) {
            Intrinsics.checkNotNullParameter(fileType, "fileType");
            this.fileType = fileType;
            return this;
        }

        public final ThirdAccountNetworkRequest.Builder setParams(Persistable params) {
            this.params = params;
            return this;
        }

        public final ThirdAccountNetworkRequest.Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public final ThirdAccountNetworkRequest.Builder setCallback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public final ThirdAccountNetworkRequest.Builder setResultClass(Class<? extends ThirdAccountModel> resultClass) {
            Intrinsics.checkNotNullParameter(resultClass, "resultClass");
            this.resultClass = resultClass;
            return this;
        }

        public final ThirdAccountNetworkRequest.Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
    }

    /**
     * Dispatches on state; any value other than 1 to 4 sends nothing and never reaches the
     * callback.
     */
    @Override
    public final void execute() {
        int i = this.state;
        if (i == 1) {
            postFormRequest();
        } else if (i == 2) {
            getRequest();
        } else if (i == 3) {
            uploadFile();
        } else if (i == 4) {
            postRequest();
        }
    }

    /**
     * Sends through NetworkClient.download with no signed parameter, so the sign header is the MD5
     * of "{}"; PostSuccessCallback reads the reply as raw bytes.
     */
    public final void postRequest() {
        this.state = 4;
        // URL is server + "/" + type path + path, e.g. server S, type path "a/" and path "b" give
        // "S/a/b"; a null path is appended as the text "null".
        String requestUrl = this.appConfig.getThirdServer() + "/"
                + this.requestInfo.getPath() + this.path;

        Map<String, String> headerProvider = new LinkedHashMap<String, String>();
        buildSignedHeaders(headerProvider, "application/json", null);


        Logger.Companion.debug("NetworkRequest", "requestUrl = " + requestUrl);

        NetworkClient.Companion.getInstance().download(requestUrl, headerProvider, new ThirdAccountNetworkRequest.PostSuccessCallback(), new ThirdAccountNetworkRequest.PostErrorCallback());
    }



    /**
     * Wraps the downloaded bytes in a new resultClass instance made with its no-arg constructor,
     * with code 200 and an empty message; no JSON parsing happens on this path.
     */
    final class PostSuccessCallback extends Lambda implements Function1 {

        PostSuccessCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object arg1) {
            onBody(((HttpResponse) arg1));
            return Unit.INSTANCE;
        }

        public final void onBody(HttpResponse body) {
            try {
                Intrinsics.checkNotNullParameter(body, "body");
                Class<? extends ThirdAccountModel> resultClass = getResultClass(ThirdAccountNetworkRequest.this);

                ThirdAccountModel model = null;
                Response response = null;
                if (resultClass != null) {
                    // newInstance needs an accessible no-arg constructor; its checked exceptions
                    // reach the catch below and are rethrown unchanged.
                    model = resultClass.newInstance();
                }
                if (model != null) {
                    model.setByteArray(body.getBytes());
                    response = model;
                }

                if (response != null) {
                    response.setCode(200);
                    response.setMessage("");
                    dispatchResult(ThirdAccountNetworkRequest.this, response);
                } else {
                    // Reached only when resultClass is null, because newInstance otherwise either
                    // throws or returns an instance.
                    Response defaultResponse = new Response();
                    defaultResponse.setCode(ResultCode.SERVICE_ERROR.getCode());
                    defaultResponse.setMessage(AppNavigator.INSTANCE.getString(R.string.server_error_message));

                    dispatchResult(ThirdAccountNetworkRequest.this, defaultResponse);

                }
            } catch (Throwable throwable) {
                // sneakyThrow always throws, so this throw is never reached and only ends the
                // block.
                throw sneakyThrow(throwable);
            }

        }

        // rethrows checked exceptions (e.g. from newInstance) without wrapping them
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }


    final class PostErrorCallback extends Lambda implements Function0 {


        PostErrorCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            onError();
            return Unit.INSTANCE;
        }

        public final void onError() {
            dispatchNetworkError(ThirdAccountNetworkRequest.this);
        }
    }

    public final void getRequest() {
        this.state = 2;
        String requestUrl = this.appConfig.getThirdServer() + "/" +this.requestInfo.getPath() + this.path;


        Map<String, String> headerProvider = new LinkedHashMap<String, String>();
        // GET passes null as the signed parameter, so the sign header is the MD5 of "{}" even when
        // params are sent in the query.
        buildSignedHeaders(headerProvider, "application/json", null);

        // Keys and values are Uri-encoded and joined in toQueryParams order, e.g. {a:"1", b:"x y"}
        // gives "?a=1&b=x%20y"; with no params no "?" is added.
        Map<String, String> queryParams = toQueryParams(this.params);
        boolean isFirst = true;

        for (Map.Entry<String, String> entry : queryParams.entrySet()) {
            String key = Uri.encode(entry.getKey());
            String value = Uri.encode(entry.getValue());
            if (isFirst) {
                requestUrl = requestUrl + "?";
                requestUrl += key + "=" + value;
                isFirst = false;
            } else {
                requestUrl += "&" + key + "=" + value;
            }
        }


        Logger.Companion.debug("NetworkRequest", "requestUrl = " + requestUrl);

        NetworkClient.Companion.getInstance().get(requestUrl, headerProvider, new ThirdAccountNetworkRequest.GetSuccessCallback(), new ThirdAccountNetworkRequest.GetErrorCallback());


    }

    /**
     * GET, form post and upload success callbacks all send the body to parseResponse; all four
     * error callbacks go to onNetworkError.
     */
    final class GetSuccessCallback extends Lambda implements Function1 {


        GetSuccessCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object arg1) {
            onBody(((HttpResponse) arg1));
            return Unit.INSTANCE;
        }

        public final void onBody(HttpResponse body) {
            Intrinsics.checkNotNullParameter(body, "body");
            dispatchBody(ThirdAccountNetworkRequest.this, body);

        }
    }


    final class GetErrorCallback extends Lambda implements Function0 {


        GetErrorCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            onError();
            return Unit.INSTANCE;
        }

        public final void onError() {
            dispatchNetworkError(ThirdAccountNetworkRequest.this);
        }
    }



    /**
     * Fills headerProvider with user agent, app id, user name, timestamp, two MD5 signatures, SSO
     * token and content type, and returns the JSON string that was signed so postFormRequest can
     * send exactly that string as the body.
     */
    public final String buildSignedHeaders(Map<String, String> headerProvider, String contentType, Persistable parameter) {

        String usagent = "com.dalvedor.phwr/v_" + app.getVersionName() + " (Android " + Build.VERSION.RELEASE + ")";

        headerProvider.put("User-Agent", usagent);

        String appID = appConfig.getThirdAppId();
        headerProvider.put("appId", appID);

        String userName = appConfig.getThirdUserName();
        headerProvider.put("username", userName);

        // One timestamp string goes both into its own header and into userSign, so the header and
        // the signed value always match.
        String Timestamp = String.valueOf(System.currentTimeMillis());
        headerProvider.put("timestamp", Timestamp);

        // Defaults to "{}" for a null parameter or when Gson fails; all spaces and newlines are
        // then stripped, including those inside string values, so e.g. {"a":"x y"} is signed as
        // {"a":"xy"}.
        String signStr = "{}";
        if (parameter != null) {
            try {
                Gson jsonParser = new Gson();
                signStr = jsonParser.toJson(parameter);
                signStr = StringsKt.replace(signStr, " ", "", false);
                signStr = StringsKt.replace(signStr, "\n", "", false);
            } catch (Exception e) {
            }
        }

        Logger.Companion.debug("ThirdAccountNetworkRequest", "signStr = " + signStr);


        String sign = HashUtils.INSTANCE.md5(signStr);
        // A null MD5 result is sent as an empty sign, and that empty value also goes into
        // userSignStr.
        if (sign == null) {
            sign = "";
        }
        headerProvider.put("sign", sign);

        Logger.Companion.debug("ThirdAccountNetworkRequest", "signMd5Str = " + sign);


        String userPrivateKey = userInfo.getUserPrivateKey();

        // The fixed order appId, username, userPrivateKey, timestamp, sign and the "&" and "="
        // separators all affect the hash.
        String userSignStr = "appId=" + appID + "&username=" + userName +
                "&userPrivateKey=" + userPrivateKey + "&timestamp=" + Timestamp + "&sign=" + sign;
        String userSign = HashUtils.INSTANCE.md5(userSignStr);

        if (userSign != null) {

            headerProvider.put("userSign", userSign);
        } else {
            headerProvider.put("userSign", "");
        }

        // the private key is masked in the log
        String maskedUserSignStr = "appId=" + appID + "&username=" + userName +
                "&userPrivateKey=***&timestamp=" + Timestamp + "&sign=" + sign;
        Logger.Companion.debug("ThirdAccountNetworkRequest", "userSignStr = " + maskedUserSignStr);


        headerProvider.put("ssoToken", userInfo.getSsoToken());
        headerProvider.put("Content-Type", contentType);

        // Returns the stripped JSON, not its MD5; postFormRequest sends it as the body.
        return signStr;

    }

    /**
     * Serializes params with Gson and reads each top-level key back through JSONObject.getString,
     * so numbers come out as text and nested objects or arrays as their JSON text; a null
     * parameter gives an empty map, and on any error the entries read so far are kept and the rest
     * dropped.
     */
    public final Map<String, String> toQueryParams(Persistable parameter) {
        Map<String, String> queryParams = new LinkedHashMap<String, String>();
        if (parameter != null) {

            try {
                Gson jsonParser = new Gson();

                String paramJsonStr = jsonParser.toJson(parameter);

                Logger.Companion.debug("ThirdAccountNetworkRequest", "params = " + paramJsonStr);
                JSONObject paramJsonObj = new JSONObject(paramJsonStr);
                Iterator<String> keys = paramJsonObj.keys();

                while (keys.hasNext()) {
                    String name = keys.next();
                    String value = paramJsonObj.getString(name);

                    queryParams.put(name, value);

                }

            } catch (Exception e) {
                Logger.Companion.error("ThirdAccountNetworkRequest", "getRequestParameter", e);
            }

        }
        return queryParams;
    }

    /**
     * Parses the body text with Gson into resultClass; a null class, a parse or cast failure, or a
     * null parse result such as from an empty body all become a service error with the server
     * error message.
     */
    public final void parseResponse(HttpResponse response) {
        ThirdAccountModel result = null;

        Response errResult = null;

        try {
            Class<? extends ThirdAccountModel> modelClazz = this.resultClass;
            if (modelClazz != null) {
                String body = response.getText();
                Logger.Companion.debug("NetworkRequest", body);

                Gson jsonParser = new Gson();
                result = (ThirdAccountModel) jsonParser.fromJson(body, modelClazz);
                errResult = (Response) result;
            }
        } catch (Exception e) {
            Logger.Companion.error("ThirdAccountNetworkRequest", "request", e);
        }
        if (errResult != null) {
            // errResult and result are the same object, so this copies the model's own code and
            // msg into the Response fields it is delivered through.
            errResult.setCode(result.getCode());
            errResult.setMessage(result.getMsg());
        } else {
            errResult = new Response();
            errResult.setCode(ResultCode.SERVICE_ERROR.getCode());
            errResult.setMessage(AppNavigator.INSTANCE.getString(R.string.server_error_message));
        }
        deliverResult(errResult);

    }

    /**
     * Reports a transport failure as NETWORK_ERROR with the localized network error message.
     */
    public final void onNetworkError() {
        Logger.Companion.warn("ThirdAccountNetworkRequest", "网络异常");

        Response errResult = new Response();
        errResult.setCode(ResultCode.NETWORK_ERROR.getCode());
        errResult.setMessage(AppNavigator.INSTANCE.getString(R.string.network_error_message));
        deliverResult(errResult);

    }

    public final void deliverResult(Response errResult) {
        // Wraps the message in brackets on every delivery, e.g. "timeout" becomes "[timeout]"; a
        // null message gives "[null]".
        errResult.setMessage(('[' + errResult.getMessage()) + ']');

        RequestCallback requestCallback = this.callback;
        // Without a callback the result is dropped silently.
        if (requestCallback != null) {
            requestCallback.onNetworkResult(this.requestInfo, errResult, this, this.requestCode);
        }

    }

    /**
     * Posts the signed params JSON as the body to server + "/" + type path, without path; the body
     * is the same string hashed into the sign header.
     */
    public final void postFormRequest() {
        this.state = 1;
        String requestUrl = appConfig.getThirdServer() + "/"
                + requestInfo.getPath();

        Map<String, String> headerProvider = new LinkedHashMap<String, String>();
        final String params = buildSignedHeaders(headerProvider, "application/json", this.params);

        Logger.Companion.debug("NetworkRequest", "requestUrl = " + requestUrl);

        NetworkClient.Companion.getInstance().post(requestUrl, headerProvider, params, new ThirdAccountNetworkRequest.PostBodySuccessCallback(), new ThirdAccountNetworkRequest.PostBodyErrorCallback());
    }


    final class PostBodySuccessCallback extends Lambda implements Function1 {


        PostBodySuccessCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object arg1) {
            onBody(((HttpResponse) arg1));
            return Unit.INSTANCE;
        }

        public final void onBody(HttpResponse body) {
            Intrinsics.checkNotNullParameter(body, "body");
            dispatchBody(ThirdAccountNetworkRequest.this, body);
        }
    }


    final class PostBodyErrorCallback extends Lambda implements Function0 {


        PostBodyErrorCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            onError();
            return Unit.INSTANCE;
        }

        public final void onError() {
            dispatchNetworkError(ThirdAccountNetworkRequest.this);
        }
    }

    /**
     * Uploads fileData with fileType to server + "/" + type path, sending params twice: signed as
     * JSON in the headers and flattened by toQueryParams as the upload's parameter map; the
     * Content-Type header is form-urlencoded.
     */
    public final void uploadFile() {
        this.state = 3;
        String requestUrl = appConfig.getThirdServer() + "/"
                + requestInfo.getPath();


        Map<String, String> headerProvider = new LinkedHashMap<String, String>();
        buildSignedHeaders(headerProvider, "application/x-www-form-urlencoded", this.params);


        Map<String, String> queryParams = toQueryParams(this.params);

        Logger.Companion.debug("NetworkRequest", "requestUrl = " + requestUrl);
        NetworkClient.Companion.getInstance().upload(requestUrl, this.fileData, this.fileType, headerProvider, queryParams, new ThirdAccountNetworkRequest.UploadSuccessCallback(), new ThirdAccountNetworkRequest.UploadErrorCallback());


    }

    final class UploadSuccessCallback extends Lambda implements Function1 {

        UploadSuccessCallback() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
              onBody((HttpResponse)obj);
              return Unit.INSTANCE;

          }

        public final void onBody(HttpResponse body) {
              Intrinsics.checkNotNullParameter(body, "body");

              dispatchBody(ThirdAccountNetworkRequest.this, body);



          }


    }

    final class UploadErrorCallback extends Lambda implements Function0 {

        UploadErrorCallback() {
            super(0);
        }

        @Override
        public Object invoke() {
            onError();
            return Unit.INSTANCE;

        }

        public final void onError() {
            dispatchNetworkError(ThirdAccountNetworkRequest.this);
        }

    }

    /**
     * Empty companion holder; the marker constructor only delegates to the no-arg one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
