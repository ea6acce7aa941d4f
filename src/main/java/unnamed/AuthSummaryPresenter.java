/*
 * Keeps the investor record in the inherited investorInfo and refreshes it on every resume. The
 * face check runs through FaceCheckPresenter, which this class feeds with the name and card number
 * from that record and which calls back onFaceId. Replies are checked in a fixed order: the record
 * load, then anything onFaceCheckResult claims, then the score upload.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;


/**
 * The personal certification hub: loads the investor record each time the hub shows (so the step
 * statuses follow the steps done), and runs the face check: token, nonce ticket, face id, SDK,
 * then uploads the similarity.
 */
public final class AuthSummaryPresenter extends FaceCheckPresenter<AuthSummaryView> {

    public AuthSummaryPresenter() {
        // Passes this screen's act_auth_summary_face_verify_fail string resource to the base
        // presenter.
        super(com.dalvedor.phwr.R.string.act_auth_summary_face_verify_fail);
    }

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        // A record already available at attach time is shown at once; onResume reloads it anyway.
        if (investorInfo != null) {
            getView().showInvestorInfo(investorInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInvestorInfo();
    }

    public final void loadInvestorInfo() {
        onRequestStarted(RequestType.GET_INVESTOR_INFO);
        new GetInvestorInfo().send(this);
    }

    public final void startFaceVerify() {
        requestToken();
    }

    @Override
    public String getFaceName() {
        GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
        return data == null ? null : data.getRealname();
    }

    @Override
    public String getFaceIdNumber() {
        GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
        return data == null ? null : data.getIdentityCardNo();
    }

    @Override
    public void onFaceId(String faceId, TencentCloudRequest request) {
        getView().launchFaceVerify(faceId, request);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.GET_INVESTOR_INFO) {
            investorInfo = (GetInvestorInfo) result;
            getView().showInvestorInfo(investorInfo);
        } else if (onFaceCheckResult(requestInfo, result)) {
            return;
        } else if (requestInfo == RequestType.UPLOAD_FACE_SCORE) {
            GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
            if (data != null) {
                // Only the cached copy changes; the next resume reloads the record from the server
                // and replaces it.
                data.setFaceCheckFlag("1");
            }
            getView().openFundAgreement();
        }
    }
}
