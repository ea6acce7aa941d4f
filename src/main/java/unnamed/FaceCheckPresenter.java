/*
 * Runs the face check for presenters of screens that need one, as a chain of asynchronous steps.
 * requestToken gets a token. onFaceCheckResult takes the token reply and asks for a nonce ticket.
 * onSuccess receives the ticket and asks for a face id for the name and ID number returned by
 * getFaceName and getFaceIdNumber. onFaceCheckResult then takes the face-id reply and passes it to
 * onFaceId. uploadFaceScore sends the similarity afterwards. cloudRequest is shared by all these
 * steps, so requestToken must run before the others.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.GetTencentCloudFaceID;
import com.dalvedor.phwr.auth.summary.GetTencentCloudToken;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;
import com.dalvedor.phwr.auth.summary.UploadFaceScore;

import java.io.Serializable;

/**
 * Base of the screens' presenters that run a face check: token, nonce ticket, a face id for the
 * person checked, then {@link #onFaceId} (the view starts the SDK), whose similarity is uploaded.
 * A failed step shows the given message, or the one the request reports.
 */
public abstract class FaceCheckPresenter<V extends NetworkView> extends BaseNetworkPresenter<V> implements TencentCloudRequest.RequestListener {
    /**
     * Created by requestToken and used by the later steps; it stays null until then.
     */
    public TencentCloudRequest cloudRequest;
    /**
     * String resource shown when a step fails without a message of its own.
     */
    private final int failMessage;

    protected FaceCheckPresenter(int failMessage) {
        this.failMessage = failMessage;
    }

    /** The investor record the screen was opened with (extra INVESTOR_INFO), null without one. */
    public GetInvestorInfo investorInfo;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        Serializable info = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        // Any other extra type, or no intent, leaves investorInfo null, and then the face name and
        // ID number are null too.
        investorInfo = info instanceof GetInvestorInfo ? (GetInvestorInfo) info : null;
    }

    /** Name of the person whose face is checked: by default the agent acting for the institution. */
    public String getFaceName() {
        GetInvestorInfo.InvestorAgentInfo agent = agentOf(investorInfo);
        return agent == null ? null : agent.getRealname();
    }

    /** ID card number of the person whose face is checked. */
    public String getFaceIdNumber() {
        GetInvestorInfo.InvestorAgentInfo agent = agentOf(investorInfo);
        return agent == null ? null : agent.getIdentityCardNo();
    }

    public abstract void onFaceId(String faceId, TencentCloudRequest request);

    public final void requestToken() {
        onRequestStarted(RequestType.GET_TENCENT_CLOUD_TOKEN);
        // A new request is made for each check, bound to the user's uid and reporting to this
        // presenter.
        cloudRequest = new TencentCloudRequest(getProductPrefs().getUid(), this);
        cloudRequest.requestToken(this);
    }

    public final void uploadFaceScore(String similarity) {
        onRequestStarted(RequestType.UPLOAD_FACE_SCORE);
        UploadFaceScore.Parameter parameter = new UploadFaceScore.Parameter();
        parameter.setScore(similarity);
        new UploadFaceScore().sendWithParameter(parameter, this);
    }

    /** The agent acting for the institution of the record. */
    private static GetInvestorInfo.InvestorAgentInfo agentOf(GetInvestorInfo info) {
        return info == null || info.getData() == null ? null : info.getData().getAgentInfo();
    }

    /**
     * Takes the token and face-id replies of the check; false for any other reply.
     */
    public final boolean onFaceCheckResult(RequestType requestInfo, Response result) {
        if (requestInfo == RequestType.GET_TENCENT_CLOUD_TOKEN) {
            // A token reply must be a GetTencentCloudToken; any other type throws
            // ClassCastException.
            String token = ((GetTencentCloudToken) result).getAccessToken();
            // A missing or empty token ends the chain with the fail message.
            if (token == null || token.isEmpty()) {
                getView().showToastRes(failMessage);
                return true;
            }
            // The face-id step is marked as started here, before the ticket request, so that a
            // failure in onSuccess or onFailed hides the loading of that same step.
            onRequestStarted(RequestType.GET_TENCENT_CLOUD_FACE_ID);
            cloudRequest.requestNonceTicket(token);
            return true;
        }
        if (requestInfo == RequestType.GET_TENCENT_CLOUD_FACE_ID) {
            GetTencentCloudFaceID.TencentCloudFaceIDData data = ((GetTencentCloudFaceID) result).getData();
            String faceId = data == null ? null : data.getFaceId();
            // A missing face id is passed on as an empty string, never as null.
            onFaceId(faceId == null ? "" : faceId, cloudRequest);
            return true;
        }
        return false;
    }

    /** The nonce ticket arrived (on the main thread): ask the server for the face id. */
    @Override
    public void onSuccess(String ticket) {
        if (ticket == null) {
            hideLoadingIfNeeded(RequestType.GET_TENCENT_CLOUD_FACE_ID);
            getView().showToastRes(failMessage);
            return;
        }
        // Uses the same cloudRequest that requestToken created, so this runs only after
        // requestToken.
        cloudRequest.requestFaceId(getFaceName(), getFaceIdNumber(), this);
    }

    @Override
    public void onFailed(String message) {
        hideLoadingIfNeeded(RequestType.GET_TENCENT_CLOUD_FACE_ID);
        // Shows the request's own message when there is one; otherwise it shows the text of
        // failMessage.
        getView().showMessage(message == null ? AppNavigator.INSTANCE.getString(failMessage) : message);
    }
}
