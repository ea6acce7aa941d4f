/*
 * Tells the order step screen what to show: the order detail with three identity flags, the fund
 * documents for a tapped step, the risk statements and the cooling questions.
 */
package unnamed;

import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.cooling.GetCoolingQuestionList;
import com.dalvedor.phwr.user.order.procedure.ThirdAccountGetInvestorFundDocument;
import com.dalvedor.phwr.user.order.risk.ThirdAccountGetUserOrderRiskList;

public interface UserOrderProcedureView extends NetworkView {
    void showRiskList(ThirdAccountGetUserOrderRiskList riskList);

    void showCoolingQuestions(GetCoolingQuestionList coolingQuestion);

    /**
     * operationIndex is the index given to handleOperation, returned as the request code.
     */
    void showInvestorFundDocument(ThirdAccountGetInvestorFundDocument investorFundDocument, int operationIndex);

    void showUserOrderDetail(GetUserOrderDetail userOrderDetail, boolean isIndividual, boolean isInstitution, boolean isFundInvestor);
}
