/*
 * Keeps the level, assessment id and file id read from the intent, and offers two actions on them.
 * A retake fetches the questionnaire and reopens it under the same docId. A submit reports the
 * level and file and, on success, opens that file for signing with docId.
 */
package unnamed;

import android.content.Intent;

import com.dalvedor.phwr.user.risk.evaluate.ThirdAccountGetRiskEvaluateList;
import com.dalvedor.phwr.user.risk.result.UploadRiskEvaluate;

/**
 * Risk result: retaking loads the questionnaire again (THIRD_ACCOUNT_GET_RISK_EVALUATE_LIST);
 * submitting reports the level and its file (UPLOAD_RISK_EVALUATE), then the file is signed. The
 * LEVEL, DOC_ID and FILE_ID extras name the result.
 */
public final class UserRiskResultPresenter extends BaseNetworkPresenter<RiskResultView> {
    public String level;
    public String docId;
    public String fileId;

    @Override
    public void onViewAttached(BaseView baseView, Intent intent) {
        super.onViewAttached(baseView, intent);
        // A null intent leaves all three null, and they are then sent as null.
        if (intent != null) {
            level = intent.getStringExtra("com.dalvedor.phwr.extra.LEVEL");
            docId = intent.getStringExtra("com.dalvedor.phwr.extra.DOC_ID");
            fileId = intent.getStringExtra("com.dalvedor.phwr.extra.FILE_ID");
        }
    }

    public final void retakeEvaluate() {
        onRequestStarted(RequestType.THIRD_ACCOUNT_GET_RISK_EVALUATE_LIST);
        new ThirdAccountGetRiskEvaluateList().sendString("", this);
    }

    public final void submitRiskResult() {
        UploadRiskEvaluate.Parameter parameter = new UploadRiskEvaluate.Parameter();
        parameter.setRiskLevel(level);
        // docId is not part of the upload; only the level and file id are sent.
        parameter.setFileId(fileId);
        onRequestStarted(RequestType.UPLOAD_RISK_EVALUATE);
        new UploadRiskEvaluate().sendWithParameter(parameter, this);
    }

    @Override
    public void onSuccessResult(RequestType requestInfo, Response result, int requestCode) {
        if (requestInfo == RequestType.THIRD_ACCOUNT_GET_RISK_EVALUATE_LIST) {
            // The retake keeps this result's docId.
            getView().openRiskEvaluate(docId, (ThirdAccountGetRiskEvaluateList) result);
        } else if (requestInfo == RequestType.UPLOAD_RISK_EVALUATE) {
            getView().openPdfSign(docId, fileId);
        }
    }
}
