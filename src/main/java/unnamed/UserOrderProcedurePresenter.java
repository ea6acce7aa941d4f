/*
 * Holds one order's detail for the step screen. onViewAttached takes it from the intent before
 * onStart draws it, and the order matters because showDetail reads orderDetail. Every detail reply
 * replaces orderDetail and redraws it. onResume asks for a fresh copy by the current order id,
 * skipping the first resume so the handed-in detail is not fetched again at once. All other
 * replies are passed straight to the view; the fund documents come back tagged with the index
 * given to handleOperation.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.user.order.GetUserOrderDetail;
import com.dalvedor.phwr.user.order.cooling.GetCoolingQuestionList;
import com.dalvedor.phwr.user.order.procedure.ThirdAccountGetInvestorFundDocument;
import com.dalvedor.phwr.user.order.risk.ThirdAccountGetUserOrderRiskList;

/**
 * An order's steps. The detail handed in is shown at once; each time the screen comes back (after
 * a step's screens) the detail is loaded again, so finished steps show. Tapping a step first
 * loads the fund's documents, then UserOrderActions opens the step; the risk list and cooling
 * questions it requests come back here too.
 */
public final class UserOrderProcedurePresenter extends BaseNetworkPresenter<UserOrderProcedureView> {
    /**
     * Null when the extra is missing or of another type; showDetail then passes null to the view
     * and no refresh is ever sent.
     */
    public GetUserOrderDetail orderDetail;
    /**
     * False until the first onResume, which follows onStart, so only later resumes fetch the
     * detail again.
     */
    public boolean resumedOnce;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        // A null intent or a missing or wrong-typed extra leaves orderDetail null instead of
        // failing a cast.
        Object value = intent == null ? null : intent.getSerializableExtra("com.dalvedor.phwr.extra.VALUE");
        orderDetail = value instanceof GetUserOrderDetail ? (GetUserOrderDetail) value : null;
    }

    @Override
    public void onStart() {
        showDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no order id (no detail, data or order info) nothing is requested, on this resume or
        // any later one.
        String orderId = getOrderInfo() == null ? null : getOrderInfo().getOrderId();
        if (resumedOnce && orderId != null) {
            GetUserOrderDetail.Parameter parameter = new GetUserOrderDetail.Parameter();
            parameter.setOrderId(orderId);
            // Sent without onRequestStarted, so the refresh starts no loading state.
            new GetUserOrderDetail().sendWithParameter(parameter, this);
        }
        resumedOnce = true;
    }

    /**
     * Walks from the detail to its data to its order info, returning null at the first missing
     * link.
     */
    public final GetUserOrderDetail.UserOrderDetailOrderInfo getOrderInfo() {
        GetUserOrderDetail.UserOrderDetailData data = orderDetail == null ? null : orderDetail.getData();
        return data == null ? null : data.getOrderInfo();
    }

    public final void showDetail() {
        // The flags are passed as personal, agent, investor, matching the view's isIndividual,
        // isInstitution, isFundInvestor.
        getView().showUserOrderDetail(orderDetail, getProductPrefs().isPersonalUser(),
                getProductPrefs().isAgentUser(), getProductPrefs().isInvestorUser());
    }

    /**
     * The operation's index travels as the request code and comes back with the documents.
     */
    public final void handleOperation(int index) {
        ThirdAccountGetInvestorFundDocument.Parameter parameter = new ThirdAccountGetInvestorFundDocument.Parameter();
        // A missing order info sends a null fund product id.
        parameter.setFundProdId(getOrderInfo() == null ? null : getOrderInfo().getFundProdId());
        onRequestStarted(RequestType.THIRD_ACCOUNT_GET_INVESTOR_FUND_DOCUMENT);
        // For example, handleOperation(2) comes back as showInvestorFundDocument(documents, 2).
        new ThirdAccountGetInvestorFundDocument().sendParameterWithFlags(parameter, this, index);
    }

    @Override
    public void onSuccessResult(RequestType requestType, Response result, int requestCode) {
        if (requestType == RequestType.GET_USER_ORDER_DETAIL) {
            orderDetail = (GetUserOrderDetail) result;
            showDetail();
        } else if (requestType == RequestType.THIRD_ACCOUNT_GET_INVESTOR_FUND_DOCUMENT) {
            getView().showInvestorFundDocument((ThirdAccountGetInvestorFundDocument) result, requestCode);
        } else if (requestType == RequestType.THIRD_ACCOUNT_GET_USER_ORDER_RISK_LIST) {
            getView().showRiskList((ThirdAccountGetUserOrderRiskList) result);
        } else if (requestType == RequestType.GET_COOLING_QUESTION_LIST) {
            getView().showCoolingQuestions((GetCoolingQuestionList) result);
        }
    }
}
