package unnamed;

import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;

/**
 * The institution's material pictures (AuthInstitutionMaterialActivity).
 */
public interface AuthInstitutionMaterialView extends NetworkView {
    /** A picture is uploaded; its file id goes into the slot that was picked. */
    void onPictureSelected(UploadPictureFile pictureFile);

    /** The material is stored: on to the investor commitment agreement. */
    void openPdfAgreement();

    /** The material is stored and the commitment was signed before: back to the hub. */
    void navigateBack();
}
