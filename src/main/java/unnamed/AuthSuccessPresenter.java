/*
 * Forwards two kinds of reply to the view, the order risk list and the cooling-off questions,
 * after the base class has seen them. Other request types are left to the base.
 */
package unnamed;

import com.dalvedor.phwr.user.order.cooling.GetCoolingQuestionList;
import com.dalvedor.phwr.user.order.risk.ThirdAccountGetUserOrderRiskList;

/**
 * Presenter of the signing success page: receives what UserOrderActions.advance asks for the next
 * order step and hands it to the view.
 */
public final class AuthSuccessPresenter extends BaseNetworkPresenter<AuthSuccessView> {
    @Override
    public void onSuccessResult(RequestType requestType, Response response, int requestCode) {
        // Runs first, so the base handling happens before the view is told.
        super.onSuccessResult(requestType, response, requestCode);
        if (requestType == RequestType.THIRD_ACCOUNT_GET_USER_ORDER_RISK_LIST) {
            getView().showRisk((ThirdAccountGetUserOrderRiskList) response);
        } else if (requestType == RequestType.GET_COOLING_QUESTION_LIST) {
            getView().showCooling((GetCoolingQuestionList) response);
        }
    }
}
