package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.GetTencentCloudFaceID;
import com.dalvedor.phwr.auth.summary.GetTencentCloudToken;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;
import com.dalvedor.phwr.auth.summary.UploadFaceScore;

import java.io.Serializable;

/**
 * The personal certification hub: loads the investor record each time the hub shows (so the step
 * statuses follow the steps done), and runs the face check: token, nonce ticket, face id, SDK,
 * then uploads the similarity.
 */
public final class AuthSummaryPresenter extends BaseNetworkPresenter<AuthSummaryView> implements TencentCloudRequest.RequestListener {
    public GetInvestorInfo investorInfo;
    public TencentCloudRequest cloudRequest;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        Serializable info = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        if (info instanceof GetInvestorInfo) {
            investorInfo = (GetInvestorInfo) info;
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
        onRequestStarted(RequestType.GET_TENCENT_CLOUD_TOKEN);
        cloudRequest = new TencentCloudRequest(getProductPrefs().getUid(), this);
        cloudRequest.requestToken(this);
    }

    public final void submitSimilarity(String similarity) {
        onRequestStarted(RequestType.UPLOAD_FACE_SCORE);
        UploadFaceScore.Parameter parameter = new UploadFaceScore.Parameter();
        parameter.setScore(similarity);
        new UploadFaceScore().sendWithParameter(parameter, this);
    }

    @Override
    public void onErrorResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.GET_INVESTOR_INFO) {
            investorInfo = (GetInvestorInfo) result;
            getView().showInvestorInfo(investorInfo);
        } else if (requestInfo == RequestType.GET_TENCENT_CLOUD_TOKEN) {
            String token = ((GetTencentCloudToken) result).getAccessToken();
            if (token == null || token.isEmpty()) {
                getView().showToastRes(com.dalvedor.phwr.R.string.act_auth_summary_face_verify_fail);
                return;
            }
            onRequestStarted(RequestType.GET_TENCENT_CLOUD_FACE_ID);
            cloudRequest.requestNonceTicket(token);
        } else if (requestInfo == RequestType.GET_TENCENT_CLOUD_FACE_ID) {
            GetTencentCloudFaceID.TencentCloudFaceIDData data = ((GetTencentCloudFaceID) result).getData();
            String faceId = data == null ? null : data.getFaceId();
            getView().launchFaceVerify(faceId == null ? "" : faceId, cloudRequest);
        } else if (requestInfo == RequestType.UPLOAD_FACE_SCORE) {
            GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
            if (data != null) {
                data.setFaceCheckFlag("1");
            }
            getView().openFundAgreement();
        }
    }

    /** The nonce ticket arrived (on the main thread): ask the server for the face id. */
    @Override
    public void onSuccess(String ticket) {
        if (ticket == null) {
            hideLoadingIfNeeded(RequestType.GET_TENCENT_CLOUD_FACE_ID);
            getView().showToastRes(com.dalvedor.phwr.R.string.act_auth_summary_face_verify_fail);
            return;
        }
        GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
        cloudRequest.requestFaceId(data == null ? null : data.getRealname(), data == null ? null : data.getIdentityCardNo(), this);
    }

    @Override
    public void onFailed(String message) {
        hideLoadingIfNeeded(RequestType.GET_TENCENT_CLOUD_FACE_ID);
        getView().showMessage(message == null ? AppNavigator.INSTANCE.getString(com.dalvedor.phwr.R.string.act_auth_summary_face_verify_fail) : message);
    }
}
