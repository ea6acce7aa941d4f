/*
 * Drives the certification hub on top of FaceCheckPresenter, which supplies requestToken,
 * onFaceCheckResult and the inherited investorInfo field. Attaching shows whatever record is
 * already held. Every onResume fetches the record again, and the success handler stores the reply
 * before showing it. Any other reply is handed to the face-check chain, and onFaceId passes the
 * issued face id to the view.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;


/**
 * The institution certification hub: shows the investor record it was opened with, reloads it each
 * time the hub shows (so the step statuses follow the steps done), and runs the agent's face check:
 * token, nonce ticket, face id, then the SDK in the view.
 */
public final class InstitutionCertSummaryViewModel extends FaceCheckPresenter<InstitutionCertSummaryView> {
    public InstitutionCertSummaryViewModel() {
        super(R.string.act_institution_cert_summary_face_verify_fail);
    }

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        // investorInfo is null until a record is held; the reload in onResume fills it later.
        if (investorInfo != null) {
            getView().showInvestorInfo(investorInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The record is reloaded on every resume, not only once, so returning from a finished step
        // shows that step's new status.
        onRequestStarted(RequestType.GET_INVESTOR_INFO);
        new GetInvestorInfo().send(this);
    }

    public final void requestFaceVerify() {
        requestToken();
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.GET_INVESTOR_INFO) {
            investorInfo = (GetInvestorInfo) result;
            getView().showInvestorInfo(investorInfo);
        } else {
            // Every other request type belongs to the face check (token, nonce ticket, face id)
            // and is routed back into the base class.
            onFaceCheckResult(requestInfo, result);
        }
    }

    @Override
    public void onFaceId(String faceId, TencentCloudRequest request) {
        getView().startFaceVerify(faceId, request);
    }
}
