/*
 * Declares the signing success page's callbacks. It receives either the order risk list or the
 * cooling-off question list, each already cast to its type.
 */
package unnamed;

import com.dalvedor.phwr.user.order.cooling.GetCoolingQuestionList;
import com.dalvedor.phwr.user.order.risk.ThirdAccountGetUserOrderRiskList;

/**
 * View of the signing success page (AuthSuccessActivity); in an order flow the next step may need
 * the risk list or the cooling-off questions first.
 */
public interface AuthSuccessView extends NetworkView {
    void showRisk(ThirdAccountGetUserOrderRiskList riskList);

    void showCooling(GetCoolingQuestionList coolingQuestionList);
}
