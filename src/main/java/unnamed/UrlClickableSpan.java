/*
 * Span that makes part of a text clickable, tinting it with the app's highlight color and opening
 * a web page for its URL when tapped. The constructor fixes the context, title, URL and color that
 * the two callbacks later use.
 */
package unnamed;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dalvedor.phwr.tool.WebTool;

import kotlin.jvm.internal.Intrinsics;

//可以对其中某一部分文字添加超链接
public final class UrlClickableSpan extends ClickableSpan {

    public Context context;

    public String title;

    public String url;

    public int color;

    public UrlClickableSpan(Context context, String title, String url) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        this.context = context;
        this.title = title;
        this.url = url;
        // The color is read once here, so a later change to the highlight color does not affect
        // existing spans.
        this.color = AppNavigator.INSTANCE.getHighlightColor();
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // The title may be null because the constructor does not check it.
        WebTool.instance.openWebPage(this.context, this.title, this.url);

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        // Because the base implementation is not called, the span sets only the text color and
        // does not apply the default link underline.
        ds.setColor(this.color);

    }
}
