/*
 * Requests the authenticated investor question list and hands a successful result to the view as
 * that question list.
 */
package unnamed;

import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;

public final class InvestorQuestionPresenter extends BaseNetworkPresenter<QuestionView> {
    public final void loadInvestorQuestions() {
        // The request is registered with the base presenter before sending so it knows this
        // request type is in flight.
        onRequestStarted(RequestType.GET_INVESTOR_QUESTION_LIST);
        new GetAuthInvestorQuestionList().send(this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        // Results for other request types are ignored here.
        if (requestInfo == RequestType.GET_INVESTOR_QUESTION_LIST) {
            // The result is cast without a check, so the list request must answer with a
            // GetAuthInvestorQuestionList.
            getView().onQuestionsLoaded((GetAuthInvestorQuestionList) result);
        }
    }
}
