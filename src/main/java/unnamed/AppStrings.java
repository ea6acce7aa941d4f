package unnamed;

/**
 * The app's constant codes: the PDF document types that the signing and browsing screens tell
 * apart (PDF_DOC_TYPE extra), the operation types of an order's steps (op_type of the order
 * detail), and the e-sign platform's document type names. Areas add their own constants here.
 */
public final class AppStrings {
    public static final AppStrings INSTANCE = new AppStrings();
    public static final AppStrings Companion = INSTANCE;
    public static final AppStrings instance = INSTANCE;

    private AppStrings() {
    }

    // region PDF document types (PDF_DOC_TYPE)
    public final int getInvestorForm() {
        return 1;
    }

    public final int getInvestorFormPreview() {
        return 2;
    }

    public final int getRiskEvaluate() {
        return 3;
    }

    public final int getAppointRiskMatch() {
        return 4;
    }

    public final int getRiskReveal() {
        return 5;
    }

    public final int getFundContract() {
        return 6;
    }

    public final int getTransactionForm() {
        return 7;
    }

    public final int getCoolingConfirm() {
        return 8;
    }

    public final int getSupplementContract() {
        return 9;
    }

    public final int getRedeemForm() {
        return 10;
    }

    public final int getNamedFile() {
        return 11;
    }
    // endregion

    // region order operation types (op_type), in the order the steps run
    public final int getRecordOperationType() {
        return 1;
    }

    public final int getRiskOpType() {
        return 2;
    }

    public final int getSignOpType() {
        return 3;
    }

    public final int getTransactionOpType() {
        return 4;
    }

    public final int getCoolingOpType() {
        return 5;
    }

    public final int getAgreementOpType() {
        return 6;
    }

    /** Operation whose document is the one with the operation's unsigned file id. */
    public final int getFileTypeWithFileId() {
        return getSignOpType();
    }

    /** Operation whose document is matched by file id when one is given, else the first of its type. */
    public final int getFileTypeWithOptionalFileId() {
        return getRiskOpType();
    }

    /** Operation whose document is the first of its type. */
    public final int getFileTypeWithoutFileId() {
        return getCoolingOpType();
    }

    public final int getOtherFileTypeWithFileId() {
        return getAgreementOpType();
    }

    public final int getOtherFileTypeWithOptionalFileId() {
        return getTransactionOpType();
    }
    // endregion

    // region e-sign platform document types (docType)
    public final String getDocTypeWithFileId() {
        return "FUND_CONTRACT";
    }

    public final String getDocTypeWithOptionalFileId() {
        return "RISK_DISCLOSURE";
    }

    public final String getDocTypeWithoutFileId() {
        return "COOLING_OFF_CONFIRM";
    }

    public final String getOtherDocTypeWithFileId() {
        return "SUPPLEMENTARY_AGREEMENT";
    }

    public final String getInvestorDocType() {
        return "INVESTOR_INFO_FORM";
    }
    // endregion
}
