/*
 * Reads the assessment id from the intent and sends the answers under it, with the loading state
 * started. The level and file id from the server go to the result screen, together with that same
 * id.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.user.risk.evaluate.ThirdAccountUploadRiskEvaluate;

import java.util.List;
import java.util.Map;

/**
 * Risk questionnaire: sends the answers of the assessment named by the DOC_ID extra
 * (THIRD_ACCOUNT_UPLOAD_RISK_EVALUATE) and opens the result with the level the server computed.
 */
public final class UserRiskEvaluatePresenter extends BaseNetworkPresenter<UserRiskEvaluateView> {
    /**
     * Null when the intent or extra is missing, and sent as null.
     */
    public String docId;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        docId = intent == null ? null : intent.getStringExtra("com.dalvedor.phwr.extra.DOC_ID");
    }

    /**
     * One map {questionId, answerOptionId} per chosen option.
     */
    public final void submitAnswers(List<Map<String, String>> answers) {
        ThirdAccountUploadRiskEvaluate.Parameter parameter = new ThirdAccountUploadRiskEvaluate.Parameter();
        parameter.setRaAssessmentId(docId);
        // The list is passed through as given.
        parameter.setRaAssessmentResponseAnswerDTOList(answers);
        onRequestStarted(RequestType.THIRD_ACCOUNT_UPLOAD_RISK_EVALUATE);
        new ThirdAccountUploadRiskEvaluate().sendParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.THIRD_ACCOUNT_UPLOAD_RISK_EVALUATE) {
            ThirdAccountUploadRiskEvaluate.ThirdAccountUploadRiskEvaluateData data = ((ThirdAccountUploadRiskEvaluate) result).getData();
            // A reply without data still opens the result, with a null level and file id.
            getView().openResult(data == null ? null : data.getAssessmentLevel(), docId,
                    data == null ? null : data.getAssessmentFileId());
        }
    }
}
