/*
 * Two callbacks, in the order of the screen's flow: each uploaded picture, then the saved investor
 * info.
 */
package unnamed;

import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

/**
 * The institution's digital-certificate screen as InstitutionInvestorPresenter drives it.
 */
public interface InstitutionCertDigitalView extends NetworkView {
    /**
     * Called once per uploaded picture with the server's reply.
     */
    void onPictureUploaded(UploadPictureFile pictureFile);

    /** The pictures are saved (and the agent real-named): on to the seal step. */
    void onInvestorInfoSaved(GetInvestorInfo investorInfo);
}
