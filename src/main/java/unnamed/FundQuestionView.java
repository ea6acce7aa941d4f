/*
 * The one callback FundQuestionPresenter makes after the answers upload succeeds.
 */
package unnamed;

/**
 * The fund questionnaire screen: opens the proof material page once the answers are stored.
 */
public interface FundQuestionView extends NetworkView {
    void openMaterialPage();
}
