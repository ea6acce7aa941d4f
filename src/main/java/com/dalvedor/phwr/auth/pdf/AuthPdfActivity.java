/*
 * Base activity that shows an agreement PDF, received through one of four response types, in a
 * PDFView. Each response callback cancels the HideTimer, makes the PDF view visible, sets
 * pdfLoaded, stores the response and loads its bytes. Three of the callbacks first decode a Base64
 * string, and the third-party one passes raw bytes. Subclasses must set pdfView before any
 * callback runs, and they can override onDelayed.
 */
package com.dalvedor.phwr.auth.pdf;

import android.util.Base64;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.dalvedor.phwr.App;
import com.dalvedor.phwr.BaseActivity;
import com.dalvedor.phwr.auth.pdf.agreement.GetAgreementPdf;

import unnamed.AgreementPdfListener;
import unnamed.BaseAuthActivity;
import unnamed.HideTimer;

public abstract class AuthPdfActivity<BP extends BaseAuthActivity<BV>, BV extends AgreementPdfListener>
		extends BaseActivity<BP, BV> implements AgreementPdfListener {
	
	/**
	 * Only stored and returned in this class.
	 */
	public View loadingView;
	
	public PDFView pdfView;
	
	public final void setLoadingView(View view) {
		loadingView = view;
	}
	
	public final View getLoadingView() {
		return loadingView;
	}
	
	public PDFView.Configurator configurator;
	
	public HideTimer hideTimer;
	
	public final PDFView getPdfView() {
		return pdfView;
	}
	
	public final void setPdfView(PDFView pdfView) {
		this.pdfView = pdfView;
	}
	
	@Override
	public void onDownloadAgreement(DownloadAgreementPdf agreementPdf) {
		cancelHideTimer();
		
		getPdfView().setVisibility(View.VISIBLE);
		pdfLoaded = true;
		
		this.downloadAgreementPdf = agreementPdf;
		DownloadAgreementPdf.FundAgreementPdfData data = agreementPdf.getData();
		// If the reply has no data, null goes to showBase64Pdf, which then shows nothing.
		showBase64Pdf(data == null ? null : data.getFileContent());
	}
	
	@Override
	public void onGetFundAgreement(GetFundAgreementPdf agreementPdf) {
		cancelHideTimer();
		
		getPdfView().setVisibility(View.VISIBLE);
		pdfLoaded = true;
		
		this.fundAgreementPdf = agreementPdf;
		showBase64Pdf(agreementPdf.getData());
	}
	
	@Override
	public void onThirdAccountAgreement(ThirdAccountDownloadAgreementPdf agreementPdf) {
		cancelHideTimer();
		
		getPdfView().setVisibility(View.VISIBLE);
		pdfLoaded = true;
		
		this.thirdAccountAgreementPdf = agreementPdf;
		// This reply supplies raw bytes, so no Base64 decoding is done.
		showPdf(agreementPdf.getByteArray());
	}
	
	/** A reply without its Base64 payload shows nothing. */
	private void showBase64Pdf(String base64) {
		if (base64 != null) {
			// Base64.decode throws IllegalArgumentException on malformed input, and nothing here
			// catches it.
			showPdf(Base64.decode(base64, Base64.DEFAULT));
		}
	}
	
	public final void showPdf(byte[] bytes) {
		// Sets up vertical swipe paging and routes page changes to onPageChanged, which is empty
		// here. The configurator is kept so that getConfigurator can return it.
		configurator = getPdfView().fromBytes(bytes)
				.enableSwipe(true)
				.swipeHorizontal(false)
				.onPageChange(this);
		
		configurator.load();
	}
	
	@Override
	public void onPdfRequested() {
		// Hands onDelayed to App.Companion.post instead of running it inline.
		App.Companion.post(() -> onDelayed());
	}
	
	public void onDelayed() {
	}
	
	/**
	 * Works whether or not a timer exists, and always leaves hideTimer null so that a later
	 * onResume can create a new one.
	 */
	private void cancelHideTimer() {
		if (hideTimer != null) {
			hideTimer.cancel();
		}
		
		hideTimer = null;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// The timer stops when the screen leaves the foreground, and onResume starts it again if
		// no PDF has arrived yet.
		cancelHideTimer();
	}
	
	/**
	 * Every response callback sets this to true, and nothing here resets it, so after the first
	 * PDF no later resume starts a timer.
	 */
	public boolean pdfLoaded;
	
	@Override
	public void onResume() {
		super.onResume();
		
		// A new timer is created on each resume until a PDF is loaded.
		if (!pdfLoaded) {
			hideTimer = new HideTimer(this);
			hideTimer.start(10L);
		}
	}
	
	public final PDFView.Configurator getConfigurator() {
		return configurator;
	}
	
	public final void setConfigurator(PDFView.Configurator configurator) {
		this.configurator = configurator;
	}
	
	@Override
	public void onPageChanged(int page, int pageCount) {
	}
	
	public GetAgreementPdf agreementPdf;
	
	public final GetAgreementPdf getAgreementPdf() {
		return agreementPdf;
	}
	
	@Override
	public void onAgreement(GetAgreementPdf agreementPdf) {
		cancelHideTimer();
		
		getPdfView().setVisibility(View.VISIBLE);
		pdfLoaded = true;
		
		this.agreementPdf = agreementPdf;
		showBase64Pdf(agreementPdf.getData());
	}
	
	public DownloadAgreementPdf downloadAgreementPdf;
	
	public GetFundAgreementPdf fundAgreementPdf;
	
	public final GetFundAgreementPdf getFundAgreementPdf() {
		return fundAgreementPdf;
	}
	
	public ThirdAccountDownloadAgreementPdf thirdAccountAgreementPdf;
	
}
