/*
 * Callback the risk questionnaire screen gets once its submit succeeds.
 */
package unnamed;

public interface UserRiskEvaluateView extends NetworkView {
    /**
     * The evaluation was accepted: its level, the assessment it belongs to and the file to sign.
     */
    void openResult(String level, String docId, String fileId);
}
