/*
 * Screen callbacks that open the risk questionnaire or PDF signing for a document.
 */
package unnamed;

import com.dalvedor.phwr.user.risk.evaluate.ThirdAccountGetRiskEvaluateList;

public interface RiskResultView extends NetworkView {
    void openRiskEvaluate(String docId, ThirdAccountGetRiskEvaluateList riskEvaluateList);

    void openPdfSign(String docId, String fileId);
}
