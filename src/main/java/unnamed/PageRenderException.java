/*
 * Puts the page number in the message, e.g. page 3 gives "Cannot open page 3", and keeps the
 * underlying cause.
 */
package unnamed;

/**
 * A document page that pdfium could not open, for PdfPageRenderHandler's caller to report.
 */
public class PageRenderException extends Exception {
    public PageRenderException(int page, Throwable cause) {
        super("Cannot open page " + page, cause);
    }
}
