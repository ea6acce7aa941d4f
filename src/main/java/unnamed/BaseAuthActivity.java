/*
 * Offers five loaders, each announcing its own request type and sending through this presenter.
 * onSuccessResult maps each type back to one view callback, so a loader's reply always reaches the
 * same callback. Both agreement loaders share GET_AGREEMENT_PDF and therefore both end in
 * onAgreement. Subclasses that override onSuccessResult must call this version, or the PDF
 * callbacks never fire.
 */
package unnamed;

import com.dalvedor.phwr.auth.pdf.DownloadAgreementPdf;
import com.dalvedor.phwr.auth.pdf.GetFundAgreementPdf;
import com.dalvedor.phwr.auth.pdf.ThirdAccountDownloadAgreementPdf;
import com.dalvedor.phwr.auth.pdf.agreement.GetAgreementPdf;

/**
 * Presenter base of the PDF screens (AuthPdfActivity): loads a PDF in one of the four ways and
 * hands each result to the matching view callback.
 */
public abstract class BaseAuthActivity<V extends AgreementPdfListener> extends BaseNetworkPresenter<V> {

    /** An agreement the server generates from its type (the screen's title) and one subtype. */
    public final void loadAgreementPdf(String agreementType, int subtype) {
        onRequestStarted(RequestType.GET_AGREEMENT_PDF);
        GetAgreementPdf.Parameter parameter = new GetAgreementPdf.Parameter();
        parameter.setAgreementType(agreementType);
        // Only the single subtype is set; the two-subtype fields stay unset here.
        parameter.setSubtype(subtype);
        new GetAgreementPdf().sendWithParameter(parameter, this);
    }

    /** As loadAgreementPdf, for the institution tax declarations chosen by two subtypes. */
    public final void loadAgreementPdfBySubtypes(String agreementType, int subtype1, int subtype2) {
        onRequestStarted(RequestType.GET_AGREEMENT_PDF);
        GetAgreementPdf.Parameter parameter = new GetAgreementPdf.Parameter();
        parameter.setAgreementType(agreementType);
        // Both subtypes are sent and the single subtype is left unset, the reverse of
        // loadAgreementPdf.
        parameter.setSubtype1(subtype1);
        parameter.setSubtype2(subtype2);
        new GetAgreementPdf().sendWithParameter(parameter, this);
    }

    /** A file the main server keeps, by its id. */
    public final void loadFile(String fileId) {
        onRequestStarted(RequestType.DOWNLOAD_AGREEMENT_PDF);
        DownloadAgreementPdf.Parameter parameter = new DownloadAgreementPdf.Parameter();
        parameter.setFileId(fileId);
        new DownloadAgreementPdf().sendWithParameter(parameter, this);
    }

    /** A document of the e-sign platform, by its file id; the reply is the PDF itself. */
    public final void loadDocument(String fileId) {
        onRequestStarted(RequestType.THIRD_ACCOUNT_DOWNLOAD_AGREEMENT_PDF);
        // Sends the bare file id string rather than a parameter object.
        new ThirdAccountDownloadAgreementPdf().sendStringOnly(fileId, this);
    }

    /** An order's agreement or form, which the server generates for the order. */
    public final void loadOrderAgreement(String orderId, String agreementType) {
        onRequestStarted(RequestType.GET_FUND_AGREEMENT_PDF);
        GetFundAgreementPdf.Parameter parameter = new GetFundAgreementPdf.Parameter();
        // The order id selects the order and the agreement type selects the document;
        // AuthPdfSignPresenter passes a resolved screen title here.
        parameter.setOrderId(orderId);
        parameter.setAgreementType(agreementType);
        new GetFundAgreementPdf().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response response, int requestCode) {
        // Lets the base presenter handle the reply first, then routes it by type. Types not listed
        // here are ignored at this level.
        super.onSuccessResult(requestType, response, requestCode);
        if (requestType == RequestType.GET_AGREEMENT_PDF) {
            // Each cast is tied to the request type announced by the matching loader above.
            getView().onAgreement((GetAgreementPdf) response);
        } else if (requestType == RequestType.DOWNLOAD_AGREEMENT_PDF) {
            getView().onDownloadAgreement((DownloadAgreementPdf) response);
        } else if (requestType == RequestType.GET_FUND_AGREEMENT_PDF) {
            getView().onGetFundAgreement((GetFundAgreementPdf) response);
        } else if (requestType == RequestType.THIRD_ACCOUNT_DOWNLOAD_AGREEMENT_PDF) {
            getView().onThirdAccountAgreement((ThirdAccountDownloadAgreementPdf) response);
        }
    }
}
