/*
 * Sends all answers in one request. On success, it reads the stored user kind from the product
 * preferences to choose which material screen the view opens.
 */
package unnamed;

import com.dalvedor.phwr.auth.investor.question.UploadInvestorQuestionAnswer;

import java.util.List;

/**
 * Sends the questionnaire's answers; once stored, the material step follows, personal or
 * institution by the identity the user acts as.
 */
public final class AuthInvestorQuestionPresenter extends BaseNetworkPresenter<AuthInvestorQuestionView> {
    public final void submit(List<UploadInvestorQuestionAnswer.QuestionAnswer> answers) {
        onRequestStarted(RequestType.UPLOAD_INVESTOR_QUESTION_ANSWER);
        UploadInvestorQuestionAnswer.Parameter parameter = new UploadInvestorQuestionAnswer.Parameter();
        parameter.setAnswer(answers);
        new UploadInvestorQuestionAnswer().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.UPLOAD_INVESTOR_QUESTION_ANSWER) {
            // Read when the reply arrives, not at submit time, so it reflects the preference as it
            // stands once the answers are stored.
            getView().jumpToMaterial(getProductPrefs().isPersonalUser());
        }
    }
}
