/*
 * Handles navigation events for a WebView bridged by WebTool.JsInterface. Each page start stores
 * its URL in the interface's pageUrl, which the bridge checks before acting. SSL errors cancel the
 * load. Only URLs starting with "http" reach the listener's shouldOverrideUrl.
 */
package com.dalvedor.phwr.tool;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import kotlin.text.StringsKt;

public final class CallbackWebViewClient extends WebViewClient {
   public final WebTool.WebViewListener callback;
   public final WebTool.JsInterface jsInterface;

   public CallbackWebViewClient(WebTool.WebViewListener callback, WebTool.JsInterface jsInterface) {
      this.callback = callback;
      this.jsInterface = jsInterface;
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      jsInterface.pageUrl = url;
   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      Intrinsics.checkNotNullParameter(view, "view");
      if (handler != null) {
         handler.cancel();
      }
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Intrinsics.checkNotNullParameter(view, "view");
      if (url != null) {
         Logger.INSTANCE.log("WebViewHelper", url);
      }
      if (url == null || !StringsKt.startsWith(url, "http", false)) {
         return false;
      }
      return callback.shouldOverrideUrl(view, url);
   }
}
