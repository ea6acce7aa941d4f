package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.identity.submit.SetNameAndIdentityCard;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.GetTencentCloudFaceID;
import com.dalvedor.phwr.auth.summary.GetTencentCloudToken;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;
import com.dalvedor.phwr.auth.summary.UploadFaceScore;

import java.io.Serializable;

/**
 * The identity step: stores name, ID number and investor type, then runs the face check (token,
 * nonce ticket, face id, SDK, similarity upload) and, with the record reloaded, opens the
 * network-service agreement.
 */
public final class AuthIdentitySubmitPresenter extends BaseNetworkPresenter<AuthIdentitySubmitView> implements TencentCloudRequest.RequestListener {
    public GetInvestorInfo investorInfo;
    public TencentCloudRequest cloudRequest;
    /** Name and ID number the face check compares against. */
    public String realname;
    public String identityCardNo;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        Serializable info = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        investorInfo = info instanceof GetInvestorInfo ? (GetInvestorInfo) info : null;
        GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
        if (data != null) {
            realname = data.getRealname();
            identityCardNo = data.getIdentityCardNo();
        }
    }

    public final void setNameAndIdentityCard(String lastName, String firstName, String identityCardNo, String subType, String prodType) {
        onRequestStarted(RequestType.SET_NAME_IDENTITY_CARD);
        this.realname = lastName + firstName;
        this.identityCardNo = identityCardNo;
        SetNameAndIdentityCard.Parameter parameter = new SetNameAndIdentityCard.Parameter();
        parameter.setLastName(lastName);
        parameter.setFirstName(firstName);
        parameter.setIdentityCardNo(identityCardNo);
        parameter.setInvestorSubtype(subType);
        parameter.setInvestorProdType(prodType);
        new SetNameAndIdentityCard().sendWithParameter(parameter, this);
    }

    public final void requestFaceVerify() {
        onRequestStarted(RequestType.GET_TENCENT_CLOUD_TOKEN);
        cloudRequest = new TencentCloudRequest(getProductPrefs().getUid(), this);
        cloudRequest.requestToken(this);
    }

    public final void submitFaceSimilarity(String similarity) {
        onRequestStarted(RequestType.UPLOAD_FACE_SCORE);
        UploadFaceScore.Parameter parameter = new UploadFaceScore.Parameter();
        parameter.setScore(similarity);
        new UploadFaceScore().sendWithParameter(parameter, this);
    }

    @Override
    public void onErrorResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.SET_NAME_IDENTITY_CARD) {
            GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
            if (data != null) {
                data.setRealname(realname);
                data.setIdentityCardNo(identityCardNo);
            }
            requestFaceVerify();
        } else if (requestInfo == RequestType.GET_TENCENT_CLOUD_TOKEN) {
            String token = ((GetTencentCloudToken) result).getAccessToken();
            if (token == null || token.isEmpty()) {
                getView().showToastRes(R.string.act_auth_summary_face_verify_fail);
                return;
            }
            onRequestStarted(RequestType.GET_TENCENT_CLOUD_FACE_ID);
            cloudRequest.requestNonceTicket(token);
        } else if (requestInfo == RequestType.GET_TENCENT_CLOUD_FACE_ID) {
            GetTencentCloudFaceID.TencentCloudFaceIDData data = ((GetTencentCloudFaceID) result).getData();
            String faceId = data == null ? null : data.getFaceId();
            getView().startFaceVerify(faceId == null ? "" : faceId, cloudRequest);
        } else if (requestInfo == RequestType.UPLOAD_FACE_SCORE) {
            onRequestStarted(RequestType.GET_INVESTOR_INFO);
            new GetInvestorInfo().send(this);
        } else if (requestInfo == RequestType.GET_INVESTOR_INFO) {
            investorInfo = (GetInvestorInfo) result;
            getView().showPdfAgreement(investorInfo);
        }
    }

    /** The nonce ticket arrived (on the main thread): ask the server for the face id. */
    @Override
    public void onSuccess(String ticket) {
        if (ticket == null) {
            hideLoadingIfNeeded(RequestType.GET_TENCENT_CLOUD_FACE_ID);
            getView().showToastRes(R.string.act_auth_summary_face_verify_fail);
            return;
        }
        cloudRequest.requestFaceId(realname, identityCardNo, this);
    }

    @Override
    public void onFailed(String message) {
        hideLoadingIfNeeded(RequestType.GET_TENCENT_CLOUD_FACE_ID);
        getView().showMessage(message == null ? AppNavigator.INSTANCE.getString(R.string.act_auth_summary_face_verify_fail) : message);
    }
}
