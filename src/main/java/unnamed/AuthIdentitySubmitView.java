/*
 * The callbacks AuthIdentitySubmitPresenter makes on its screen: startFaceVerify once the face id
 * is issued, and showPdfAgreement once investor info has been reloaded.
 */
package unnamed;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;

/**
 * The identity step (AuthIdentitySubmitActivity).
 */
public interface AuthIdentitySubmitView extends NetworkView {
    /** Identity and face check done: on to the network-service agreement. */
    void showPdfAgreement(GetInvestorInfo investorInfo);

    void closePage();

    /** Runs the face SDK with the face id the server issued. */
    void startFaceVerify(String faceId, TencentCloudRequest tencentCloudRequest);
}
