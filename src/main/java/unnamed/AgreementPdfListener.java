/*
 * Callback contract for a view that receives agreement PDF results from four different presenter
 * or result types, plus network, timer and PDF page-change events.
 */
package unnamed;

import com.dalvedor.phwr.auth.pdf.DownloadAgreementPdf;
import com.dalvedor.phwr.auth.pdf.GetFundAgreementPdf;
import com.dalvedor.phwr.auth.pdf.ThirdAccountDownloadAgreementPdf;
import com.dalvedor.phwr.auth.pdf.agreement.GetAgreementPdf;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public interface AgreementPdfListener extends NetworkView, HideTimer.Callback, OnPageChangeListener {


    void onDownloadAgreement(DownloadAgreementPdf presenter);
    void onGetFundAgreement(GetFundAgreementPdf presenter);
    void onThirdAccountAgreement(ThirdAccountDownloadAgreementPdf agreementPdf);

    /**
     * Takes a GetAgreementPdf from the separate agreement subpackage, unlike the other three
     * callbacks.
     */
    void onAgreement(GetAgreementPdf presenter);

}
