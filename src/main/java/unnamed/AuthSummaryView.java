/*
 * Declares the personal hub's callbacks: it shows the investor record, runs the face SDK with the
 * issued face id and request, and opens the fund agreement.
 */
package unnamed;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;

/**
 * The personal certification hub (AuthSummaryActivity).
 */
public interface AuthSummaryView extends NetworkView {
    void showInvestorInfo(GetInvestorInfo investorInfo);

    /** The face check passed: on to the network-service (fund) agreement. */
    void openFundAgreement();

    /** Runs the face SDK with the face id the server issued. */
    void launchFaceVerify(String faceId, TencentCloudRequest tencentCloudRequest);
}
