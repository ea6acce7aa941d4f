/*
 * Chains two stages on FaceCheckPresenter. requestFaceVerify first saves the institution info with
 * SET_INSTITUTION_INFO, and only the success of that save starts the inherited face check through
 * requestToken. Replies to the face-check requests go to onFaceCheckResult, and the issued face id
 * reaches the view through onFaceId.
 */
package unnamed;


import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;
import com.dalvedor.phwr.institution.info.SetInstitutionInfo;


/**
 * The institution info screen: Next confirms the shown institution info (SET_INSTITUTION_INFO),
 * then runs the agent's face check: token, nonce ticket, face id, then the SDK in the view.
 */
public final class InstitutionInfoPresenter extends FaceCheckPresenter<InstitutionInfoView> {
    public InstitutionInfoPresenter() {
        super(R.string.act_institution_cert_summary_face_verify_fail);
    }

    public final void requestFaceVerify() {
        onRequestStarted(RequestType.SET_INSTITUTION_INFO);
        new SetInstitutionInfo().send(this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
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
