/*
 * Callback a screen implements to receive the loaded investor questionnaire, on top of
 * NetworkView's loading and toast calls.
 */
package unnamed;

import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;

/**
 * The investor info step (AuthInvestorInfoActivity): it moves on once the questionnaire is loaded.
 */
public interface QuestionView extends NetworkView {
    void onQuestionsLoaded(GetAuthInvestorQuestionList questionList);
}
