/*
 * Lists what the institution certification hub must offer to FaceVerifyPresenter. The defaults
 * connect the steps: once the face score is uploaded, the hub moves on to the agreement, and
 * errors are shown through showMessage.
 */
package unnamed;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;

/**
 * The institution certification hub (AuthInstitutionSummaryActivity, the code's SummaryView) as
 * FaceVerifyPresenter drives it: the investor record, the face check of the agent, and the step
 * after it.
 */
public interface FaceVerifyView extends NetworkView {
    void showInvestorInfo(GetInvestorInfo investorInfo);

    /** Runs the face SDK with the face id the server issued. */
    void showFaceId(String faceId, TencentCloudRequest tencentCloudRequest);

    /** Opens the institution (network-service) agreement, the step after the face check. */
    void startInstitutionAgreement();

    /** The face score is stored: the face check is done, on to the institution agreement. */
    default void onScoreUploaded() {
        startInstitutionAgreement();
    }

    default void showError(String message) {
        showMessage(message);
    }
}
