package unnamed;

import com.dalvedor.phwr.auth.investor.question.GetAuthInvestorQuestionList;

/**
 * The investor info step (AuthInvestorInfoActivity): it moves on once the questionnaire is loaded.
 */
public interface QuestionView extends BaseView2 {
    void onQuestionsLoaded(GetAuthInvestorQuestionList questionList);
}
