package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.util.Base64;

import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.fund.material.SetFundInvestorInfo;

public final class FundInvestorPresenter extends BasePresenter<FundInvestorView> {
    public final void setFundInvestorInfo(String fundFileIds) {
        Intrinsics.checkNotNullParameter(fundFileIds, "fundFileIds");
        startRequest(RequestCode.SET_FUND_INVESTOR_INFO);
        SetFundInvestorInfo.Parameter parameter = new SetFundInvestorInfo.Parameter();
        parameter.setFundFiles(fundFileIds);
        new SetFundInvestorInfo().request(parameter, this);
    }

    public final void uploadPictureFile(String fileName, byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        startRequest(RequestCode.UPLOAD_PICTURE_FILE);
        UploadPictureFile.Parameter parameter = new UploadPictureFile.Parameter();
        parameter.setFileName(fileName);
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into long output.
        parameter.setFileContent(Base64.encodeToString(data, 0));
        new UploadPictureFile().request(parameter, this);
    }

    @Override
    public void onErrorResult(RequestCode requestInfo, BaseResponse result, int i) {
        Intrinsics.checkNotNullParameter(requestInfo, "requestInfo");
        Intrinsics.checkNotNullParameter(result, "result");
        // On error the view still gets the callback for that request kind. The upload path casts
        // the response to UploadPictureFile; other request codes are ignored.
        if (requestInfo == RequestCode.UPLOAD_PICTURE_FILE) {
            getView().onPictureUploaded((UploadPictureFile) result);
        } else if (requestInfo == RequestCode.SET_FUND_INVESTOR_INFO) {
            getView().onFundInvestorInfoSet();
        }
    }
}
