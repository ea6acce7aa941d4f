/*
 * Declares what the certification hub screen must do for its presenter: show the reloaded investor
 * record and launch the face SDK. It also receives its rows' taps as an item-click listener.
 */
package unnamed;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.summary.TencentCloudRequest;
import com.dalvedor.phwr.widget.CItemDetailView;

/**
 * The institution certification hub (InstitutionCertSummaryActivity): the step statuses of the
 * investor record, and the agent's face check. Its rows report taps through onItemClick.
 */
public interface InstitutionCertSummaryView extends NetworkView, CItemDetailView.OnItemClickListener {
    void showInvestorInfo(GetInvestorInfo investorInfo);

    /** Runs the face SDK with the face id the server issued. */
    void startFaceVerify(String faceId, TencentCloudRequest tencentCloudRequest);
}
