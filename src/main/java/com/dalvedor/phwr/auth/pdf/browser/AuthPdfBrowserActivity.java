/*
 * Shows a document read-only in a PDFView, with no signing step. initExtras reads the document
 * type and file id from the launching Intent, picks a toolbar title by type, inflates the layout
 * and hands the PDFView to the base class. onDelayed later asks the presenter to fetch the
 * document, so it relies on the two fields that initExtras has already filled.
 */
package com.dalvedor.phwr.auth.pdf.browser;

import android.os.Bundle;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.AuthPdfActivity;

import unnamed.AgreementPdfListener;
import unnamed.AppStrings;
import unnamed.AuthPdfBrowserPresenter;
import unnamed.BaseView;
import kotlin.jvm.internal.Intrinsics;

public final class AuthPdfBrowserActivity
        extends AuthPdfActivity<AuthPdfBrowserPresenter, AgreementPdfListener> {
    /**
     * Holds 0 when the launching Intent carries no type extra; 0 matches none of the checks unless
     * an AppStrings value is 0.
     */
    public int pdfDocType;
    public String fileId;

    @Override
    public void onDelayed() {
        // Checked in order: the preview loads the agreement with a fixed title and 0, a named file
        // loads by id, and otherwise the id's length picks the call. A 13-character id goes to
        // loadDocument, while a 12-character id, or a null one counted as empty, goes to loadFile.
        if (pdfDocType == AppStrings.Companion.getInvestorFormPreview())
            getPresenter().loadAgreementPdf(getString(R.string.act_auth_pdf_sign_investor_form_title), 0);
        else if (pdfDocType == AppStrings.Companion.getNamedFile())
            getPresenter().loadFile(fileId);
        else if ((fileId == null ? "" : fileId).length() > 12)
            getPresenter().loadDocument(fileId);
        else
            getPresenter().loadFile(fileId);
    }

    @Override
    public AuthPdfBrowserPresenter createPresenter() {
        return new AuthPdfBrowserPresenter();
    }

    @Override
    public void initExtras(Bundle savedInstanceState) {
        pdfDocType = getIntent().getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", 0);
        fileId = getIntent().getStringExtra("com.dalvedor.phwr.extra.FILE_ID");
        // The investor form and its preview share one title; a type that matches no branch leaves
        // the title unchanged.
        if (pdfDocType == AppStrings.Companion.getInvestorForm() || pdfDocType == AppStrings.Companion.getInvestorFormPreview())
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_browser_investor_form_title, false, 2, null);
        else if (pdfDocType == AppStrings.Companion.getRiskEvaluate())
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_browser_risk_evaluate_title, false, 2, null);
        else if (pdfDocType == AppStrings.Companion.getTransactionForm())
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_browser_transaction_form_title, false, 2, null);
        else if (pdfDocType == AppStrings.Companion.getRiskReveal())
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_browser_risk_reveal_title, false, 2, null);
        else if (pdfDocType == AppStrings.Companion.getFundContract())
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_browser_fund_contract_title, false, 2, null);
        else if (pdfDocType == AppStrings.Companion.getCoolingConfirm())
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_browser_cooling_confirm_title, false, 2, null);
        else if (pdfDocType == AppStrings.Companion.getSupplementContract())
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_browser_supplement_contract_title, false, 2, null);
        else if (pdfDocType == AppStrings.Companion.getRedeemForm())
            BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_browser_redeem_form_title, false, 2, null);
        else if (pdfDocType == AppStrings.Companion.getNamedFile())
            BaseView.DefaultImpls.showTitle$default(this, getIntent().getStringExtra("com.dalvedor.phwr.extra.FILE_NAME"), false, 2, null);
        // The layout is set only after the title; checkNotNullExpressionValue throws if the layout
        // has no pdf_view.
        setContentView(R.layout.activity_auth_pdf_browser);
        View findViewById = findViewById(R.id.pdf_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.pdf_view)");
        setPdfView((PDFView) findViewById);
        // Asks the pdf viewer library to render pages at its higher bitmap quality, at the cost of
        // more memory.
        getPdfView().useBestQuality(true);
    }
}
