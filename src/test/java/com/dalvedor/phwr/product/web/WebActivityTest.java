/*
 * Robolectric tests of the H5 page screen: the URL it loads with session, device and version, and
 * how it answers calls the page makes through its JavaScript bridge. openPage launches the screen
 * as the app does, through WebTool.openWebPage from a bare activity, and then reports the page as
 * started, since whether the bridge answers depends on the page last started. Tests then call the
 * bridge object directly and check started intents, the screen's state and the login prefs.
 */
package com.dalvedor.phwr.product.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalvedor.phwr.AppTestBase;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.product.launch.login.ProductLaunchLoginActivity;
import com.dalvedor.phwr.tool.WebTool;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.RequestType;

/** The H5 page screen: the URL it loads and the page's calls through the JS bridge. */
public class WebActivityTest extends AppTestBase {

    /** Opens the page as the app does (WebTool.openWebPage from a link or another page). */
    private WebActivity openPage(String title, String url) {
        // A bare activity is enough as the launcher; the intent it starts is what opens the page.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebTool.instance.openWebPage(from, title, url);
        WebActivity page = open(WebActivity.class, shadowOf(from).getNextStartedActivity());
        pageStarts(page.findViewById(R.id.webView));
        return page;
    }

    /** The view starts showing the page it was last told to load, and tells its client so. */
    private static void pageStarts(WebView webView) {
        // Robolectric's WebView loads nothing, so the client's onPageStarted is called by hand
        // with the last URL the view was told to load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, shadowOf(webView).getLastLoadedUrl(), null);
    }

    private static WebTool.JsInterface bridge(WebActivity page) {
        // The bridge is the object the screen registered under the name jsListener.
        return (WebTool.JsInterface) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("jsListener");
    }

    @Test
    public void pageLoadsWithSessionDeviceAndVersion() throws Exception {
        signIn("13812345678");
        // A device id exists only after this call, so the did parameter below is not empty.
        app.getProductPrefs().ensureOpenUdid(); // as the splash screen does
        WebActivity page = openPage("服务协议", RequestType.H5_SERVICE_PROTOCOL.getUrl());
        Uri loaded = Uri.parse(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // Without its query the URL is the service protocol page on the stub server.
        assertEquals(server.getUrl() + "h5/service_protocol.html", loaded.buildUpon().clearQuery().build().toString());
        assertEquals(app.getProductPrefs().getSessionId(), loaded.getQueryParameter("session_id"));
        assertEquals(app.getProductPrefs().getOpenUdid(), loaded.getQueryParameter("did"));
        assertEquals(app.getVersionName(), loaded.getQueryParameter("version"));
        assertFalse(loaded.getQueryParameter("did").isEmpty());
    }

    @Test
    public void requestLoginFromPageEndsSessionAndOpensLogin() throws Exception {
        signIn("13812345678");
        WebActivity page = openPage("", server.getUrl() + "h5/third_sdk.html");
        // "N" leaves the session alone.
        bridge(page).onFinish("requestLogin", "N", null);
        assertTrue(app.getProductPrefs().isLoggedIn());
        // "Y" ends the session, emptying the session id, and opens the login screen.
        bridge(page).onFinish("requestLogin", "Y", null);
        assertEquals(ProductLaunchLoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertFalse(app.getProductPrefs().isLoggedIn());
        assertEquals("", app.getProductPrefs().getSessionId());
    }

    @Test
    public void pageCallsSetTitleOpenPagesAndClose() {
        WebActivity page = openPage("标题", server.getUrl() + "h5/third_sdk.html");
        WebTool.JsInterface bridge = bridge(page);
        // backToTopFlag 0 sets the screen to finish on back.
        bridge.onFinish("gotoSetTitle", "Y", "{\"title\":\"新标题\",\"backToTopFlag\":0}");
        // The title change runs on the main thread, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getWebParam().isFinishOnBack());
        bridge.onFinish("gotoWeb", "Y", "{\"title\":\"隐私政策\",\"url\":\"" + RequestType.H5_PRIVACY_AGREEMENT.getUrl() + "\"}");
        Intent next = nextStarted(page);
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // gotoWeb opens a new page screen carrying the given URL.
        assertEquals(RequestType.H5_PRIVACY_AGREEMENT.getUrl(), ((unnamed.WebParam) next.getParcelableExtra("com.dalvedor.phwr.extra.PARAM")).getUrl());
        // Without a url nothing opens.
        bridge.onFinish("gotoWeb", "Y", "{\"title\":\"空\"}");
        assertNull(shadowOf(page).getNextStartedActivity());
        // backToFront closes the screen.
        bridge.onFinish("backToFront", "Y", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageFromAnotherSiteGetsNoAnswerFromBridge() {
        WebActivity page = openPage("标题", server.getUrl() + "h5/third_sdk.html");
        WebView webView = page.findViewById(R.id.webView);
        // a link leads to another site, which opens in the same view
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://elsewhere.example/offer.html"));
        pageStarts(webView);
        // Neither call is answered while another site's page is showing.
        bridge(page).onFinish("callPhone", "Y", "{\"phone\":\"10086\"}");
        bridge(page).onFinish("backToFront", "Y", null);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
        // back on the app's own page, the bridge answers again
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, server.getUrl() + "h5/third_sdk.html");
        pageStarts(webView);
        // The bridge answers again once the app's own page has started.
        bridge(page).onFinish("backToFront", "Y", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void fileInputGetsAlbumImageAfterStoragePermission() {
        WebActivity page = openPage("上传", server.getUrl() + "h5/third_sdk.html");
        WebView webView = page.findViewById(R.id.webView);
        // One-element arrays let the callback lambda record what it receives.
        Uri[][] chosen = new Uri[1][];
        boolean[] answered = {false};
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, uris -> {
            answered[0] = true;
            chosen[0] = uris;
        }, new WebChromeClient.FileChooserParams() {
            // A single-file image chooser whose createIntent gives null; the screen opens the
            // album itself, as checked below.
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        });
        // The choice dialog is shown through posted work.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the album choice in this screen's dialog.
        shadowOf(choice).clickOnItem(1);
        // no storage permission yet: it is asked, then the album opens
        assertEquals(104, shadowOf(page).getLastRequestedPermission().requestCode);
        // Drops the start queued with the permission request, so the next read is the album.
        shadowOf(page).getNextStartedActivity();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The permission state just granted decides, not the arrays passed in, which are empty
        // here.
        page.onRequestPermissionsResult(104, new String[0], new int[0]);
        Intent album = shadowOf(page).getNextStartedActivityForResult().intent;
        // The album is opened with ACTION_PICK on the external images collection.
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The picked Uri reaches the page's callback as a one-element array.
        shadowOf(page).receiveResult(album, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, chosen[0]);
        assertTrue(answered[0]);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
    }
}
