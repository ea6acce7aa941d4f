// Stand-in for com.github.barteksc.pdfviewer.listener.OnPageChangeListener (AndroidPdfViewer): see PDFView.java.
package com.github.barteksc.pdfviewer.listener;

/** Told the page shown (zero-based) and the document's page count whenever the page changes. */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
