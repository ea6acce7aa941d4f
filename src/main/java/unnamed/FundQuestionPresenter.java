/*
 * The questionnaire's answers go out as one request. Only that request's success moves the view
 * on; any other reply type is ignored.
 */
package unnamed;

import com.dalvedor.phwr.auth.investor.question.UploadInvestorQuestionAnswer;

import java.util.List;

/**
 * Sends the fund questionnaire's answers; the view moves on when the server has stored them.
 */
public final class FundQuestionPresenter extends BaseNetworkPresenter<FundQuestionView> {
    public final void uploadAnswers(List<UploadInvestorQuestionAnswer.QuestionAnswer> answers) {
        onRequestStarted(RequestType.UPLOAD_INVESTOR_QUESTION_ANSWER);
        // The whole list is sent in one parameter, with its order and contents passed through
        // unchanged.
        UploadInvestorQuestionAnswer.Parameter parameter = new UploadInvestorQuestionAnswer.Parameter();
        parameter.setAnswer(answers);
        new UploadInvestorQuestionAnswer().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.UPLOAD_INVESTOR_QUESTION_ANSWER) {
            // The reply body is not read; success alone opens the next page.
            getView().openMaterialPage();
        }
    }
}
