/*
 * submit sends one request, and the view hears back only when that request succeeds; other reply
 * types are ignored.
 */
package unnamed;

import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;

/**
 * The handler screen's next step: loads the investor questionnaire and hands it to the view.
 */
public final class FundInstitutionHandlerPresenter extends BaseNetworkPresenter<FundInstitutionHandlerView> {
    public final void submit() {
        onRequestStarted(RequestType.GET_INVESTOR_QUESTION_LIST);
        new GetAuthInvestorQuestionList().send(this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.GET_INVESTOR_QUESTION_LIST) {
            // The reply is read as a GetAuthInvestorQuestionList and passed on whole.
            getView().showQuestionList((GetAuthInvestorQuestionList) result);
        }
    }
}
