/*
 * Drives the institution material screen in two phases. uploadPicture sends one picture as Base64
 * text and hands the server's UploadPictureFile to the view, which keeps the file id for its slot;
 * this may repeat any number of times. submitMaterial then sends all collected ids in one request.
 * Its success chooses the next screen from the investor record read out of the launching intent.
 */
package unnamed;

import android.content.Intent;
import android.util.Base64;

import com.dalvedor.phwr.auth.institution.material.SetInstitutionMaterialInfo;
import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

import java.io.Serializable;

/**
 * The institution material screen: uploads each picture (UPLOAD_PICTURE_FILE, its file id goes
 * back to the view), then stores the file ids of the slots (SET_INSTITUTION_INVESTOR_INFO). After
 * that the investor commitment agreement follows, unless it is signed already.
 */
public final class AuthInstitutionMaterialPresenter extends BaseNetworkPresenter<AuthInstitutionMaterialView> {
    /**
     * Taken from the launching intent. It stays null when the extra is missing or of another type,
     * and a null record makes the agreement screen the next step.
     */
    public GetInvestorInfo investorInfo;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        Serializable info = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.INVESTOR_INFO");
        investorInfo = info instanceof GetInvestorInfo ? (GetInvestorInfo) info : null;
    }

    public final void uploadPicture(String fileName, byte[] data) {
        UploadPictureFile.Parameter parameter = new UploadPictureFile.Parameter();
        parameter.setFileName(fileName);
        // Base64.DEFAULT wraps the text in lines of 76 characters. The server receives the picture
        // as this string, not as a file part.
        parameter.setFileContent(Base64.encodeToString(data, Base64.DEFAULT));
        onRequestStarted(RequestType.UPLOAD_PICTURE_FILE);
        new UploadPictureFile().sendWithParameter(parameter, this);
    }

    public final void submitMaterial(String handlerIdFront, String handlerIdBack, String legalIdFront, String legalIdBack,
                                     String businessLicenseFile, String capitalFiles, String otherFiles) {
        // The handler's two card-side ids go in a nested agent object. The legal representative's
        // ids and the three file lists sit on the top-level parameter.
        SetInstitutionMaterialInfo.AgentInfoParameter agentInfo = new SetInstitutionMaterialInfo.AgentInfoParameter();
        agentInfo.setIdentityCardHead(handlerIdFront);
        agentInfo.setIdentityCardInsignia(handlerIdBack);
        SetInstitutionMaterialInfo.Parameter parameter = new SetInstitutionMaterialInfo.Parameter();
        parameter.setAgentInfo(agentInfo);
        parameter.setCorporationIdentityCardHead(legalIdFront);
        parameter.setCorporationIdentityCardInsignia(legalIdBack);
        parameter.setBusinessLicenseFile(businessLicenseFile);
        parameter.setCapitalFiles(capitalFiles);
        parameter.setOtherFiles(otherFiles);
        onRequestStarted(RequestType.SET_INSTITUTION_INVESTOR_INFO);
        new SetInstitutionMaterialInfo().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.UPLOAD_PICTURE_FILE) {
            getView().onPictureSelected((UploadPictureFile) result);
        } else if (requestInfo == RequestType.SET_INSTITUTION_INVESTOR_INFO) {
            GetInvestorInfo.InvestorInfoData data = investorInfo == null ? null : investorInfo.getData();
            // Only the exact string "1" returns to the hub. A null record, null data, null flag or
            // any other value opens the agreement.
            if ("1".equals(data == null ? null : data.getAccreditedInvestorFlag())) {
                getView().navigateBack();
            } else {
                getView().openPdfAgreement();
            }
        }
    }
}
