package unnamed;

import com.dalvedor.phwr.auth.investor.material.UploadPictureFile;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;

/**
 * The personal material step (AuthInvestorMaterialActivity) as InvestorExtInfoPresenter drives it.
 */
public interface InvestorMaterialView extends NetworkView {
    /** A picture was uploaded; its file id is in the reply. */
    void onPictureSelected(UploadPictureFile pictureFile);

    /** Material saved (and the e-sign account ready): on to the investor commitment agreement. */
    void showAgreement(GetInvestorInfo investorInfo);
}
