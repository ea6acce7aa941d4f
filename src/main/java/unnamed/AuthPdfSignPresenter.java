/*
 * Runs the signing of one PDF. confirmSign picks a path by pdfDocType: generated investor forms
 * and generated fund forms are uploaded to the e-sign platform first, and the ids in the reply
 * become signDocId and unsignFileId; other documents reuse the ids from the intent.
 * requestSignCode then either builds a SignRequest at once from the code and signature kept in
 * user preferences, or asks the platform for a code. The checked code builds the SignRequest that
 * the signature screen receives. Later sign and upload replies are forwarded to it, and its step
 * and result callbacks come back here and go on to the view.
 */
package unnamed;

import android.content.Intent;
import android.util.Base64;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.autograph.ThirdAccountSignDocument;
import com.dalvedor.phwr.auth.pdf.sign.CheckSignVerifyCode;
import com.dalvedor.phwr.auth.pdf.sign.ThirdAccountGetSignVerificationCode;
import com.dalvedor.phwr.auth.pdf.sign.ThirdAccountUploadFundDocument;
import com.dalvedor.phwr.auth.pdf.sign.ThirdAccountUploadInvestorDocument;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.user.order.cooling.GetCoolingAgreementPdf;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Presenter of the PDF signing screen. Confirming puts the document on the e-sign platform (forms
 * generated here are uploaded first; the order's platform documents are there already), then asks
 * for the SMS sign code; the checked code goes with a SignRequest to the signature screen. With a
 * code and signature remembered in this session, the documents are signed here at once.
 */
public final class AuthPdfSignPresenter extends BaseAuthActivity<AuthPdfSignView> implements SignRequest.SignListener {
    /** Seconds before another sign code may be asked for. */
    public static final int CODE_SECONDS = 60;
    /** Request code of the first sign code request, which opens the dialog; a resend uses another. */
    public static final int REQUEST_SHOW_CODE = 1;

    /**
     * Launch parameters, filled once in onViewAttached. pdfDocType chooses the upload path, the
     * page title and the platform doc type name, and it is passed into every SignRequest.
     */
    public int pdfDocType;
    public String docId;
    public String fileId;
    public String orderId;
    public String fundProdId;
    public String docName;
    public String opId;
    public String coolingAnswer;
    /**
     * Null unless the intent carries a position of this exact type. It goes into every fund
     * document upload, null included.
     */
    public GetCoolingAgreementPdf.CoolingAgreementPdfSignPosition signPosition;
    public GetInvestorInfo investorInfo;
    /** The platform document being signed and its unsigned file id. */
    public String signDocId;
    public String unsignFileId;
    public SignRequest signRequest;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        // A missing intent becomes an empty one, so every extra below reads as its default: type
        // 0, null strings, and the investor record from user preferences.
        if (intent == null) {
            intent = new Intent();
        }
        pdfDocType = intent.getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", 0);
        docId = intent.getStringExtra("com.dalvedor.phwr.extra.DOC_ID");
        fileId = intent.getStringExtra("com.dalvedor.phwr.extra.FILE_ID");
        orderId = intent.getStringExtra("com.dalvedor.phwr.extra.ORDER_ID");
        fundProdId = intent.getStringExtra("com.dalvedor.phwr.extra.FUND_PROD_ID");
        docName = intent.getStringExtra("com.dalvedor.phwr.extra.DOC_NAME");
        opId = intent.getStringExtra("com.dalvedor.phwr.extra.OP_ID");
        coolingAnswer = intent.getStringExtra("com.dalvedor.phwr.extra.COOLING_ANSWER");
        Serializable position = intent.getSerializableExtra("com.dalvedor.phwr.extra.SIGN_POSITION");
        signPosition = position instanceof GetCoolingAgreementPdf.CoolingAgreementPdfSignPosition
                ? (GetCoolingAgreementPdf.CoolingAgreementPdfSignPosition) position : null;
        Serializable info = intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        // Falls back to the record kept in user preferences when the extra is absent or not a
        // GetInvestorInfo.
        investorInfo = info instanceof GetInvestorInfo ? (GetInvestorInfo) info : getUserPrefs().getInvestorInfo();
    }

    /** The transaction, redemption or cooling-off form of the order, titled as the screen. */
    public final void loadOrderForm() {
        // Any type other than the transaction and redemption forms, 0 included, gets the
        // cooling-off title. The resolved title string is then sent as the agreement type.
        int title;
        if (pdfDocType == AppStrings.INSTANCE.getTransactionForm()) {
            title = R.string.act_auth_pdf_sign_transaction_form_title;
        } else if (pdfDocType == AppStrings.INSTANCE.getRedeemForm()) {
            title = R.string.act_auth_pdf_sign_redeem_form_title;
        } else {
            title = R.string.act_auth_pdf_sign_cooling_confirm_title;
        }
        loadOrderAgreement(orderId, AppNavigator.INSTANCE.getString(title));
    }

    /**
     * fileData is the Base64 PDF shown, for the documents generated for this screen; the order's
     * platform documents (fileData null) are signed by the DOC_ID and FILE_ID they came with.
     */
    public final void confirmSign(String fileData) {
        // Both upload branches return without any request when fileData is null, so nothing is
        // uploaded and no code is asked for.
        if (pdfDocType == AppStrings.INSTANCE.getInvestorForm()) {
            if (fileData == null) {
                return;
            }
            onRequestStarted(RequestType.THIRD_ACCOUNT_UPLOAD_INVESTOR_DOCUMENT);
            ThirdAccountUploadInvestorDocument.Parameter parameter = new ThirdAccountUploadInvestorDocument.Parameter();
            parameter.setDocType(AppConstant.INSTANCE.getOpNameC());
            new ThirdAccountUploadInvestorDocument().uploadFiles(parameter, pdfFile(fileData), "file", this);
        } else if (pdfDocType == AppStrings.INSTANCE.getAppointRiskMatch() || pdfDocType == AppStrings.INSTANCE.getTransactionForm()
                || pdfDocType == AppStrings.INSTANCE.getRedeemForm() || pdfDocType == AppStrings.INSTANCE.getCoolingConfirm()) {
            if (fileData == null) {
                return;
            }
            onRequestStarted(RequestType.THIRD_ACCOUNT_UPLOAD_FUND_DOCUMENT);
            ThirdAccountUploadFundDocument.Parameter parameter = new ThirdAccountUploadFundDocument.Parameter();
            parameter.setDocId(docId);
            parameter.setDocName(docName);
            parameter.setFundProdId(fundProdId);
            parameter.setSignPathConfig(signPosition);
            if (pdfDocType == AppStrings.INSTANCE.getAppointRiskMatch()) {
                parameter.setDocType(AppConstant.INSTANCE.getMatchName());
            } else if (pdfDocType == AppStrings.INSTANCE.getCoolingConfirm()) {
                parameter.setDocType(AppConstant.INSTANCE.getCoolingNameB());
            } else {
                parameter.setDocType(AppConstant.INSTANCE.getOpName());
            }
            new ThirdAccountUploadFundDocument().uploadFiles(parameter, pdfFile(fileData), "file", this);
        } else {
            // Platform documents are uploaded already. The ids from the intent are used as they
            // are, and they are null if those extras were missing.
            signDocId = docId;
            unsignFileId = fileId;
            requestSignCode();
        }
    }

    /**
     * Wraps the decoded PDF as a single multipart entry named document.pdf. Base64.decode throws
     * IllegalArgumentException on malformed input.
     */
    private static Map<String, byte[]> pdfFile(String fileData) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("document.pdf", Base64.decode(fileData, Base64.DEFAULT));
        return files;
    }

    /** Signs at once with the code and signature remembered in this session, else asks for a code. */
    public final void requestSignCode() {
        // Both values must be non-empty; if either is missing, a fresh code is requested even when
        // the other is remembered.
        String code = getUserPrefs().getSignVerifyCode();
        String autograph = getUserPrefs().getSignAutograph();
        if (code != null && code.length() > 0 && autograph != null && autograph.length() > 0) {
            // On the remembered-code path, remember is true so the code stays kept. Setting this
            // presenter as the listener routes the request's step changes and result code through
            // onStepChanged and onResultCode.
            signRequest = newSignRequest(code, true);
            signRequest.setListener(this);
            signRequest.updateInvestorInfo(investorInfo);
        } else {
            reload(REQUEST_SHOW_CODE);
        }
    }

    /** Asks the platform to send a sign code for the document; REQUEST_SHOW_CODE opens the dialog. */
    public final void reload(int requestCode) {
        // The requestCode travels with the request and comes back in onSuccessResult. There it
        // decides between opening the dialog and restarting the countdown.
        onRequestStarted(RequestType.THIRD_ACCOUNT_GET_SIGN_VERIFICATION_CODE);
        ThirdAccountGetSignVerificationCode.Parameter parameter = new ThirdAccountGetSignVerificationCode.Parameter();
        parameter.setDocId(signDocId);
        parameter.setDocType(docTypeName());
        new ThirdAccountGetSignVerificationCode().sendParameterWithFlags(parameter, this, requestCode);
    }

    /** The code typed in the dialog; remember keeps it for further signings in this session. */
    public final void checkSignCode(String code, Boolean remember) {
        // Built before the check is sent, so the CHECK_SIGN_VERIFY_CODE reply can hand it to the
        // signature screen. A null remember counts as false.
        signRequest = newSignRequest(code, remember != null && remember);
        onRequestStarted(RequestType.CHECK_SIGN_VERIFY_CODE);
        CheckSignVerifyCode.Parameter parameter = new CheckSignVerifyCode.Parameter();
        parameter.setCode(code);
        new CheckSignVerifyCode().sendWithParameter(parameter, this);
    }

    private SignRequest newSignRequest(String code, boolean remember) {
        SignRequest request = new SignRequest();
        // Passes the current values, so reassigning these fields later does not change a request
        // already built.
        request.setParams(pdfDocType, signDocId, unsignFileId, code, remember, orderId, opId, coolingAnswer);
        return request;
    }

    private String docTypeName() {
        // Compares pdfDocType with the AppConstant type values in order; the first match wins. Any
        // unmatched type, 0 included, falls through to getCoolingNameB.
        if (pdfDocType == AppConstant.INSTANCE.accreditedType()) {
            return AppConstant.INSTANCE.getOpNameC();
        } else if (pdfDocType == AppConstant.INSTANCE.riskType()) {
            return AppConstant.INSTANCE.getRiskName();
        } else if (pdfDocType == AppConstant.INSTANCE.matchType()) {
            return AppConstant.INSTANCE.getMatchName();
        } else if (pdfDocType == AppConstant.INSTANCE.opTypeA() || pdfDocType == AppConstant.INSTANCE.opTypeB()) {
            return AppConstant.INSTANCE.getOpName();
        } else if (pdfDocType == AppConstant.INSTANCE.opTypeC() || pdfDocType == AppConstant.INSTANCE.opTypeD()) {
            return AppConstant.INSTANCE.getOpNameB();
        } else if (pdfDocType == AppConstant.INSTANCE.coolingType()) {
            return AppConstant.INSTANCE.getCoolingName();
        }
        return AppConstant.INSTANCE.getCoolingNameB();
    }

    private String mobile() {
        // Prefers the investor's own mobile and falls back to the agent's when that is null or
        // empty. For example, a record with an empty mobile and an agent mobile yields the
        // agent's. The method never returns null: when no source has a value, it returns an empty
        // string.
        GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
        String mobile = data == null ? null : data.getMobile();
        if ((mobile == null || mobile.isEmpty()) && data != null && data.getAgentInfo() != null) {
            mobile = data.getAgentInfo().getMobile();
        }
        return mobile == null ? "" : mobile;
    }

    @Override
    public void onStepChanged(RequestType type) {
        // Steps started by the SignRequest are announced exactly like this presenter's own
        // requests.
        onRequestStarted(type);
    }

    @Override
    public void onResultCode(int code) {
        // The SignRequest's result code goes to openSuccess, whose parameter is the document type.
        getView().openSuccess(code);
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response response, int requestCode) {
        super.onSuccessResult(requestType, response, requestCode);
        if (requestType == RequestType.THIRD_ACCOUNT_UPLOAD_INVESTOR_DOCUMENT) {
            ThirdAccountUploadInvestorDocument.ThirdAccountInvestorDocumentData data = ((ThirdAccountUploadInvestorDocument) response).getData();
            // A reply without data leaves both ids null, and a code is still requested for them.
            signDocId = data == null ? null : data.getDocId();
            unsignFileId = data == null ? null : data.getFileId();
            requestSignCode();
        } else if (requestType == RequestType.THIRD_ACCOUNT_UPLOAD_FUND_DOCUMENT) {
            ThirdAccountUploadFundDocument.ThirdAccountInvestorDocumentData data = ((ThirdAccountUploadFundDocument) response).getData();
            signDocId = data == null ? null : data.getDocId();
            unsignFileId = data == null ? null : data.getFileId();
            requestSignCode();
        } else if (requestType == RequestType.THIRD_ACCOUNT_GET_SIGN_VERIFICATION_CODE) {
            // REQUEST_SHOW_CODE opens the dialog with the mobile and CODE_SECONDS. Any other code
            // only restarts the resend countdown.
            if (requestCode == REQUEST_SHOW_CODE) {
                getView().requestSignCode(mobile(), CODE_SECONDS);
            } else {
                getView().setSignProgress(CODE_SECONDS);
            }
        } else if (requestType == RequestType.CHECK_SIGN_VERIFY_CODE) {
            // Closes the dialog first, then opens the signature screen with the SignRequest built
            // in checkSignCode.
            getView().startSigning();
            getView().openAutograph(investorInfo, signRequest);
        } else if (requestType == RequestType.THIRD_ACCOUNT_SIGN_DOCUMENT) {
            if (signRequest != null) {
                // Sign and upload replies are forwarded to the current SignRequest with their
                // request code. They are dropped when no request exists.
                signRequest.setSignDocument((ThirdAccountSignDocument) response, requestCode);
            }
        } else if (requestType == RequestType.UPLOAD_SIGN_FILE_ID || requestType == RequestType.UPLOAD_MATCH_SIGN_FILE_ID
                || requestType == RequestType.UPLOAD_OP_SIGN_FILE_ID || requestType == RequestType.UPLOAD_COOLING_SIGN_FILE_ID) {
            if (signRequest != null) {
                signRequest.notifyResult(requestCode);
            }
        }
    }
}
