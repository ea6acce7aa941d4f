/*
 * FundInvestorPresenter calls these methods on whichever of the two screens it drives. Every
 * method has an empty default, so a screen overrides only the callbacks of its own step.
 */
package unnamed;

import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.auth.pdf.DownloadAgreementPdf;
import com.dalvedor.phwr.auth.pdf.GetFundAgreementPdf;
import com.dalvedor.phwr.auth.pdf.ThirdAccountDownloadAgreementPdf;
import com.dalvedor.phwr.auth.pdf.agreement.GetAgreementPdf;

/**
 * The two last screens of the fund onboarding share FundInvestorPresenter: the proof material
 * page (pictures, then the investor info) and the fund agreement page (PDF, then the confirmation).
 * Each implements the callbacks of its own step; the others do nothing by default.
 */
public interface FundInvestorView extends AgreementPdfListener {
    default void onPictureUploaded(UploadPictureFile pictureFile) {
    }

    default void openInvestorPage() {
    }

    default void showAddSuccess() {
    }

    default void navigateToProduct() {
    }

    /**
     * The four agreement callbacks each receive a different PDF reply class; a screen overrides
     * the one that matches the request it made.
     */
    default void onDownloadAgreement(DownloadAgreementPdf agreementPdf) {
    }

    default void onGetFundAgreement(GetFundAgreementPdf agreementPdf) {
    }

    default void onThirdAccountAgreement(ThirdAccountDownloadAgreementPdf agreementPdf) {
    }

    default void onAgreement(GetAgreementPdf agreementPdf) {
    }

    default void onPageChanged(int page, int pageCount) {
    }

    /**
     * Has the same signature as HideTimer.Callback's method, though this interface does not extend
     * it.
     */
    default void onPdfRequested() {
    }
}
