package unnamed;

/**
 * View of the signature screen (AuthAutographActivity).
 */
public interface SignAutographView extends NetworkView {
    /** Shows the signer's name in the tips. */
    void showTips(String name);

    /** All documents are signed: opens the success page for the sign type. */
    void navigateToSuccess(Integer pdfDocType);
}
