/*
 * Presenter for the institution certification screen that submits institution info, uploads
 * pictures, and runs a real-name request when needed. Each send first calls onRequestStarted with
 * a RequestType, and onSuccessResult branches on that same value. onViewAttached loads the
 * investor info from the intent. After a successful submit, the real-name request is chained only
 * if the sync flag is not "1". When that request succeeds, the flag is set to "1" and the view is
 * told the info was saved.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.util.Base64;

import com.dalvedor.phwr.auth.ThirdAccountRealName;
import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.institution.cert.digital.SetInstitutionCertInfo;

public final class InstitutionInvestorPresenter extends BaseNetworkPresenter<InstitutionCertDigitalView> {
    /**
     * Null when the intent is missing or its extra is not a GetInvestorInfo; the submit branch
     * then treats the flag as unset.
     */
    public GetInvestorInfo investorInfo;

    public final void submitInstitutionInfo(SetInstitutionCertInfo.Parameter parameter) {
        Intrinsics.checkParameterIsNotNull(parameter, "parameter");
        this.onRequestStarted(RequestType.SET_INSTITUTION_INVESTOR_INFO);
        new SetInstitutionCertInfo().sendWithParameter(parameter, this);
    }

    public final void requestRealName() {
        this.onRequestStarted(RequestType.THIRD_ACCOUNT_REAL_NAME);
        new ThirdAccountRealName().send(this);
    }

    public final void uploadPicture(final String fileName, final byte[] data) {
        Intrinsics.checkParameterIsNotNull(fileName, "fileName");
        Intrinsics.checkParameterIsNotNull(data, "data");

        this.onRequestStarted(RequestType.UPLOAD_PICTURE_FILE);
        final UploadPictureFile.Parameter parameter = new UploadPictureFile.Parameter();
        parameter.setFileName(fileName);
        // Base64.DEFAULT wraps the output with line breaks every 76 characters.
        parameter.setFileContent(Base64.encodeToString(data, Base64.DEFAULT));
        new UploadPictureFile().sendWithParameter(parameter, this);
    }

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        Intrinsics.checkParameterIsNotNull(baseView, "baseView");
        super.onViewAttached(baseView, intent);
        final Object obj = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        // The instanceof check turns a missing or wrongly typed extra into null instead of a
        // ClassCastException.
        this.investorInfo = obj instanceof GetInvestorInfo ? (GetInvestorInfo) obj : null;
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int i) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        if (requestInfo == RequestType.UPLOAD_PICTURE_FILE) {
            this.getView().onPictureUploaded((UploadPictureFile) result);
        } else if (requestInfo == RequestType.SET_INSTITUTION_INVESTOR_INFO) {
            // Any null along investorInfo, getData or the flag yields null, which is not "1", so
            // the real-name request runs; only an explicit "1" skips straight to
            // onInvestorInfoSaved.
            if (!Intrinsics.areEqual(this.investorInfo == null
                ? null : this.investorInfo.getData() == null ? null : this.investorInfo.getData().getYnSyncFlag(), "1"))
                this.requestRealName();
            else this.getView().onInvestorInfoSaved(this.investorInfo);
        } else if (requestInfo == RequestType.THIRD_ACCOUNT_REAL_NAME) {
            final GetInvestorInfo investorInfo = this.investorInfo;
            final GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
            if (data != null) {
                // Marking the flag means a later submit on this presenter skips the real-name
                // request; the view is notified below even when there is no data to mark.
                data.setYnSyncFlag("1");
            }
            this.getView().onInvestorInfoSaved(this.investorInfo);
        }
    }
}
