/*
 * Keeps fixed int and String codes as stateless getters; Companion and instance are the same
 * object as INSTANCE, so every name reaches one object. Many getters return another getter's value
 * rather than a literal, so changing a base code moves all of its aliases. For example,
 * getSignDocType, getInvestorInfoType and pdfSignDocType all follow getInvestorForm's 1. The
 * ranges reuse numbers with different meanings: 1 is both the investor form and the record
 * operation type, so a value means something only together with the field it came from.
 */
package unnamed;

/**
 * The app's constant codes: the PDF document types that the signing and browsing screens tell
 * apart (PDF_DOC_TYPE extra), the operation types of an order's steps (op_type of the order
 * detail), and the e-sign platform's document type names. Areas add their own constants here.
 */
public final class AppStrings {
    public static final AppStrings INSTANCE = new AppStrings();
    /**
     * All three fields hold one reference, so comparing any two with == gives true.
     */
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

    /**
     * The Other getters repeat the with-file-id and optional-file-id roles for a second pair of
     * operations: agreement op 6 and transaction op 4.
     */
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

    // region agreement screen types (AuthPdfAgreementActivity's PDF_DOC_TYPE): the network service
    // and investor commitment agreements, and the tax declarations: 30x personal (x = subtype),
    // 4xy institution (x, y = the two subtypes)
    public final int getNetworkServiceType() {
        return 101;
    }

    public final int getInvestorCommitmentType() {
        return 201;
    }

    public final int getTaxDeclareType1() {
        return 301;
    }

    public final int getTaxDeclareType2() {
        return 302;
    }

    public final int getTaxDeclareType3() {
        return 303;
    }

    /**
     * Types 4 to 9 fill the 4xy grid row by row: 411, 412 and 413 for the first institution
     * subtype, then 421, 422 and 423.
     */
    public final int getTaxDeclareType4() {
        return 411;
    }

    public final int getTaxDeclareType5() {
        return 412;
    }

    public final int getTaxDeclareType6() {
        return 413;
    }

    public final int getTaxDeclareType7() {
        return 421;
    }

    public final int getTaxDeclareType8() {
        return 422;
    }

    public final int getTaxDeclareType9() {
        return 423;
    }

    /** The investor form signed at the end of the certification (AuthPdfSignActivity). */
    public final int getSignDocType() {
        return getInvestorForm();
    }
    // endregion

    // region signed document types as AuthSuccessActivity reads them (the sign screen's types)
    public final int getInvestorInfoType() {
        return getInvestorForm();
    }

    public final int getRiskEvaluateType() {
        return getRiskEvaluate();
    }

    public final int getAppointRiskMatchType() {
        return getAppointRiskMatch();
    }

    public final int getTransactionFormType() {
        return getTransactionForm();
    }

    public final int getFundContractType() {
        return getFundContract();
    }

    public final int getRiskRevealType() {
        return getRiskReveal();
    }

    public final int getCoolingConfirmType() {
        return getCoolingConfirm();
    }

    public final int getSupplementContractType() {
        return getSupplementContract();
    }

    public final int getRedeemType() {
        return getRedeemForm();
    }
    // endregion

    // region institution certification (AuthInstitutionSummaryActivity and its steps)
    /** The institution (network service) agreement, the step after the face check. */
    public final int pdfInstitutionAgreementDocType() {
        // Resolves to 101, the network service type.
        return getNetworkServiceType();
    }

    /** The investor commitment agreement, after the material. */
    public final int pdfAgreementDocType() {
        // pdfAgreementDocType and getInstitutionPdfType are two names for 201; changing
        // getInvestorCommitmentType moves both.
        return getInvestorCommitmentType();
    }

    public final int getInstitutionPdfType() {
        return getInvestorCommitmentType();
    }

    /** The investor form signed last. */
    public final int pdfSignDocType() {
        return getInvestorForm();
    }

    /** Tax declarations by institution type (1, 2) and tax type (1-3): 4xy. */
    public final int getInstitution1Tax1DocType() {
        // Each of these goes through one TaxDeclareType getter; for example,
        // getInstitution2Tax3DocType resolves through getTaxDeclareType9 to 423.
        return getTaxDeclareType4();
    }

    public final int getInstitution1Tax2DocType() {
        return getTaxDeclareType5();
    }

    public final int getInstitution1Tax3DocType() {
        return getTaxDeclareType6();
    }

    public final int getInstitution2Tax1DocType() {
        return getTaxDeclareType7();
    }

    public final int getInstitution2Tax2DocType() {
        return getTaxDeclareType8();
    }

    public final int getInstitution2Tax3DocType() {
        return getTaxDeclareType9();
    }
    // endregion
}
