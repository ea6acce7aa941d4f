/*
 * Runs the identity step as a chain in onSuccessResult, where each request's success starts the
 * next one. realname and identityCardNo are shared state: they are filled from the stored record
 * on attach or from the form on submit, and the face check reads them through getFaceName and
 * getFaceIdNumber. Branch order matters: the name request is handled first, then
 * FaceCheckPresenter gets the chance to consume its own request types, and the reload and
 * agreement branches see only what it leaves.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.identity.submit.SetNameAndIdentityCard;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;


/**
 * The identity step: stores name, ID number and investor type, then runs the face check (token,
 * nonce ticket, face id, SDK, similarity upload) and, with the record reloaded, opens the
 * network-service agreement.
 */
public final class AuthIdentitySubmitPresenter extends FaceCheckPresenter<AuthIdentitySubmitView> {
    /** Name and ID number the face check compares against. */
    public String realname;
    public String identityCardNo;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        // investorInfo comes from the base class and may be null or carry no data; the fields then
        // stay null until setNameAndIdentityCard fills them.
        GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
        if (data != null) {
            realname = data.getRealname();
            identityCardNo = data.getIdentityCardNo();
        }
    }

    public final void setNameAndIdentityCard(String lastName, String firstName, String identityCardNo, String subType, String prodType) {
        onRequestStarted(RequestType.SET_NAME_IDENTITY_CARD);
        // The parts are joined with no separator, so "A" and "B" give "AB"; the fields are set
        // before sending so the face check uses the new values.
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

    public AuthIdentitySubmitPresenter() {
        super(R.string.act_auth_summary_face_verify_fail);
    }

    public final void requestFaceVerify() {
        // The face check starts with its first request; the later steps arrive in onSuccessResult.
        requestToken();
    }

    @Override
    public String getFaceName() {
        return realname;
    }

    @Override
    public String getFaceIdNumber() {
        return identityCardNo;
    }

    @Override
    public void onFaceId(String faceId, TencentCloudRequest request) {
        getView().startFaceVerify(faceId, request);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.SET_NAME_IDENTITY_CARD) {
            // Puts the submitted values into the loaded record without waiting for a reload.
            GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
            if (data != null) {
                data.setRealname(realname);
                data.setIdentityCardNo(identityCardNo);
            }
            requestFaceVerify();
        } else if (onFaceCheckResult(requestInfo, result)) {
            return;
        } else if (requestInfo == RequestType.UPLOAD_FACE_SCORE) {
            onRequestStarted(RequestType.GET_INVESTOR_INFO);
            new GetInvestorInfo().send(this);
        } else if (requestInfo == RequestType.GET_INVESTOR_INFO) {
            // The reloaded record replaces the old one before it is passed to the view.
            investorInfo = (GetInvestorInfo) result;
            getView().showPdfAgreement(investorInfo);
        }
    }
}
