/*
 * Hosts a WebView page described by a WebParam intent extra. initExtras builds the view, adds
 * session, device and version query parameters to the start URL and loads it. The inner
 * ActivityWebListener then receives navigation, progress, title, share and file-chooser events
 * from WebTool. An upload keeps one pending WebView callback in singleFileCallback or
 * singleFileCallbackArray and opens a FilePicker; that callback is settled through
 * deliverFileResult from onActivityResult, onRequestPermissionsResult or the picker's cancel
 * listener. Back presses walk the WebView history unless the page asked to finish on back, and
 * subclasses supply only the presenter.
 */
package com.dalvedor.phwr.product.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.tool.WebTool;

import unnamed.BaseNetworkPresenter;
import unnamed.NetworkView;
import unnamed.DataFormatter;
import unnamed.FilePicker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import unnamed.PermissionHelper;
import kotlin.jvm.internal.Ref;
import unnamed.WebParam;

public abstract class AbstractWebActivity<WB extends BaseNetworkPresenter<BV>, BV extends NetworkView> extends BaseActivity<WB, BV> {

    /**
     * Holds the last URL handed to the WebView: either the tagged start URL from initExtras or a
     * link followed in shouldOverrideUrl. It is empty when the WebParam carries no URL.
     */
    public String currentUrl;
    /**
     * Pending single-Uri upload callback. At most one of this and singleFileCallbackArray is
     * non-null, because each chooser entry point clears the other.
     */
    public ValueCallback<Uri> singleFileCallback;
    public FilePicker imagePicker;
    public final String sessionKey = "session_id";
    public final String didKey = "did";
    public final String versionKey = "version";
    /**
     * Set by applyTitleAndShare and read by onRightClick, which opens a page only when both
     * rightTitle and rightUrl are non-null.
     */
    public String rightTitle;
    public String rightUrl;

    /**
     * With no title, the status bar icons turn dark and the top separator line is hidden;
     * otherwise the title is shown in the bar.
     */
    public void applyWebParam(WebParam webParam) {
        Intrinsics.checkNotNullParameter(webParam, "param");
        if (DataFormatter.INSTANCE.isEmpty(webParam.getTitle())) {
            setDarkStatusBarIcons();
            findViewById(R.id.container_top_line_separator).setVisibility(View.GONE);
        } else {
            showTitle(webParam.getTitle(), true);
        }
    }

    public int getContentLayoutRes() {
        return R.layout.activity_product_web;
    }

    public ProgressBar mProgressBar;
    public WebView mWebView;
    public WebParam mWebParam;
    public ValueCallback<Uri[]> singleFileCallbackArray;

    /**
     * Receives WebTool events. The bridge-driven ones go through App.Companion.post rather than
     * touching views directly, because JavascriptInterface calls arrive on a WebView background
     * thread.
     */
    public final class ActivityWebListener implements WebTool.WebViewListener {
        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(url, "url");
            // Loads the link itself and returns true so the WebView does not load it a second
            // time. The bar is reset to 0 and shown until onProgressUpdate reports 100.
            currentUrl = url;
            view.loadUrl(url);
            Logger.INSTANCE.log("WebActivity", "overrideUrlLoading " + url);
            ProgressBar progressBar = AbstractWebActivity.this.getProgressBar();
            if (progressBar != null) {
                progressBar.setProgress(0);
            }
            ProgressBar progressBar2 = AbstractWebActivity.this.getProgressBar();
            if (progressBar2 != null) {
                progressBar2.setVisibility(View.VISIBLE);
            }
            return true;
        }

        /**
         * The url argument actually receives the page title from the gotoSetTitle bridge call, and
         * fullscreen is derived from backToTopFlag.
         */
        @Override
        public void onLoadPage(String url, boolean fullscreen) {
            App.Companion.post(() -> loadPage(url, fullscreen));
        }

        @Override
        public void onShowShareInfo(String msg, String title, String msgUrl) {
            App.Companion.post(() -> applyTitleAndShare(msg, title, msgUrl));
        }

        @Override
        public void onOpenFileChooser(ValueCallback<Uri> uploadFile) {
            // Clearing the array callback keeps deliverFileResult from answering a stale request
            // of the other kind.
            singleFileCallback = uploadFile;
            singleFileCallbackArray = null;
            App.Companion.post(AbstractWebActivity.this::initPicker);
        }

        @Override
        public void onProgressUpdate(WebView view, int newProgress) {
            Intrinsics.checkNotNullParameter(view, "view");
            ProgressBar progressBar = AbstractWebActivity.this.getProgressBar();
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
            // Only exactly 100 hides the bar; for example, 99 leaves it visible and nearly full.
            if (newProgress == 100) {
                ProgressBar progressBar2 = AbstractWebActivity.this.getProgressBar();
                if (progressBar2 != null) {
                    progressBar2.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public boolean onPickFile(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Intrinsics.checkNotNullParameter(webView, "webView");
            Intrinsics.checkNotNullParameter(fileChooserParams, "fileChooserParams");
            singleFileCallbackArray = filePathCallback;
            singleFileCallback = null;
            App.Companion.post(AbstractWebActivity.this::initPicker);
            return true;
        }
    }

    public void applyTitleAndShare(String msg, String title, String msgUrl) {
        if (msg != null) {
            setRightTitle2(msg);
            rightTitle = title;
            rightUrl = msgUrl;
        } else {
            resetTitleBar();
            rightTitle = null;
            rightUrl = null;
        }
    }

    /**
     * Answers whichever chooser callback is pending and then clears it, so each request is
     * answered once and a later call with nothing pending does nothing. A null uri reaches the
     * array callback as null, which cancels the choice, rather than as an empty array.
     */
    public final void deliverFileResult(Uri uri) {
        if (singleFileCallback != null) {
            ValueCallback<Uri> valueCallback = singleFileCallback;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(uri);
            }
            singleFileCallback = null;
        }
        if (singleFileCallbackArray != null) {
            if (uri == null) {
                ValueCallback<Uri[]> valueCallback2 = singleFileCallbackArray;
                if (valueCallback2 != null) {
                    valueCallback2.onReceiveValue(null);
                }
            } else {
                ValueCallback<Uri[]> valueCallback3 = singleFileCallbackArray;
                if (valueCallback3 != null) {
                    valueCallback3.onReceiveValue(new Uri[]{uri});
                }
            }
            singleFileCallbackArray = null;
        }
    }

    /**
     * Throws Kotlin's UninitializedPropertyAccessException if called before initExtras sets the
     * bar, so the trailing return is never reached; getWebParam and getWebView behave the same
     * way.
     */
    public final ProgressBar getProgressBar() {
        ProgressBar progressBar = mProgressBar;
        if (progressBar != null) {
            return progressBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mProgressBar");
        return null;
    }

    public final WebParam getWebParam() {
        WebParam webParam = mWebParam;
        if (webParam != null) {
            return webParam;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mWebParam");
        return null;
    }

    public final WebView getWebView() {
        WebView webView = mWebView;
        if (webView != null) {
            return webView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mWebView");
        return null;
    }

    public WebView findWebView() {
        WebView webView = findViewById(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        return webView;
    }

    /**
     * Called for gotoSetTitle: the page's title text replaces the bar title, and fullscreen
     * becomes the finish-on-back flag that onBackPressed checks.
     */
    public void loadPage(String url, boolean fullscreen) {
        showTitle(url, true);
        getWebParam().setFinishOnBack(fullscreen);
    }

    public final void setProgressBar(ProgressBar progressBar) {
        Intrinsics.checkNotNullParameter(progressBar, "<set-?>");
        mProgressBar = progressBar;
    }

    public final void setWebParam(WebParam webParam) {
        Intrinsics.checkNotNullParameter(webParam, "<set-?>");
        mWebParam = webParam;
    }

    public final void setWebView(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "<set-?>");
        mWebView = webView;
    }

    /**
     * A fresh FilePicker replaces any earlier one so later results and permission callbacks go to
     * this instance. Cancelling it reports null through deliverFileResult.
     */
    public final void initPicker() {
        imagePicker = new FilePicker();
        FilePicker.show$default(imagePicker, this, getWebView(), new FilePicker.CancelListener() {
            @Override
            public void onCancel() {
                AbstractWebActivity.this.deliverFileResult(null);
            }
        }, null, 8, null);
    }

    /**
     * Order matters here. The WebParam must be stored before applyWebParam and the URL read, the
     * layout inflated before the progress bar and WebView are looked up, and WebTool initialised
     * before loadUrl so the listener and bridge see the first load. A missing extra fails at
     * checkNotNull.
     */
    @Override
    public void initExtras(Bundle bundle) {
        WebParam webParam = (WebParam) getIntent().getParcelableExtra("com.dalvedor.phwr.extra.PARAM");
        Intrinsics.checkNotNull(webParam);
        setWebParam(webParam);
        setContentView(getContentLayoutRes());
        View findViewById = findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.progress_bar)");
        setProgressBar((ProgressBar) findViewById);
        setWebView(findWebView());
        WebTool.instance.initWebView(this, getWebView(), new ActivityWebListener());
        applyWebParam(getWebParam());

        DataFormatter dataFormatter = DataFormatter.INSTANCE;
        if (dataFormatter.isEmpty(getWebParam().getUrl())) {
            currentUrl = "";
        } else {
            App app = App.Companion.getInstance();
            String url = getWebParam().getUrl();
            if (url != null) {
                // Each appendQueryParam call uses '&' once a '?' exists, so a base of /p becomes
                // /p?session_id=S&did=D&version=V.
                String u = WebTool.instance.appendQueryParam(url, sessionKey, app.getProductPrefs().getSessionId());
                currentUrl = u;
                currentUrl = WebTool.instance.appendQueryParam(u, didKey, app.getProductPrefs().getOpenUdid());
                currentUrl = WebTool.instance.appendQueryParam(currentUrl, versionKey, app.getVersionName());
            }
        }
        // The loaded URL carries the session id, so only the base URL is logged.
        Logger.INSTANCE.log("AbstractWebActivity", "url = " + getWebParam().getUrl());
        // When the WebParam has no URL, the empty currentUrl is still passed to loadUrl.
        getWebView().loadUrl(currentUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uri;
        // Code 101 takes the picked Uri straight from the result Intent, code 100 is parsed by the
        // FilePicker, and any other code is ignored, leaving a pending callback untouched. A
        // resultCode of -1 is Activity.RESULT_OK; anything else delivers null.
        if (requestCode != 100) {
            if (requestCode != 101) {
                return;
            }
            if (resultCode == -1) {
                uri = intent == null ? null : intent.getData();
            } else {
                uri = null;
            }
        } else if (resultCode == -1) {
            // parseResult runs on a new thread, and the Uri is then posted back before
            // deliverFileResult touches the callbacks. A null imagePicker yields a null Uri.
            new Thread() {
                @Override
                public void run() {
                    Ref.ObjectRef holder = new Ref.ObjectRef();
                    FilePicker picker = imagePicker;
                    holder.element = picker == null ? null : picker.parseResult(intent);
                    App.Companion.post(() -> forwardUriResult(AbstractWebActivity.this, holder));
                }

                public static final void forwardUriResult(AbstractWebActivity activity, Ref.ObjectRef uri) {
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullParameter(uri, "$uri");
                    activity.deliverFileResult((Uri) uri.element);
                }
            }.start();
            // Returns here because delivery happens later, from the posted task.
            return;
        } else {
            uri = null;
        }
        deliverFileResult(uri);
    }

    @Override
    public void onBackPressed() {
        // A page that set finish-on-back, or a WebView with no history left, closes the activity;
        // otherwise back steps one page back.
        if (getWebParam().isFinishOnBack() || !getWebView().canGoBack()) {
            finish();
        } else {
            getWebView().goBack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Granted permission opens the camera or album through the current picker. A refused
        // request falls through to deliverFileResult(null) so the page's pending chooser is not
        // left waiting, while unknown codes return without delivering anything.
        switch (requestCode) {
            case 102:
                if (PermissionHelper.hasCameraPermission(this)) {
                    FilePicker picker = imagePicker;
                    if (picker != null) {
                        picker.openCamera();
                    }
                    return;
                }
                break;
            case 103:
                if (PermissionHelper.hasStoragePermission(this)) {
                    FilePicker picker2 = imagePicker;
                    if (picker2 != null) {
                        picker2.openCamera();
                    }
                    return;
                }
                break;
            case 104:
                if (PermissionHelper.hasStoragePermission(this)) {
                    FilePicker picker3 = imagePicker;
                    if (picker3 != null) {
                        picker3.openAlbum();
                    }
                    return;
                }
                break;
            default:
                return;
        }
        deliverFileResult(null);
    }

    @Override
    public void onRightClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        String str = rightTitle;
        // rightTitle becomes the title of the newly opened web page.
        if (str != null && rightUrl != null) {
            WebTool webTool = WebTool.instance;
            Intrinsics.checkNotNull(rightUrl);
            webTool.openWebPage(this, str, rightUrl);
        }
    }
}
