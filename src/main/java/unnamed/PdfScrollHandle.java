/*
 * Contract for a scroll handle bound to a PDFView. It covers layout setup, teardown, scroll
 * position, page number, and showing or hiding, including a delayed hide.
 */
package unnamed;

import com.github.barteksc.pdfviewer.PDFView;

public interface PdfScrollHandle {
  void setupLayout(PDFView pdfView);

  void destroy();

  void setScroll(float position);

  boolean isShowing();

  void show();

  void hide();

  void hideDelayed();

  void setPageNum(int pageNum);
}
