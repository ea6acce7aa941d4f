// STAND-IN for com.github.barteksc.pdfviewer.PDFView (AndroidPdfViewer), a renderer: the real view
// draws pages only through native pdfium, which can't load on the JVM. This one takes the PDF bytes,
// counts the pages (the /Type /Page objects, else the page tree's /Count), shows a plain page with
// its number, and fires the page callbacks the app listens to: page 0 on load, then on jumpTo and
// on a tap, which turns to the next page as a swipe would. A rendered page part handed in
// (unnamed.PdfPageRenderHandler) only redraws it; a page error is logged.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import unnamed.PageRenderException;
import unnamed.RenderedPage;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Type\\s*/Pages\\b[^>]*?/Count\\s+(\\d+)|/Count\\s+(\\d+)[^>]*?/Type\\s*/Pages\\b");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;
    private boolean swipeEnabled = true;
    private boolean bestQuality;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public void useBestQuality(boolean bestQuality) {
        // Stored but never read, so drawing is unchanged, whereas in the library it makes pages
        // render in full ARGB_8888 quality.
        this.bestQuality = bestQuality;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * withAnimation is ignored and the page changes at once, whereas the library scrolls to the
     * page with an animation when asked.
     */
    public void jumpTo(int page, boolean withAnimation) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public void jumpTo(int page) {
        jumpTo(page, false);
    }

    /** The colour of a page that can't be opened. */
    public int getInvalidPageColor() {
        return Color.WHITE;
    }

    public void onBitmapRendered(RenderedPage part) {
        invalidate();
    }

    public void onPageError(PageRenderException error) {
        Log.e("PDFView", "cannot render page", error);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled && pageCount > 0 && event.getAction() == MotionEvent.ACTION_UP) {
            jumpTo(currentPage + 1 < pageCount ? currentPage + 1 : currentPage, true);
        }
        return swipeEnabled && pageCount > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageCount == 0) {
            return;
        }
        canvas.drawColor(Color.LTGRAY);
        paint.setColor(Color.WHITE);
        float margin = getWidth() / 20f;
        canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Math.max(12f, getWidth() / 18f));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText((currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
    }

    /** Pages of a PDF file: its /Type /Page objects, else its page tree's /Count; 0 when it is no PDF. */
    static int countPages(byte[] bytes) {
        if (bytes == null || bytes.length < 5) {
            return 0;
        }
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            return 0;
        }
        int pages = 0;
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            pages++;
        }
        if (pages == 0) {
            Matcher count = COUNT.matcher(text);
            if (count.find()) {
                pages = Integer.parseInt(count.group(1) != null ? count.group(1) : count.group(2));
            }
        }
        return pages;
    }

    private void load(Configurator configurator) {
        swipeEnabled = configurator.enableSwipe;
        onPageChangeListener = configurator.onPageChangeListener;
        pageCount = countPages(configurator.bytes);
        currentPage = 0;
        invalidate();
        if (pageCount > 0) {
            jumpTo(0, false);
        }
    }

    public class Configurator {
        private final byte[] bytes;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            // Kept but never read, so a tap turns the page either way, whereas the library then
            // swipes between pages horizontally.
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
