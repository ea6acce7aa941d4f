/*
 * Shows a fund investor agreement PDF and lets the user confirm it once the last page has been
 * reached. initExtras builds the view and keeps the confirm button hidden. onDelayed asks the
 * presenter to load the agreement, and onAgreement reveals the button after it arrives. Page
 * changes enable confirmation and toggle a tip view, and tapping the tip jumps to the final page.
 * Confirmation goes through the presenter, and the success toast's callback hands control back to
 * it.
 */
package com.dalvedor.phwr.fund.investor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.pdf.AuthPdfActivity;
import com.dalvedor.phwr.auth.pdf.agreement.GetAgreementPdf;
import com.dalvedor.phwr.product.ProductActivity;
import com.dalvedor.phwr.product.launch.type.LaunchTypeActivity;

import unnamed.AppNavigator;
import unnamed.FundInvestorPresenter;
import unnamed.FundInvestorView;
import unnamed.Logger;
import unnamed.BaseView;
import kotlin.Unit;

public final class FundInvestorActivity extends AuthPdfActivity<FundInvestorPresenter, FundInvestorView> implements FundInvestorView {
    public Button btnConfirm;

    @Override
    public void initExtras(Bundle savedInstanceState) {
        BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_fund_investor_title, false, 2, null);

        setContentView(R.layout.activity_fund_investor);

        setPdfView(findViewById(R.id.pdf_view));

        getPdfView().useBestQuality(true);

        setLoadingView(findViewById(R.id.container_top_tips));

        btnConfirm = findViewById(R.id.btn_next_step);

        btnConfirm.setText(R.string.act_fund_investor_btn_confirm);

        // INVISIBLE keeps the button's layout space, so the PDF area does not resize when
        // onAgreement later shows it.
        btnConfirm.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initListeners() {
        if (getLoadingView() != null) {
            getLoadingView().setOnClickListener(this);
        }

        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onDelayed() {
        getPresenter().loadAgreementPdf(getString(R.string.act_fund_investor_title), 0);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        Logger.Companion.debug("FundInvestorActivity", "page = " + page + ", pageCount = " + pageCount);

        // Confirmation becomes possible once the last page has been reached.
        if (page + 1 == pageCount) {
            btnConfirm.setEnabled(true);
        }

        // The tip appears only for documents longer than two pages while confirm is still
        // disabled. For example, page 0 of 5 shows it, and page 4 of 5 first enables confirm and
        // so hides it in the same call, which is why the enable step must come first.
        if (pageCount > 2 && !btnConfirm.isEnabled()) {
            if (getLoadingView() != null) {
                getLoadingView().setVisibility(View.VISIBLE);
            }
        } else if (getLoadingView() != null) {
            getLoadingView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showAddSuccess() {
        // The callback is a Kotlin function type, so the lambda has to return Unit.INSTANCE.
        showSuccessToastRes(R.string.act_fund_investor_add_success, () -> {
            getPresenter().confirmAddSuccess();
            return Unit.INSTANCE;
        });
    }

    @Override
    public void navigateToProduct() {
        exitApp();
        startActivity(new Intent(this, ProductActivity.class));
    }

    @Override
    public void onLeftClick() {
        // The left toolbar action opens LaunchTypeActivity explicitly instead of relying on
        // default back handling.
        AppNavigator.INSTANCE.openActivity(this, LaunchTypeActivity.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.container_top_tips) {
            // Page indexes are zero-based, so pageCount - 1 is the final page, which is the page
            // the check in onPageChanged waits for before enabling confirm.
            getPdfView().jumpTo(getPdfView().getPageCount() - 1, true);
        } else if (v.getId() == R.id.btn_next_step) {
            getPresenter().confirmFundInvestor();
        }
    }

    @Override
    public void onAgreement(GetAgreementPdf agreementPdf) {
        // The base class handles the loaded agreement first, and the button is revealed only after
        // that.
        super.onAgreement(agreementPdf);

        btnConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public FundInvestorPresenter createPresenter() {
        return new FundInvestorPresenter();
    }
}
