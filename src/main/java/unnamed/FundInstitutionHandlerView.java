/*
 * The single callback FundInstitutionHandlerPresenter makes, beside the base network callbacks.
 */
package unnamed;

import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;

/**
 * The fund's handler (agent) screen: moves on to the questionnaire once its questions arrived.
 */
public interface FundInstitutionHandlerView extends NetworkView {
    void showQuestionList(GetAuthInvestorQuestionList questionList);
}
