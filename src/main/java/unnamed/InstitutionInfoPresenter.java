package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.GetTencentCloudFaceID;
import com.dalvedor.phwr.auth.summary.GetTencentCloudToken;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;
import com.dalvedor.phwr.institution.info.SetInstitutionInfo;

import java.io.Serializable;

/**
 * The institution info screen: Next confirms the shown institution info (SET_INSTITUTION_INFO),
 * then runs the agent's face check: token, nonce ticket, face id, then the SDK in the view.
 */
public final class InstitutionInfoPresenter extends BaseNetworkPresenter<InstitutionInfoView> implements TencentCloudRequest.RequestListener {
    public GetInvestorInfo investorInfo;
    public TencentCloudRequest cloudRequest;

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
            onRequestStarted(RequestType.GET_TENCENT_CLOUD_TOKEN);
            cloudRequest = new TencentCloudRequest(getProductPrefs().getUid(), this);
            cloudRequest.requestToken(this);
        } else if (requestInfo == RequestType.GET_TENCENT_CLOUD_TOKEN) {
            String token = ((GetTencentCloudToken) result).getAccessToken();
            if (token == null || token.isEmpty()) {
                getView().showToastRes(R.string.act_institution_cert_summary_face_verify_fail);
                return;
            }
            onRequestStarted(RequestType.GET_TENCENT_CLOUD_FACE_ID);
            cloudRequest.requestNonceTicket(token);
        } else if (requestInfo == RequestType.GET_TENCENT_CLOUD_FACE_ID) {
            GetTencentCloudFaceID.TencentCloudFaceIDData data = ((GetTencentCloudFaceID) result).getData();
            String faceId = data == null ? null : data.getFaceId();
            getView().startFaceVerify(faceId == null ? "" : faceId, cloudRequest);
        }
    }

    /** The nonce ticket arrived: ask the server for a face id for the agent. */
    @Override
    public void onSuccess(String ticket) {
        if (ticket == null) {
            hideLoadingIfNeeded(RequestType.GET_TENCENT_CLOUD_FACE_ID);
            getView().showToastRes(R.string.act_institution_cert_summary_face_verify_fail);
            return;
        }
        GetInvestorInfo.InvestorAgentInfo agent = investorInfo == null || investorInfo.getData() == null ? null : investorInfo.getData().getAgentInfo();
        cloudRequest.requestFaceId(agent == null ? null : agent.getRealname(), agent == null ? null : agent.getIdentityCardNo(), this);
    }

    @Override
    public void onFailed(String message) {
        hideLoadingIfNeeded(RequestType.GET_TENCENT_CLOUD_FACE_ID);
        getView().showMessage(message == null ? AppNavigator.INSTANCE.getString(R.string.act_institution_cert_summary_face_verify_fail) : message);
    }
}
