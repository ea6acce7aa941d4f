/*
 * Pairs each signing document with two codes: an int sign type taken from AppStrings, and a
 * platform docType name that is either a literal or read from AppStrings. Every method is a fixed
 * lookup with no state. The private constructor leaves INSTANCE as the only object.
 */
package unnamed;

/**
 * Signing constants of SignRequest: the sign types (the sign screen's PDF document types, which
 * AuthSuccessActivity reads back) and the e-sign platform's document type names sent with a
 * document when it is uploaded or signed.
 */
public final class AppConstant {
    public static final AppConstant INSTANCE = new AppConstant();

    private AppConstant() {
    }

    /** The investor form, signed together with the accredited-investor commitment and tax declaration. */
    public final int accreditedType() {
        return AppStrings.INSTANCE.getInvestorForm();
    }

    /**
     * Returns 3 and 4 here, the same values AppStrings gives as getRiskEvaluateType and
     * getAppointRiskMatchType.
     */
    public final int riskType() {
        return AppStrings.INSTANCE.getRiskEvaluate();
    }

    public final int matchType() {
        return AppStrings.INSTANCE.getAppointRiskMatch();
    }

    /**
     * opTypeA to opTypeD resolve to 7, 10, 6 and 9; the first two share getOpName, the last two
     * share getOpNameB.
     */
    public final int opTypeA() {
        return AppStrings.INSTANCE.getTransactionForm();
    }

    public final int opTypeB() {
        return AppStrings.INSTANCE.getRedeemForm();
    }

    public final int opTypeC() {
        return AppStrings.INSTANCE.getFundContract();
    }

    public final int opTypeD() {
        return AppStrings.INSTANCE.getSupplementContract();
    }

    /**
     * coolingType returns the risk reveal code 5, and getCoolingName returns RISK_DISCLOSURE, so
     * this "cooling" pair names the risk disclosure document; coolingTypeB, code 8, is the
     * cooling-off confirmation.
     */
    public final int coolingType() {
        return AppStrings.INSTANCE.getRiskReveal();
    }

    /** The cooling-off confirmation, uploaded with the visit answers. */
    public final int coolingTypeB() {
        return AppStrings.INSTANCE.getCoolingConfirm();
    }

    public final String getAccreditedName() {
        return "ACCREDITED_INVESTOR_COMMITMENT";
    }

    public final String getTaxName() {
        return "TAX_RESIDENT_DECLARATION";
    }

    /** The investor information form. */
    public final String getOpNameC() {
        // Resolves to INVESTOR_INFO_FORM, the name that goes with accreditedType's investor form,
        // code 1.
        return AppStrings.INSTANCE.getInvestorDocType();
    }

    public final String getRiskName() {
        return "RISK_EVALUATION";
    }

    public final String getMatchName() {
        return "RISK_MATCH_NOTICE";
    }

    /** Transaction and redemption forms (opTypeA, opTypeB). */
    public final String getOpName() {
        return "TRANSACTION_FORM";
    }

    /** Fund and supplementary contracts (opTypeC, opTypeD). */
    public final String getOpNameB() {
        // Resolves to FUND_CONTRACT, one name shared by both contract types.
        return AppStrings.INSTANCE.getDocTypeWithFileId();
    }

    public final String getCoolingName() {
        return AppStrings.INSTANCE.getDocTypeWithOptionalFileId();
    }

    public final String getCoolingNameB() {
        return AppStrings.INSTANCE.getDocTypeWithoutFileId();
    }
}
