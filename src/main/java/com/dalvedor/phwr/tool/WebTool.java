/*
 * Configures WebViews that show app pages and links their scripts to the host activity.
 * initWebView applies the shared settings from setupWebView, then replaces its plain clients with
 * a CallbackWebViewClient and a chrome client, both forwarding to one WebViewListener. A single
 * JsInterface is registered as the "jsListener" script object and shared with the WebView client,
 * which writes each page URL into it so onFinish can compare the page with the configured server
 * URL. onFinish parses its JSON argument into JsonValue and dispatches by type to the activity,
 * the listener, a new web page or a phone call.
 */
package com.dalvedor.phwr.tool;

import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.BaseActivity;

import unnamed.AppNavigator;
import unnamed.DataFormatter;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.JsonSyntaxException;
import unnamed.Logger;
import unnamed.Response;
import kotlin.text.StringsKt;
import unnamed.WebParam;

public final class WebTool {
    /**
     * Shared instance, also used by JsInterface to open pages.
     */
    public static final WebTool instance = new WebTool();

    public final String appendQueryParam(String url, String key, String value) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        return StringsKt.contains(url, "?", false) ? url + '&' + key + '=' + value : url + '?' + key + '=' + value;
    }

    public final void openWebPage(Context context, String title, String url) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        // The title is not null-checked and goes to WebParam as given.
        new WebParam.Builder().setTitle(title).setUrl(url).build().start(context);
    }

    public final void setupWebView(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        // Color 0 and background alpha 0 make the view fully transparent, so whatever lies behind
        // it shows wherever the page draws nothing.
        webView.setBackgroundColor(0);
        if (webView.getBackground() != null) {
            webView.getBackground().setAlpha(0);
        }
        webView.requestFocusFromTouch();
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Cached resources are used even when expired, and the network is used only on a cache
        // miss.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // These are plain clients; setupWebView alone leaves no listener attached, and initWebView
        // replaces both.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
    }

    public final void initWebView(BaseActivity<?, ?> context, WebView webView, WebViewListener callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Must run before the clients below are set, because setupWebView installs its own clients
        // and would otherwise overwrite them.
        setupWebView(webView);
        // One interface instance is shared by the script bridge and the WebView client, so pageUrl
        // written on page start is the one onFinish checks.
        JsInterface jsInterface = new JsInterface(context, callback);
        // Page scripts must call the bridge by this exact name.
        webView.addJavascriptInterface(jsInterface, "jsListener");
        webView.setWebViewClient(new CallbackWebViewClient(callback, jsInterface));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Intrinsics.checkNotNullParameter(view, "view");
                Logger.INSTANCE.log("WebViewHelper", "progress-->" + newProgress);
                // newProgress runs from 0 to 100 and is forwarded before the default handling.
                callback.onProgressUpdate(view, newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                Intrinsics.checkNotNullParameter(webView, "webView");
                Intrinsics.checkNotNullParameter(filePathCallback, "filePathCallback");
                Intrinsics.checkNotNullParameter(fileChooserParams, "fileChooserParams");
                callback.onPickFile(webView, filePathCallback, fileChooserParams);
                // Returning true tells the WebView the app handles the chooser, so the listener
                // must deliver a result through filePathCallback. The listener's own boolean is
                // ignored.
                return true;
            }

            // These three overloads carry no @Override. They all end in onOpenFileChooser,
            // dropping acceptType and capture.
            public final void openFileChooser(ValueCallback<Uri> uploadFile) {
                Intrinsics.checkNotNullParameter(uploadFile, "uploadFile");
                callback.onOpenFileChooser(uploadFile);
            }

            public final void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                Intrinsics.checkNotNullParameter(uploadFile, "uploadFile");
                openFileChooser(uploadFile);
            }

            public final void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                Intrinsics.checkNotNullParameter(uploadFile, "uploadFile");
                Intrinsics.checkNotNullParameter(acceptType, "acceptType");
                Intrinsics.checkNotNullParameter(capture, "capture");
                openFileChooser(uploadFile);
            }
        });
    }

    public interface WebViewListener {
        boolean shouldOverrideUrl(WebView view, String url);

        void onLoadPage(String url, boolean fullscreen);

        void onShowShareInfo(String msg, String title, String msgUrl);

        void onOpenFileChooser(ValueCallback<Uri> uploadFile);

        void onProgressUpdate(WebView view, int newProgress);

        boolean onPickFile(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);
    }

    public static final class JsInterface {
        /**
         * Target of the finish, login-expiry and phone actions, and the context for opening web
         * pages.
         */
        public BaseActivity<?, ?> activity;
        public WebViewListener callback;
        /** The page the view shows, set by CallbackWebViewClient when a page starts loading. */
        public volatile String pageUrl;

        public JsInterface(BaseActivity<?, ?> context, WebViewListener callback) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(callback, "callback");
            this.activity = context;
            this.callback = callback;
        }

        /** Only a page from the app's own server (same scheme, host and port) may use the bridge. */
        public final boolean isServerPage() {
            // Before any page has started, pageUrl is null and the check fails.
            Uri page = pageUrl == null ? null : Uri.parse(pageUrl);
            Uri server = Uri.parse(App.Companion.getInstance().getProductPrefs().getServerUrl());
            return page != null && Intrinsics.areEqual(server.getScheme(), page.getScheme())
                    && Intrinsics.areEqual(server.getHost(), page.getHost()) && server.getPort() == page.getPort();
        }

        // Called from page scripts through the "jsListener" bridge; calls from other pages are ignored.
        @JavascriptInterface
        public final void onFinish(String type, String result, String json) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(result, "result");
            Logger logger = Logger.INSTANCE;
            logger.log("WebViewHelper", "type = " + type);
            logger.log("WebViewHelper", "result = " + result);
            logger.log("WebViewHelper", "json = " + json);
            JsonValue jsonValue;
            // The result must be exactly "Y", and unknown types fall through with no effect.
            if (Intrinsics.areEqual("Y", result) && isServerPage()) {
                if (Intrinsics.areEqual("backToFront", type)) {
                    activity.finish();
                } else if (Intrinsics.areEqual("requestLogin", type)) {
                    activity.onLoginExpired();
                } else if (Intrinsics.areEqual("gotoSetTitle", type)) {
                    // Malformed or null JSON yields null, and the action is then skipped.
                    jsonValue = JsonValue.Companion.parse(json);
                    if (jsonValue != null) {
                        // The title is passed as the listener's first argument. A backToTopFlag of
                        // 0, including one absent from the JSON, gives fullscreen true, and any
                        // other value gives false.
                        this.callback.onLoadPage(jsonValue.getTitle(), jsonValue.getBackToTopFlag() == 0);
                    }
                } else if (Intrinsics.areEqual("gotoSetRule", type)) {
                    jsonValue = JsonValue.Companion.parse(json);
                    if (jsonValue != null) {
                        this.callback.onShowShareInfo(jsonValue.getMsg(), jsonValue.getTitle(), jsonValue.getMsgUrl());
                    }
                } else if (Intrinsics.areEqual("gotoWeb", type)) {
                    jsonValue = JsonValue.Companion.parse(json);
                    // Skips when there is no url, as judged by DataFormatter.isEmpty. The page
                    // opens from the activity with the JSON title.
                    if (jsonValue != null && !DataFormatter.INSTANCE.isEmpty(jsonValue.getUrl())) {
                        String url = jsonValue.getUrl();
                        Intrinsics.checkNotNull(url);
                        WebTool.instance.openWebPage(activity, jsonValue.getTitle(), url);
                    }
                } else if (Intrinsics.areEqual("callPhone", type)) {
                    jsonValue = JsonValue.Companion.parse(json);
                    // Only a missing phone is rejected, so an empty string still reaches
                    // callPhone.
                    if ((jsonValue == null ? null : jsonValue.getPhone()) != null) {
                        AppNavigator appNavigator = AppNavigator.INSTANCE;
                        BaseActivity<?, ?> baseActivity = activity;
                        String phone = jsonValue.getPhone();
                        Intrinsics.checkNotNull(phone);
                        appNavigator.callPhone(baseActivity, phone);
                    }
                }
            }
        }
    }

    /**
     * Gson fills the fields by name, so field names such as msg_url and backToTopFlag are the JSON
     * keys. Fields absent from the JSON stay null or 0.
     */
    public static final class JsonValue extends Response {
        private int backToTopFlag;
        private String msg;
        private String msg_url;
        private String phone;
        private String product_id;
        private String product_type;
        private String title;
        private String url;

        public static final JsonValueParser Companion = new JsonValueParser(null);

        public final int getBackToTopFlag() {
            return backToTopFlag;
        }

        public final String getMsg() {
            return msg;
        }

        public final String getMsgUrl() {
            return msg_url;
        }

        public final String getPhone() {
            return phone;
        }

        public final String getTitle() {
            return title;
        }

        public final String getUrl() {
            return url;
        }

        public static final class JsonValueParser {
            public JsonValueParser() {
            }

            public JsonValueParser(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Example: {"title":"A","backToTopFlag":1} gives title "A", flag 1 and the other
             * fields null. A null input or malformed JSON returns null, and any other exception
             * propagates to onFinish.
             */
            public final JsonValue parse(String json) {
                try {
                    if (json == null) {
                        return null;
                    }
                    // A new Gson is built on each call, and nothing is shared between parses.
                    return new Gson().fromJson(json, JsonValue.class);
                } catch (JsonSyntaxException unused) {
                    return null;
                }
            }
        }
    }
}
