package unnamed;

import com.dalvedor.phwr.user.risk.evaluate.ThirdAccountGetRiskEvaluateList;

public interface RiskResultView extends BaseView2 {
    void openRiskEvaluate(String docId, ThirdAccountGetRiskEvaluateList riskEvaluateList);

    void openPdfSign(String docId, String fileId);
}
