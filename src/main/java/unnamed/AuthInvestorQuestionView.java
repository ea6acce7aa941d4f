package unnamed;

/**
 * The investor questionnaire (AuthInvestorQuestionActivity).
 */
public interface AuthInvestorQuestionView extends NetworkView {
    /** Answers stored: on to the personal (true) or institution (false) material screen. */
    void jumpToMaterial(boolean isPersonal);
}
