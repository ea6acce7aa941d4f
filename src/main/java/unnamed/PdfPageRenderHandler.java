/*
 * Renders regions of PDF pages into bitmaps on the looper this handler was created with.
 * addRenderTask packs its arguments into a RenderTask and sends it as message 1. handleMessage
 * renders the task with Pdfium and posts either the bitmap or a PageRenderException back to the
 * PDFView. Pages are opened lazily, and the result of each open is remembered in openedPages.
 * startRendering and stopRendering decide whether finished bitmaps are delivered or recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

/**
 * PDF页面渲染handler
 *
 */
public class PdfPageRenderHandler extends Handler {

  public static final String TAG = PdfPageRenderHandler.class.getName();

  /**
   * These scratch objects are reused by transformRect for every task. The reuse relies on the
   * handler processing one message at a time.
   */
  public RectF pageBounds = new RectF();
  public Rect roundedPageBounds = new Rect();
  public Matrix matrix = new Matrix();
  public PDFView pdfView;
  public PdfiumCore pdfiumCore;
  public PdfDocument pdfDocument;
  /**
   * Maps a page index to the outcome of opening it: true means opened, false means the open
   * failed, and an absent key means no open has been tried yet.
   */
  public final SparseBooleanArray openedPages = new SparseBooleanArray();
  /**
   * Starts false, so bitmaps rendered before startRendering is called are recycled instead of
   * delivered.
   */
  public boolean renderingEnabled = false;

  public PdfPageRenderHandler(Looper looper, PDFView pdfView, PdfiumCore pdfiumCore,
      PdfDocument pdfDocument) {
    super(looper);
    this.pdfView = pdfView;
    this.pdfiumCore = pdfiumCore;
    this.pdfDocument = pdfDocument;
  }

  /**
   * Called from any thread; the rendering itself happens later in handleMessage on this handler's
   * looper.
   */
  public void addRenderTask(final int userPage, int page, float width, float height, RectF bounds,
      boolean annotationRendering, int invalidateQueueNumber, boolean bestQuality, boolean more) {
    sendMessage(obtainMessage(1,
        new RenderTask(width, height, bounds, userPage, page, annotationRendering,
            invalidateQueueNumber, bestQuality, more)));
  }

  /**
   * Some field names differ from the constructor parameters they receive: rotation holds
   * invalidateQueueNumber, alphaEnabled holds bestQuality, and renderTextLayer holds more.
   */
  public class RenderTask {
    public float width;
    public float height;
    public RectF bounds;
    public int pageIndex;
    public int userPage;
    public boolean annotate;
    public int rotation;
    public boolean alphaEnabled;
    public boolean renderTextLayer;

    public RenderTask(float width, float height, RectF bounds, int userPage, int page,
        boolean annotationRendering, int invalidateQueueNumber, boolean bestQuality, boolean more) {
      this.pageIndex = page;
      this.width = width;
      this.height = height;
      this.bounds = bounds;
      this.userPage = userPage;
      this.annotate = annotationRendering;
      this.rotation = invalidateQueueNumber;
      this.alphaEnabled = bestQuality;
      this.renderTextLayer = more;
    }
  }

  /**
   * Works out where the whole page must be drawn so that the relative region, given as fractions
   * of the page, fills a width by height bitmap. The page is shifted by the region's offset and
   * then scaled by the inverse of its size. Example: with a 100 by 100 bitmap and region (0.5, 0,
   * 1, 0.5), the shift is (-50, 0) and the scale is 2, so (0,0,100,100) becomes (-100,0,100,200).
   * That places the top-right quarter of the page in the bitmap.
   */
  private void transformRect(int width, int height, RectF roundedRect) {
    matrix.reset();
    matrix.postTranslate(-roundedRect.left * width, -roundedRect.top * height);
    matrix.postScale(1 / (roundedRect.width()), 1 / (roundedRect.height()));

    pageBounds.set(0, 0, width, height);
    matrix.mapRect(pageBounds);
    pageBounds.round(roundedPageBounds);
  }

  /**
   * Returns null when the bitmap cannot be created, for example when rounding gives a zero size.
   * It throws PageRenderException only on the first failed open of a page. Later tasks for that
   * page get a bitmap filled with the view's invalid-page color.
   */
  private RenderedPage renderPage(RenderTask renderTask) throws PageRenderException {

    // each page is opened only once; a failed open is remembered as false
    if (openedPages.indexOfKey(renderTask.pageIndex) < 0) {
      try {
        pdfiumCore.openPage(pdfDocument, renderTask.pageIndex);
        openedPages.put(renderTask.pageIndex, true);
      } catch (Exception e) {
        openedPages.put(renderTask.pageIndex, false);
        throw new PageRenderException(renderTask.pageIndex, e);
      }
    }

    int renderWidth = Math.round(renderTask.width);
    int renderHeight = Math.round(renderTask.height);

    Bitmap bitmap;
    try {
      // ARGB_8888 keeps alpha, while RGB_565 uses half the memory per pixel and has no alpha
      // channel.
      bitmap = Bitmap.createBitmap(renderWidth, renderHeight,
          renderTask.alphaEnabled ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      return null;
    }

    transformRect(renderWidth, renderHeight, renderTask.bounds);

    if (openedPages.get(renderTask.pageIndex)) {
      pdfiumCore.renderPageBitmap(pdfDocument, bitmap, renderTask.pageIndex, roundedPageBounds.left,
          roundedPageBounds.top, roundedPageBounds.width(), roundedPageBounds.height(),
          renderTask.renderTextLayer);
    } else {
      bitmap.eraseColor(pdfView.getInvalidPageColor());
    }

    // The result carries the task's float size and relative bounds, not the rounded pixel values.
    return new RenderedPage(renderTask.userPage, renderTask.pageIndex, bitmap, renderTask.width,
        renderTask.height, renderTask.bounds, renderTask.annotate, renderTask.rotation);
  }

  /**
   * Results and errors are handed to the view on its own thread through post. A null page is
   * dropped without any notice. While rendering is disabled, the bitmap is recycled here instead
   * of being delivered.
   */
  @Override
  public void handleMessage(Message message) {
    try {
      RenderTask data = (RenderTask) message.obj;
      final RenderedPage page = renderPage(data);
      if (page != null) {
        if (renderingEnabled) {
          pdfView.post(new Runnable() {
            @Override
            public void run() {
              pdfView.onBitmapRendered(page);
            }
          });
        } else {
          page.getBitmap().recycle();
        }
      }

    } catch (final PageRenderException ex) {
      pdfView.post(new Runnable() {
        @Override
        public void run() {
          pdfView.onPageError(ex);
        }
      });
    }
  }

  public void startRendering() {
    renderingEnabled = true;
  }

  public void stopRendering() {
    renderingEnabled = false;
  }
}
