/*
 * Drives an electronic signing flow for one request: the fields set through setParams decide which
 * document is requested for signature and where the resulting file id is uploaded. startSign or
 * updateInvestorInfo begins a step: with no fileId it asks for a third-party signature, otherwise
 * it uploads fileId through the endpoint matched to signType. Each request first reports its
 * RequestType to the listener and passes the listener to the model call. For the accredited type,
 * notifyResult stores each uploaded id in the investor data and re-enters updateInvestorInfo to
 * reach the next document. Parceling keeps signType and the seven strings set by setParams;
 * fileId, investorInfo and listener are not carried.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvedor.phwr.auth.autograph.ThirdAccountSignDocument;
import com.dalvedor.phwr.auth.autograph.UploadSignCoolingFileId;
import com.dalvedor.phwr.auth.autograph.UploadSignFileId;
import com.dalvedor.phwr.auth.autograph.UploadSignMatchFileId;
import com.dalvedor.phwr.auth.autograph.UploadSignOpFileId;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.mode.Model;

public final class SignRequest implements Parcelable {

    /**
     * Progress callback: onStepChanged fires before each network call, and onResultCode receives
     * signType when the flow finishes.
     */
    public interface SignListener extends RequestCallback {
        void onStepChanged(RequestType type);

        void onResultCode(int code);
    }

    public int signType;

    /**
     * Used as the document id for the default signature request and for step 2 of the accredited
     * flow.
     */
    public String productCode;

    /**
     * Holds the assetAccountId argument of setParams; sent as the unsigned file id in match, op
     * and cooling uploads.
     */
    public String accountId;

    /**
     * Holds the accountId argument of setParams and is sent as the verification code of signature
     * requests.
     */
    public String contractNo;

    public String signedFlag;

    public String applyId;

    /**
     * Holds the applySn argument of setParams; sent as the op id in op and cooling uploads.
     */
    public String sceneCode;

    /**
     * Id of a signed file waiting to be uploaded; null or empty means a signature still has to be
     * requested. Cleared after each stored accredited step.
     */
    public String fileId;

    /**
     * Set by updateInvestorInfo; its stored accredited and tax ids pick the accredited step.
     */
    public GetInvestorInfo investorInfo;

    /**
     * For coolingTypeB a non-empty remark is turned into the answer list of the upload.
     */
    public String remark;

    public SignListener listener;

    /**
     * Android reads this static field to rebuild instances from a parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator(null);

    public SignRequest() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side without the other shifts
     * every later field. fileId, investorInfo and listener stay null.
     */
    public SignRequest(Parcel parcel) {
        this();
        signType = parcel.readInt();
        productCode = parcel.readString();
        accountId = parcel.readString();
        contractNo = parcel.readString();
        signedFlag = parcel.readString();
        applyId = parcel.readString();
        sceneCode = parcel.readString();
        remark = parcel.readString();

    }

    // Bits set in mask make the matching optional parameters fall back to null.
    public static void setParamsWithDefaults(SignRequest signRequest, int signType, String productCode, String assetAccountId, String accountId, boolean signState, String applyId, String applySn, String remark, int mask, Object marker) {
        // Bit 32 covers applyId, 64 applySn and 128 remark; for example mask 160 passes null for
        // applyId and remark while keeping applySn.
        if ((mask & 32) != 0) {
            applyId = null;
        }
        if ((mask & 64) != 0) {
            applySn = null;
        }
        if ((mask & 128) != 0) {
            remark = null;
        }
        signRequest.setParams(signType, productCode, assetAccountId, accountId, signState, applyId, applySn, remark);

    }

    public final void setParams(int signType, String productCode, String assetAccountId,
                          String accountId, boolean signState, String applyId,
                          String applySn, String remark) {
        this.signType = signType;
        this.productCode = productCode;
        this.accountId = assetAccountId;
        this.contractNo = accountId;
        // Stored as text so it parcels with the other strings; isSigned compares it with "1".
        this.signedFlag = signState ? "1" : "0";
        this.applyId = applyId;
        this.sceneCode = applySn;
        this.remark = remark;
    }

    public final void setListener(SignListener listener) {
        this.listener = listener;
    }

    public final boolean isSigned() {
        return Intrinsics.areEqual(this.signedFlag, "1");
    }

    public final String getContractNo() {
        return this.contractNo;
    }

    /**
     * The second argument is the step flag handed on to uploadSignFile; a document without data
     * leaves fileId null for that upload.
     */
    public final void setSignDocument(ThirdAccountSignDocument document, int signType) {
        Intrinsics.checkNotNullParameter(document, "signDocument");
        ThirdAccountSignDocument.ThirdAccountSignDocumentData it = document.getData();
        this.fileId = it == null ? null : it.getFileId();
        uploadSignFile(signType);
    }

    public final void notifyStep(RequestType type) {
        SignListener listener = this.listener;
        // Without a listener, progress simply goes unreported.
        if (listener == null) {
            return;
        }
        listener.onStepChanged(type);
    }

    public final void uploadSignFile(int flag) {
        Object params;
        Object model;

        // Accredited and risk types share the generic upload in the else branch; the rest pick an
        // endpoint by type.
        if (this.signType != AppConstant.INSTANCE.accreditedType() && this.signType != AppConstant.INSTANCE.riskType()) {
            if (this.signType == AppConstant.INSTANCE.matchType()) {
                this.notifyStep(RequestType.UPLOAD_MATCH_SIGN_FILE_ID);
                // For the match endpoint the order id is applyId, the unsigned file is accountId
                // and the signed file is fileId.
                params = new UploadSignMatchFileId.Parameter();

                ((UploadSignMatchFileId.Parameter) params).setOrderId(this.applyId);
                ((UploadSignMatchFileId.Parameter) params).setUnsignMatchFileId(this.accountId);
                ((UploadSignMatchFileId.Parameter) params).setMatchFileId(this.fileId);
                model = new UploadSignMatchFileId();
            } else if (this.signType != AppConstant.INSTANCE.opTypeA() && this.signType != AppConstant.INSTANCE.coolingType() && this.signType != AppConstant.INSTANCE.opTypeC() && this.signType != AppConstant.INSTANCE.opTypeD() && this.signType != AppConstant.INSTANCE.opTypeB()) {
                if (this.signType != AppConstant.INSTANCE.coolingTypeB()) {
                    // A type outside every known group returns here without notifying the listener
                    // or sending anything.
                    return;
                }
                this.notifyStep(RequestType.UPLOAD_COOLING_SIGN_FILE_ID);
                params = new UploadSignCoolingFileId.Parameter();

                ((UploadSignCoolingFileId.Parameter) params).setOrderId(this.applyId);
                ((UploadSignCoolingFileId.Parameter) params).setOpId(this.sceneCode);
                ((UploadSignCoolingFileId.Parameter) params).setUnsignFileId(this.accountId);
                ((UploadSignCoolingFileId.Parameter) params).setFileId(this.fileId);
                CharSequence sequence = this.remark;
                // A null or empty remark leaves the answer unset.
                boolean hasRemark = sequence == null ? false : sequence.length() > 0;
                if (hasRemark) {
                    String str = this.remark;
                    java.util.List<String> answer = FormatUtils.stringToList(str == null ? "" : str);
                    ((UploadSignCoolingFileId.Parameter) params).setAnswer(answer);
                }
                model = new UploadSignCoolingFileId();
            } else {
                this.notifyStep(RequestType.UPLOAD_OP_SIGN_FILE_ID);
                params = new UploadSignOpFileId.Parameter();

                ((UploadSignOpFileId.Parameter) params).setOrderId(this.applyId);
                ((UploadSignOpFileId.Parameter) params).setOpId(this.sceneCode);
                ((UploadSignOpFileId.Parameter) params).setUnsignFileId(this.accountId);
                ((UploadSignOpFileId.Parameter) params).setFileId(this.fileId);
                model = new UploadSignOpFileId();
            }
            ((Model) model).sendWithParameter((Persistable) params, (SignListener) this.listener);
        } else {
            // The flag picks which accredited document the id belongs to: 0 accredited, 1 tax, 2
            // info; any other flag leaves idType null. The risk type ignores the flag.
            String idType = null;

            if (this.signType == AppConstant.INSTANCE.accreditedType()) {
                if (flag == 0) {
                    idType = "accredited_file_id";
                } else if (flag == 1) {
                    idType = "tax_file_id";
                } else if (flag == 2) {
                    idType = "info_file_id";
                }
            } else if (this.signType == AppConstant.INSTANCE.riskType()) {
                idType = "risk_file_id";
            }
            this.notifyStep(RequestType.UPLOAD_SIGN_FILE_ID);
            UploadSignFileId.Parametr parametr = new UploadSignFileId.Parametr();
            parametr.setIdType(idType);

            parametr.setFileId(this.fileId);
            // The flag travels with the request so the caller can tell which step it answers.
            new UploadSignFileId().sendRequest(parametr, this.listener, flag);
        }
    }

    /**
     * Asks for a third-party signature of document fileId with type docType and contractNo as the
     * verification code; signType is forwarded as the step flag, so for the accredited type it is
     * 0, 1 or 2.
     */
    public final void requestThirdAccountSign(String fileId, String docType, int signType) {
        this.notifyStep(RequestType.THIRD_ACCOUNT_SIGN_DOCUMENT);
        ThirdAccountSignDocument.Parameter parameter = new ThirdAccountSignDocument.Parameter();
        parameter.setDocId(fileId);
        parameter.setDocType(docType);
        parameter.setVerificationCode(this.contractNo);
        new ThirdAccountSignDocument().sendParameterWithFlags((Persistable) parameter, (SignListener) this.listener, signType);
    }

    /**
     * Only the accredited type has several steps; any other type reports signType at once,
     * whatever the flag.
     */
    public final void notifyResult(int flag) {
        if (this.signType != AppConstant.INSTANCE.accreditedType()) {
            SignListener listener = this.listener;
            if (listener == null) {
                return;
            }
            listener.onResultCode(this.signType);
            return;
        }
        // Steps 0 and 1 save the uploaded id into the investor data, clear fileId so the next step
        // starts with a signature request, and re-enter updateInvestorInfo. Example: after step 0
        // stores a non-empty id, the tax step 1 follows; if fileId was empty, step 0 runs again.
        if (flag == 0) {
            GetInvestorInfo investorInfo = this.investorInfo;
            GetInvestorInfo.InvestorInfoData investorInfoData = investorInfo == null ? null : investorInfo.getData();
            if (investorInfoData != null) {
                investorInfoData.setAccreditedFileId(this.fileId);
            }
            this.fileId = null;
            updateInvestorInfo(this.investorInfo);
            return;
        }
        if (flag == 1) {
            GetInvestorInfo investorInfo = this.investorInfo;
            GetInvestorInfo.InvestorInfoData investorInfoData = investorInfo == null ? null : investorInfo.getData();
            if (investorInfoData != null) {
                investorInfoData.setTaxFileId(this.fileId);
            }
            this.fileId = null;
            updateInvestorInfo(this.investorInfo);
            return;
        }
        // Step 2 ends the flow with a result; any other flag does nothing.
        if (flag != 2) {
            return;
        }
        SignListener listener = this.listener;
        if (listener == null) {
            return;
        }
        listener.onResultCode(this.signType);
    }

    // For the accredited type the documents are signed one after another (steps 0, 1 and 2).
    public final void updateInvestorInfo(GetInvestorInfo data) {
        // The step comes from the stored ids. An empty or missing accredited id means step 0.
        // Otherwise an empty or missing tax id means step 1, else step 2. Each step uploads
        // fileId if present, or else requests a signature.
        this.investorInfo = data;
        // Non-accredited types have a single document and go straight to startSign.
        if (this.signType != AppConstant.INSTANCE.accreditedType()) {
            startSign();
        } else {
            GetInvestorInfo investorInfo = this.investorInfo;
            GetInvestorInfo.InvestorInfoData investorInfoData = investorInfo == null ? null : investorInfo.getData();
            boolean accreditedIdMissing = (investorInfoData == null ? null : investorInfoData.getAccreditedFileId()
            ) == null;
            if (!accreditedIdMissing) {
                GetInvestorInfo investorInfo2 = this.investorInfo;
                GetInvestorInfo.InvestorInfoData investorInfoData2 = investorInfo2 == null ? null : investorInfo2.getData();
                CharSequence sequence = investorInfoData2 == null ? null : investorInfoData2.getAccreditedFileId();
                boolean accreditedIdEmpty = sequence == null ? false : sequence.length() == 0;
                if (!accreditedIdEmpty) {
                    GetInvestorInfo investorInfo3 = this.investorInfo;
                    GetInvestorInfo.InvestorInfoData investorInfoData3 = investorInfo3 == null ? null : investorInfo3.getData();
                    boolean taxIdMissing = (investorInfoData3 == null ? null : investorInfoData3.getTaxFileId()) == null;
                    if (!taxIdMissing) {
                        GetInvestorInfo investorInfo4 = this.investorInfo;
                        GetInvestorInfo.InvestorInfoData investorInfoData4 = investorInfo4 == null ? null : investorInfo4.getData();
                        CharSequence sequence2 = investorInfoData4 == null ? null : investorInfoData4.getTaxFileId();
                        boolean taxIdEmpty = sequence2 == null ? false : sequence2.length() == 0;
                        if (!taxIdEmpty) {
                            CharSequence sequence3 = this.fileId;
                            boolean hasFileId = sequence3 == null ? false : sequence3.length() > 0;
                            if (hasFileId) {
                                uploadSignFile(2);
                                return;
                            } else {
                                // Step 2 signs the document identified by productCode.
                                requestThirdAccountSign(this.productCode, AppConstant.INSTANCE.getOpNameC(), 2);
                                return;
                            }
                        }
                    }
                    CharSequence sequence4 = this.fileId;
                    boolean hasFileId = sequence4 == null ? false : sequence4.length() > 0;
                    if (hasFileId) {
                        uploadSignFile(1);
                        return;
                    } else {
                        // Step 1 signs the unsigned tax file from the investor data; without data
                        // the document id is null.
                        requestThirdAccountSign(
                                investorInfo == null ? null : investorInfo.getData(
                                ) == null ? null : investorInfo.getData().getUnsignTaxFileId(),
                                AppConstant.INSTANCE.getTaxName(), 1);
                        return;
                    }
                }
            }
            // This is step 0: the unsigned accredited-investor commitment is signed.
            CharSequence sequence5 = this.fileId;
            boolean hasFileId = sequence5 == null ? false : sequence5.length() > 0;
            if (hasFileId) {
                uploadSignFile(0);
            } else {
                requestThirdAccountSign(
                        data == null ? null : data.getData(
                        ) == null ? null : data.getData().getUnsignAccreditedFileId(),
                        AppConstant.INSTANCE.getAccreditedName(), 0);
            }
        }
    }

    /**
     * With fileId present it uploads it as step 0; otherwise it requests a signature of
     * productCode under the display name for signType.
     */
    public final void startSign() {
        CharSequence sequence = this.fileId;
        boolean hasFileId = sequence == null ? false : sequence.length() > 0;
        if (hasFileId) {
            uploadSignFileWithDefaults(this, 0, 1, null);
            return;
        }
        String signName;
        if (this.signType == AppConstant.INSTANCE.riskType()) {
            signName = AppConstant.INSTANCE.getRiskName();
        } else if (this.signType == AppConstant.INSTANCE.matchType()) {
            signName = AppConstant.INSTANCE.getMatchName();
        } else if (this.signType == AppConstant.INSTANCE.opTypeA() || this.signType == AppConstant.INSTANCE.opTypeB()) {
            signName = AppConstant.INSTANCE.getOpName();
        } else if (this.signType == AppConstant.INSTANCE.coolingType()) {
            signName = AppConstant.INSTANCE.getCoolingName();
        } else {
            if (this.signType != AppConstant.INSTANCE.opTypeC() && this.signType != AppConstant.INSTANCE.opTypeD()) {
                if (this.signType == AppConstant.INSTANCE.coolingTypeB()) {
                    signName = AppConstant.INSTANCE.getCoolingNameB();
                } else {
                    // A type with no name still gets a request, with an empty document type.
                    signName = "";
                }
            } else {
                signName = AppConstant.INSTANCE.getOpNameB();
            }
        }
        requestThirdAccountSignWithDefaults(this, this.productCode, signName, 0, 4, null);
    }

    /**
     * Bit 1 of mask forces flag 0; startSign passes mask 1, so its flag is 0 either way.
     */
    public static void uploadSignFileWithDefaults(SignRequest signRequest, int flag, int mask, java.lang.Object marker) {
        if ((mask & 1) != 0) {
            flag = 0;
        }
        signRequest.uploadSignFile(flag);
    }

    /**
     * Bit 4 of mask forces signType 0, as startSign does by passing mask 4.
     */
    public static void requestThirdAccountSignWithDefaults(SignRequest signRequest, java.lang.String fileId, java.lang.String docType, int signType, int mask, java.lang.Object marker) {
        if ((mask & 4) != 0) {
            signType = 0;
        }
        signRequest.requestThirdAccountSign(fileId, docType, signType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.signType);
        parcel.writeString(this.productCode);
        parcel.writeString(this.accountId);
        parcel.writeString(this.contractNo);
        parcel.writeString(this.signedFlag);
        parcel.writeString(this.applyId);
        parcel.writeString(this.sceneCode);
        parcel.writeString(this.remark);
    }

    /**
     * Rebuilds requests through the Parcel constructor and sizes arrays for Parcelable array
     * reads.
     */
    public final static class ParcelCreator implements Parcelable.Creator<SignRequest> {

        public ParcelCreator() {

        }

        @Override
        public SignRequest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new SignRequest(parcel);
        }

        @Override
        public SignRequest[] newArray(int i) {
            return new SignRequest[i];
        }

        /**
         * The marker only selects this overload and is ignored, which is why CREATOR can pass
         * null.
         */
        public ParcelCreator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
