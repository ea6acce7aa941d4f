/*
 * Screen driven by the risk evaluation flow: it shows investor info or its error, the question
 * list and signing info, and moves on to the result screen.
 */
package unnamed;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.user.risk.evaluate.ThirdAccountGetRiskEvaluateList;

public interface InvestorRiskView extends NetworkView {
    /**
     * second and third may arrive as null when the call goes through the bridge below.
     */
    void gotoRiskResult(String first, String second, String third);

    void setInvestorInfo(GetInvestorInfo investorInfo, boolean primaryFlag, boolean secondaryFlag);

    void showInvestorInfoError(GetInvestorInfo investorInfo);

    void showInvestorInfo(GetInvestorInfo investorInfo, boolean fromCache);

    void showRiskEvaluateList(String value, ThirdAccountGetRiskEvaluateList data);

    void showSignInfo(String first, String second);

    // Default-argument bridges: bits in the mask mark arguments that take their default value.
    public static final class DefaultImpls {
        /**
         * A non-null obj marks a super call, which these bridges reject.
         */
        public static void setInvestorInfo$default(InvestorRiskView investorRiskView, GetInvestorInfo investorInfo, boolean primaryFlag, boolean secondaryFlag, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setInvestorInfo");
            } else if ((i & 2) != 0) {
                primaryFlag = true;
                investorRiskView.setInvestorInfo(investorInfo, primaryFlag, (i & 4) != 0 ? false : secondaryFlag);
            } else {
                investorRiskView.setInvestorInfo(investorInfo, primaryFlag, (i & 4) != 0 ? false : secondaryFlag);
            }
        }

        public static void gotoRiskResult$default(InvestorRiskView investorRiskView, String first, String second, String third, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: gotoRiskResult");
            } else if ((i & 2) != 0) {
                second = null;
                investorRiskView.gotoRiskResult(first, second, (i & 4) != 0 ? null : third);
            } else {
                investorRiskView.gotoRiskResult(first, second, (i & 4) != 0 ? null : third);
            }
        }
    }
}
