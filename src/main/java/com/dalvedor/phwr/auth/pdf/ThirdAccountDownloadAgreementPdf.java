/*
 * Request model for a third-party account agreement PDF. getByteArray, which AuthPdfActivity
 * reads, is inherited from ThirdAccountModel.
 */
package com.dalvedor.phwr.auth.pdf;

import com.dalvedor.phwr.mode.ThirdAccountModel;

import unnamed.RequestType;

public final class ThirdAccountDownloadAgreementPdf extends ThirdAccountModel {

	@Override
	public RequestType getRequestType() {
		return RequestType.THIRD_ACCOUNT_DOWNLOAD_AGREEMENT_PDF;
	}

}
