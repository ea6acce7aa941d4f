/*
 * Drives the signature step of a signing flow: it uploads a signature image, stores results in
 * user preferences, and relays network outcomes to a SignRequest taken from the launching intent.
 * onViewAttached must run first, since it loads the investor info and sign request and registers
 * this presenter as the request's listener. uploadAutograph then records whether to save the file
 * id, and onSuccessResult reads that flag when the reply arrives.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.auth.autograph.ThirdAccountSignDocument;
import com.dalvedor.phwr.auth.autograph.ThirdAccountUploadAutograph;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SignAutographPresenter extends BaseNetworkPresenter<SignAutographView>
        implements SignRequest.SignListener {
    public GetInvestorInfo investorInfo;
    public SignRequest signOperation;
    /**
     * Set by each uploadAutograph call before the request goes out and read when an upload
     * succeeds. A second upload started before the first reply changes the flag that the first
     * reply sees.
     */
    public boolean updateAfterUpload;

    public final void notifySignOperation() {
        SignRequest signRequest = this.signOperation;
        if (signRequest != null) {
            signRequest.updateInvestorInfo(this.investorInfo);
        }
    }

    public final void uploadAutograph(byte[] byteArray, boolean updateLoginData) {
        this.updateAfterUpload = updateLoginData;
        onRequestStarted(RequestType.THIRD_ACCOUNT_UPLOAD_AUTOGRAPH);
        Map builderMap = new LinkedHashMap<>();
        builderMap.put("userSignatureImage", byteArray);
        new ThirdAccountUploadAutograph().uploadFilesWithoutParameter(builderMap, "image", this);
    }

    @Override
    public void onResultCode(int resultCode) {
        getView().navigateToSuccess(resultCode);
    }

    @Override
    public void onStepChanged(RequestType requestInfo) {
        onRequestStarted(requestInfo);
    }

    @Override
    public void onViewAttached(BaseView baseView, Intent data) {
        super.onViewAttached(baseView, data);
        // A null intent leaves both the investor info and the sign request null, and an extra of
        // any other serializable type also yields null investor info.
        Serializable serializableInvestorInfo = (data == null) ? null : data.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        this.investorInfo = serializableInvestorInfo instanceof GetInvestorInfo ? (GetInvestorInfo)serializableInvestorInfo : null;
        this.signOperation = data == null ? null : (SignRequest) data.getParcelableExtra("com.dalvedor.phwr.extra.SIGN_OPERATION");
        getView().showTips(getUserPrefs().getRealName());
        SignRequest signRequest = this.signOperation;
        if (signRequest != null) {
            // Without a sign request no listener is registered, and later results skip every
            // sign-request call.
            signRequest.setListener(this);
        }
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response response, int code) {
        if (requestInfo == RequestType.THIRD_ACCOUNT_UPLOAD_AUTOGRAPH) {
            ThirdAccountUploadAutograph autographResult = (ThirdAccountUploadAutograph) response;
            if (this.updateAfterUpload) {
                UserPreferences userPreferences = getUserPrefs();
                ThirdAccountUploadAutograph.ThirdAccountAutographData data = autographResult.getData();
                // Saves the returned file id only when the upload asked for it; missing data saves
                // null.
                userPreferences.setSignAutograph(data != null ? data.getFileId() : null);
            }
            notifySignOperation();
        } else if (requestInfo == RequestType.THIRD_ACCOUNT_SIGN_DOCUMENT) {
            SignRequest signRequest = this.signOperation;
            if ((signRequest != null) && signRequest.isSigned()) {
                UserPreferences userPreferences2 = getUserPrefs();
                SignRequest signRequest2 = this.signOperation;
                // Only a signed request stores its contract number, and a missing number is stored
                // as an empty string, never null.
                String contractNo = "";
                if (signRequest2 != null) {
                    String contractNo2 = signRequest2.getContractNo();
                    if (contractNo2 != null) {
                        contractNo = contractNo2;
                    }
                }
                userPreferences2.setSignVerifyCode(contractNo);
            }
            // The document result and status code are passed on whether or not the request was
            // marked signed.
            ThirdAccountSignDocument documentResult = (ThirdAccountSignDocument) response;
            SignRequest signRequest3 = this.signOperation;
            if (signRequest3 != null) {
                signRequest3.setSignDocument(documentResult, code);
            }
        } else if ((requestInfo == RequestType.UPLOAD_SIGN_FILE_ID)
                || (requestInfo == RequestType.UPLOAD_MATCH_SIGN_FILE_ID)
                || (requestInfo == RequestType.UPLOAD_OP_SIGN_FILE_ID)
                || (requestInfo == RequestType.UPLOAD_COOLING_SIGN_FILE_ID)) {
            // All four file-id upload types only report the status code to the sign request.
            SignRequest signRequest4 = this.signOperation;
            if (signRequest4 != null) {
                signRequest4.notifyResult(code);
            }
        }
    }
}
