/*
 * Three callbacks matching InstitutionCertSealPresenter's replies. The last two arrive in order,
 * since each follows the success of its own request.
 */
package unnamed;

import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;

/**
 * The institution's seal screen (InstitutionCertSealActivity) as InstitutionCertSealPresenter
 * drives it.
 */
public interface InstitutionCertSealView extends NetworkView {
    /**
     * Called once per uploaded seal picture.
     */
    void onPictureUploaded(UploadPictureFile pictureFile);

    /** The seals are set on the e-sign platform: now store their file ids. */
    void submitSealFileIds();

    /** The seal file ids are stored: on to the account step. */
    void goToNextStep();
}
