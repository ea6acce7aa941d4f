/*
 * Drives the fund-investor screens: on attach it reads the login user type and the fund item from
 * intent extras, then sends requests for investor info, a picture upload and the investor
 * confirmation. Each request marks its start with onRequestStarted before sending, and
 * onSuccessResult routes replies by request type to view callbacks. Confirmation takes two
 * requests in order: a successful ThirdAccountAddFundInvestor reply triggers ConfirmFundInvestor,
 * whose success makes the view show a success state; confirmAddSuccess then navigates on. Request
 * types this class does not handle go to the base class.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.util.Base64;

import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.fund.investor.ConfirmFundInvestor;
import com.dalvedor.phwr.fund.investor.ThirdAccountAddFundInvestor;
import com.dalvedor.phwr.fund.material.SetFundInvestorInfo;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

import java.io.Serializable;

public final class FundInvestorPresenter extends BaseAuthActivity<FundInvestorView> {
    public SetLoginUserType loginUserType;
    public LoginByVerify.LoginByVerifyFundItem fundItem;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        // A missing intent, missing extra or extra of another type leaves the field null.
        Serializable type = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.LOGIN_USER_TYPE");
        loginUserType = type instanceof SetLoginUserType ? (SetLoginUserType) type : null;
        Serializable item = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.FUND_ITEM");
        fundItem = item instanceof LoginByVerify.LoginByVerifyFundItem ? (LoginByVerify.LoginByVerifyFundItem) item : null;
    }

    /**
     * The ids go to the request as one string; a null argument throws before any request starts.
     */
    public final void setFundInvestorInfo(String fundFileIds) {
        Intrinsics.checkNotNullParameter(fundFileIds, "fundFileIds");
        onRequestStarted(RequestType.SET_FUND_INVESTOR_INFO);
        SetFundInvestorInfo.Parameter parameter = new SetFundInvestorInfo.Parameter();
        parameter.setFundFiles(fundFileIds);
        new SetFundInvestorInfo().sendWithParameter(parameter, this);
    }

    /**
     * data must be non-null and is sent Base64-encoded in the request body, while fileName is
     * passed through unchecked.
     */
    public final void uploadPictureFile(String fileName, byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        onRequestStarted(RequestType.UPLOAD_PICTURE_FILE);
        UploadPictureFile.Parameter parameter = new UploadPictureFile.Parameter();
        parameter.setFileName(fileName);
        // Base64.DEFAULT inserts line breaks into long output.
        parameter.setFileContent(Base64.encodeToString(data, Base64.DEFAULT));
        new UploadPictureFile().sendWithParameter(parameter, this);
    }

    /**
     * The agreement is read: the fund is added as an investor on the e-sign account, then the
     * server is told the fund investor is confirmed.
     */
    public final void confirmFundInvestor() {
        onRequestStarted(RequestType.THIRD_ACCOUNT_ADD_FUND_INVESTOR);
        ThirdAccountAddFundInvestor.Parameter parameter = new ThirdAccountAddFundInvestor.Parameter();
        // Each value falls back to null when the matching extra was missing on attach.
        LoginByVerify.LoginByVerifyData data = loginUserType == null ? null : loginUserType.getData();
        parameter.setFundCode(data == null ? null : data.getFundNo());
        parameter.setFundName(fundItem == null ? null : fundItem.getFundName());
        parameter.setSourceInvestorFundId(fundItem == null ? null : fundItem.getOrgFundId());
        new ThirdAccountAddFundInvestor().sendParameter(parameter, this);
    }

    /**
     * Meant to be called once the view has shown the add success state.
     */
    public final void confirmAddSuccess() {
        getView().navigateToProduct();
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int i) {
        Intrinsics.checkNotNullParameter(requestInfo, "requestInfo");
        Intrinsics.checkNotNullParameter(result, "result");
        // Each request kind has its own view callback; the agreement requests go to the base.
        if (requestInfo == RequestType.UPLOAD_PICTURE_FILE) {
            getView().onPictureUploaded((UploadPictureFile) result);
        } else if (requestInfo == RequestType.SET_FUND_INVESTOR_INFO) {
            getView().openInvestorPage();
        } else if (requestInfo == RequestType.THIRD_ACCOUNT_ADD_FUND_INVESTOR) {
            // The second step sends no parameters and is marked as started on its own, so its
            // reply arrives as CONFIRM_FUND_INVESTOR.
            onRequestStarted(RequestType.CONFIRM_FUND_INVESTOR);
            new ConfirmFundInvestor().send(this);
        } else if (requestInfo == RequestType.CONFIRM_FUND_INVESTOR) {
            getView().showAddSuccess();
        } else {
            super.onSuccessResult(requestInfo, result, i);
        }
    }
}
