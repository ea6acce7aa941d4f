/*
 * Two of the requests form a chain driven through the view. A THIRD_ACCOUNT_SET_INSTITUTION_SEAL
 * success asks the view for submitSealFileIds, and the success of that request sends the view to
 * the next step, so a failure at either step stops the chain there. Picture uploads stand apart
 * from the chain, and each reply goes to the view.
 */
package unnamed;

import android.util.Base64;

import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.institution.cert.seal.SetInstitutionSeal;
import com.dalvedor.phwr.institution.cert.seal.ThirdAccountSetInstitutionSeal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The institution's seals: each picked picture is uploaded (UPLOAD_PICTURE_FILE); confirm sets the
 * two seal images on the e-sign platform for the institution (THIRD_ACCOUNT_SET_INSTITUTION_SEAL),
 * then stores their file ids (SET_INSTITUTION_SEAL).
 */
public final class InstitutionCertSealPresenter extends BaseNetworkPresenter<InstitutionCertSealView> {

    public final void uploadPicture(String fileName, byte[] data) {
        // Each picture is a separate request, and replies reach the view one by one in
        // onSuccessResult.
        onRequestStarted(RequestType.UPLOAD_PICTURE_FILE);
        UploadPictureFile.Parameter parameter = new UploadPictureFile.Parameter();
        parameter.setFileName(fileName);
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline; the bytes
        // travel inside the request parameter as that text.
        parameter.setFileContent(Base64.encodeToString(data, Base64.DEFAULT));
        new UploadPictureFile().sendWithParameter(parameter, this);
    }

    /**
     * A seal whose picture was not picked on this screen (null bytes) is left out of the upload.
     */
    public final void submitInstitutionSeal(String orgId, byte[] chargeSeal, byte[] institutionSeal) {
        onRequestStarted(RequestType.THIRD_ACCOUNT_SET_INSTITUTION_SEAL);
        ThirdAccountSetInstitutionSeal.Parameter parameter = new ThirdAccountSetInstitutionSeal.Parameter();
        parameter.setSourceOrgId(orgId);
        // Insertion order keeps the legal seal ahead of the official one in the upload; when both
        // are null, the request still goes out with no files.
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (chargeSeal != null) {
            files.put("legalSealImage", chargeSeal);
        }
        if (institutionSeal != null) {
            files.put("officialSealImage", institutionSeal);
        }
        new ThirdAccountSetInstitutionSeal().uploadFiles(parameter, files, "image", this);
    }

    public final void submitSealFileIds(String chargeSealFileId, String institutionSealFileId) {
        onRequestStarted(RequestType.SET_INSTITUTION_SEAL);
        SetInstitutionSeal.Parameter parameter = new SetInstitutionSeal.Parameter();
        // The ids pass through unchanged, null included.
        parameter.setLegalFile(chargeSealFileId);
        parameter.setOfficialFile(institutionSealFileId);
        new SetInstitutionSeal().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.UPLOAD_PICTURE_FILE) {
            getView().onPictureUploaded((UploadPictureFile) result);
        } else if (requestInfo == RequestType.THIRD_ACCOUNT_SET_INSTITUTION_SEAL) {
            getView().submitSealFileIds();
        } else if (requestInfo == RequestType.SET_INSTITUTION_SEAL) {
            getView().goToNextStep();
        }
    }
}
