/*
 * Declares the institution handler screen's callbacks: it receives the loaded questionnaire, and
 * showErrorToastRes simply forwards a string resource to showToastRes.
 */
package unnamed;

import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;

/**
 * The institution's handler (AuthInstitutionHandlerActivity).
 */
public interface AuthInstitutionView extends NetworkView {
    /** The handler's details are stored and the questionnaire loaded: on to the questions. */
    void showQuestionList(GetAuthInvestorQuestionList questionList);

    default void showErrorToastRes(int messageRes) {
        showToastRes(messageRes);
    }
}
