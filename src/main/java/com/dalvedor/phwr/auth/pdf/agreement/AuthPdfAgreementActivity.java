/*
 * Shows an agreement PDF for one of three document kinds (network service, investor commitment or
 * tax declaration), picked by the doc type extra, which also sets the title, tip text and load
 * request. Once the view is set up, onDelayed asks the presenter to load the PDF. onAgreement then
 * shows the confirm button, and scrolling to the last page enables it. A confirm click asks the
 * presenter to sign the matching kind. Each signed callback opens the next screen, handing on the
 * back target and the investor info.
 */
package com.dalvedor.phwr.auth.pdf.agreement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.institution.basic.AuthInstitutionBasicActivity;
import com.dalvedor.phwr.auth.institution.tax.AuthInstitutionTaxActivity;
import com.dalvedor.phwr.auth.investor.info.AuthInvestorInfoActivity;
import com.dalvedor.phwr.auth.pdf.AuthPdfActivity;
import com.dalvedor.phwr.auth.pdf.sign.AuthPdfSignActivity;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.auth.tax.AuthTaxActivity;
import com.dalvedor.phwr.widget.CCheckBox;

import java.util.Objects;

import unnamed.AppNavigator;
import unnamed.AppStrings;
import unnamed.BaseView;
import unnamed.InvestorInfoView;
import unnamed.Logger;
import unnamed.ThirdAccountAuthPresenter;

public final class AuthPdfAgreementActivity extends AuthPdfActivity<ThirdAccountAuthPresenter, InvestorInfoView>
		implements InvestorInfoView {

	/**
	 * Screen to return to, taken from the back activity extra; null when the extra is missing or
	 * not a Class, and forwarded to every next screen.
	 */
	public Class<Object> backActivity;
	/**
	 * Document kind from the extra, 0 when absent; every branch in the class compares against it.
	 */
	public int docType;
	public String fileId;

	public View agreementContainer;
	public CCheckBox agreementCheckBox;
	public TextView agreementTextView;
	public Button confirmButton;

	@Override
	public void initExtras(Bundle savedInstanceState) {
		docType = getIntent().getIntExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", 0);
		fileId = getIntent().getStringExtra("com.dalvedor.phwr.extra.FILE_ID");
		Object objectExtra = getIntent().getSerializableExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY");
		// The instanceof test maps both a missing extra and a non-Class value to null instead of
		// failing on the cast.
		backActivity = (objectExtra instanceof Class) ? (Class<Object>) objectExtra : null;

		if (docType == AppStrings.INSTANCE.getNetworkServiceType()) {
			BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_agreement_network_service_title, false, 2, null);
		} else if (docType == AppStrings.INSTANCE.getInvestorCommitmentType()) {
			BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_agreement_investor_commitment_title, false, 2, null);
		} else {
			// A doc type matching none of the kinds sets no title here.
			if (isTaxDeclareType()) {
				BaseView.DefaultImpls.setTitleRes$default(this, R.string.act_auth_pdf_agreement_tax_declare_title, false, 2, null);
			}
		}

		setContentView(R.layout.activity_auth_pdf_agreement);
		setPdfView((PDFView) findViewById(R.id.pdf_view));
		getPdfView().useBestQuality(true);
		// The loading view is the top tips bar; clicking it jumps to the last page.
		setLoadingView(findViewById(R.id.container_top_tips));

		agreementContainer = findViewById(R.id.container_agreement);
		agreementCheckBox = findViewById(R.id.cb_agreement);
		agreementTextView = findViewById(R.id.tv_agreement);
		if (docType == AppStrings.INSTANCE.getNetworkServiceType()) {
			agreementTextView.setText(R.string.act_auth_pdf_agreement_network_service_tips);
		} else {
			if (docType == AppStrings.INSTANCE.getInvestorCommitmentType()) {
				agreementTextView.setText(R.string.act_auth_pdf_agreement_investor_commitment_tips);
			}
		}
		confirmButton = findViewById(R.id.btn_next_step);
		confirmButton.setText(R.string.act_auth_pdf_agreement_btn_confirm);
		// Kept hidden until onAgreement reports the PDF loaded, so nothing can be confirmed before
		// then.
		confirmButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initListeners() {
		View loadingView = getLoadingView();
		// getLoadingView can return null, so every use of it is guarded.
		if (loadingView != null) {
			loadingView.setOnClickListener(this);
		}
		agreementTextView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public ThirdAccountAuthPresenter createPresenter() {
		return new ThirdAccountAuthPresenter();
	}

	@Override
	public void onPageChanged(int page, int pageCount) {
		Logger.INSTANCE.debug("AuthPdfAgreementActivity", "page = " + page + ", pageCount = " + pageCount);
		// Pages count from zero, so with 5 pages the last is page 4; the button is enabled there
		// and never disabled again in this class.
		if (page + 1 == pageCount) {
			confirmButton.setEnabled(true);
		}
		// The tips bar shows only for documents over two pages while the button is not yet
		// enabled, e.g. 3 pages viewed on page 0; it hides once the last page enables the button.
		if (pageCount > 2 && !confirmButton.isEnabled()) {
			View loadingView = getLoadingView();
			if (loadingView == null) {
				return;
			}
			loadingView.setVisibility(View.VISIBLE);
		} else {
			View loadingView2 = getLoadingView();
			if (loadingView2 == null) {
				return;
			}
			loadingView2.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * True when docType equals any of the nine tax declaration values from AppStrings; it decides
	 * the title, the load request and the sign request.
	 */
	public final boolean isTaxDeclareType() {
		return docType == AppStrings.INSTANCE.getTaxDeclareType1() || docType == AppStrings.INSTANCE.getTaxDeclareType2()
				|| docType == AppStrings.INSTANCE.getTaxDeclareType3() || docType == AppStrings.INSTANCE.getTaxDeclareType4()
				|| docType == AppStrings.INSTANCE.getTaxDeclareType5() || docType == AppStrings.INSTANCE.getTaxDeclareType6()
				|| docType == AppStrings.INSTANCE.getTaxDeclareType7() || docType == AppStrings.INSTANCE.getTaxDeclareType8()
				|| docType == AppStrings.INSTANCE.getTaxDeclareType9();
	}

	@Override
	public void onDelayed() {
		if (docType == AppStrings.INSTANCE.getNetworkServiceType()) {
			ThirdAccountAuthPresenter presenter = getPresenter();
			String string = getString(R.string.act_auth_pdf_agreement_network_service_title);
			presenter.loadAgreementPdf(string, 0);
		} else if (docType == AppStrings.INSTANCE.getInvestorCommitmentType()) {
			ThirdAccountAuthPresenter presenter2 = getPresenter();
			String string2 = getString(R.string.act_auth_pdf_agreement_investor_commitment_title);
			presenter2.loadAgreementPdf(string2, 0);
		} else if (isTaxDeclareType()) {
			// Types below 400 carry one subtype in the last digit, the others two in the last two digits
			if (docType < 400) {
				ThirdAccountAuthPresenter presenter3 = getPresenter();
				String string3 = getString(R.string.act_auth_pdf_agreement_tax_declare);
				// For example, docType 312 loads subtype 312 % 10 = 2.
				presenter3.loadAgreementPdf(string3, docType % 10);
				return;
			}
			ThirdAccountAuthPresenter presenter4 = getPresenter();
			String string4 = getString(R.string.act_auth_pdf_agreement_tax_declare);
			// For example, docType 423 gives (423 / 10) % 10 = 2 and 423 % 10 = 3.
			presenter4.loadAgreementPdfBySubtypes(string4, (docType / 10) % 10, docType % 10);
		}
	}

	@Override
	public void onLeftClick() {
		// These two kinds go straight to the back screen, and requireNonNull throws if the back
		// extra was absent; other kinds use the superclass back handling.
		if (docType == AppStrings.INSTANCE.getNetworkServiceType() || docType == AppStrings.INSTANCE.getInvestorCommitmentType()) {
			AppNavigator appNavigator = AppNavigator.INSTANCE;
			Class<Object> cls = this.backActivity;
			Objects.requireNonNull(cls);
			appNavigator.openActivity(this, cls);
			return;
		}
		super.onLeftClick();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.container_top_tips) {
			// Page indices are zero-based, hence the count minus one.
			getPdfView().jumpTo(getPdfView().getPageCount() - 1, true);
		} else if (view.getId() == R.id.tv_agreement) {
			// Tapping the text toggles the checkbox as well.
			agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
		} else if (view.getId() == R.id.btn_next_step) {
			// Only these two kinds need the checkbox ticked; a tax declaration signs without it.
			if (docType == AppStrings.INSTANCE.getNetworkServiceType() || docType == AppStrings.INSTANCE.getInvestorCommitmentType()) {
				if (!agreementCheckBox.isChecked()) {
					showToastRes(R.string.act_auth_pdf_agreement_error_tips);
					return;
				}
			}
			if (docType == AppStrings.INSTANCE.getNetworkServiceType()) {
				getPresenter().signNetworkService();
			} else if (docType == AppStrings.INSTANCE.getInvestorCommitmentType()) {
				GetAgreementPdf agreementPdf = getAgreementPdf();
				// Signing needs the loaded PDF's data; with no PDF or no data the click does
				// nothing.
				String l = agreementPdf != null ? agreementPdf.getData() : null;
				if (l != null) {
					getPresenter().signInvestorCommitment(l);
				}
			} else if (isTaxDeclareType()) {
				GetAgreementPdf agreementPdf2 = getAgreementPdf();
				String l2 = agreementPdf2 != null ? agreementPdf2.getData() : null;
				if (l2 != null) {
					// Below 100 the type itself is passed, e.g. 57 % 100 = 57; from 100 up the
					// subtype is 0.
					if (docType < 100) {
						getPresenter().signTaxDeclare(l2, docType % 100);
					} else {
						getPresenter().signTaxDeclare(l2, 0);
					}
				}
			}
		}
	}

	@Override
	public void onAgreement(GetAgreementPdf getAgreementPdf) {
		super.onAgreement(getAgreementPdf);
		// Only these two kinds show the checkbox container, while every kind gets the confirm
		// button.
		if (docType == AppStrings.INSTANCE.getNetworkServiceType() || docType == AppStrings.INSTANCE.getInvestorCommitmentType()) {
			View view = this.agreementContainer;
			view.setVisibility(View.VISIBLE);
		}
		Button button = this.confirmButton;
		button.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCommitmentSigned(GetInvestorInfo getInvestorInfo, boolean isPersonal) {
		Intent intent;
		// isPersonal picks the next screen: true opens AuthTaxActivity, false AuthInstitutionTaxActivity.
		// The back target is passed on unchanged.
		if (isPersonal) {
			intent = new Intent(this, AuthTaxActivity.class);
		} else {
			intent = new Intent(this, AuthInstitutionTaxActivity.class);
		}
		intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", this.backActivity);
		// The investor info from the presenter is passed on as an extra.
		intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", getInvestorInfo);
		startActivity(intent);
	}

	@Override
	public void onServiceAgreementSigned(GetInvestorInfo getInvestorInfo, boolean isPersonal) {
		Intent intent = new Intent();
		// true opens AuthInvestorInfoActivity, false AuthInstitutionBasicActivity; the back target
		// and investor info go along.
		Class cls = isPersonal ? AuthInvestorInfoActivity.class : AuthInstitutionBasicActivity.class;
		intent.setClass(this, cls);
		intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", this.backActivity);
		intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", getInvestorInfo);
		startActivity(intent);
	}

	@Override
	public void onTaxDeclareSigned(GetInvestorInfo getInvestorInfo) {
		// The tax declaration is signed: opens the sign screen with the sign document type in place
		// of the current docType.
		Intent intent = new Intent(this, AuthPdfSignActivity.class);
		intent.putExtra("com.dalvedor.phwr.extra.INVESTOR_INFO", getInvestorInfo);
		intent.putExtra("com.dalvedor.phwr.extra.PDF_DOC_TYPE", AppStrings.INSTANCE.getSignDocType());
		intent.putExtra("com.dalvedor.phwr.extra.BACK_ACTIVITY", this.backActivity);
		startActivity(intent);
	}
}
