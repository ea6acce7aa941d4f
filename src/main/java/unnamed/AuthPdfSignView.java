package unnamed;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

/**
 * View of the PDF signing screen (AuthPdfSignActivity); the code dialog's actions come in through
 * SignVerifyDialogHelper.VerifyActionListener.
 */
public interface AuthPdfSignView extends AgreementPdfListener, SignVerifyDialogHelper.VerifyActionListener {
    /** Shows the code dialog for the masked mobile, resend allowed after the given seconds. */
    void requestSignCode(String mobile, int seconds);

    /** A new code was sent: the resend countdown starts again. */
    void setSignProgress(int seconds);

    /** The code was accepted: the dialog closes. */
    void startSigning();

    /** Opens the signature screen that finishes the signing. */
    void openAutograph(GetInvestorInfo investorInfo, SignRequest signRequest);

    /** Signed with the remembered code and signature: opens the success page. */
    void openSuccess(Integer pdfDocType);
}
