package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;
import com.dalvedor.phwr.institution.info.SetInstitutionInfo;

import java.io.Serializable;

/**
 * The institution info screen: Next confirms the shown institution info (SET_INSTITUTION_INFO),
 * then runs the agent's face check: token, nonce ticket, face id, then the SDK in the view.
 */
public final class InstitutionInfoPresenter extends FaceCheckPresenter<InstitutionInfoView> {
    public InstitutionInfoPresenter() {
        super(R.string.act_institution_cert_summary_face_verify_fail);
    }

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        Serializable info = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        investorInfo = info instanceof GetInvestorInfo ? (GetInvestorInfo) info : null;
    }

    public final void requestFaceVerify() {
        onRequestStarted(RequestType.SET_INSTITUTION_INFO);
        new SetInstitutionInfo().send(this);
    }

    @Override
    public void onErrorResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.SET_INSTITUTION_INFO) {
            requestToken();
        } else {
            onFaceCheckResult(requestInfo, result);
        }
    }

    @Override
    public void onFaceId(String faceId, TencentCloudRequest request) {
        getView().startFaceVerify(faceId, request);
    }
}
