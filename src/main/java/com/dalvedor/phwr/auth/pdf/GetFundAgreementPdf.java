/*
 * Request model for a fund agreement PDF, chosen by agreement type and order id. Its data is a
 * plain String, which AuthPdfActivity decodes as Base64 PDF content.
 */
package com.dalvedor.phwr.auth.pdf;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

/**
 * @description 获取基金协议PDF接口
 */
public final class GetFundAgreementPdf extends Model {

	public static final class Parameter implements Persistable {

		private String agreement_type;

		public final void setAgreementType(String agreementType) {
			this.agreement_type = agreementType;
		}

		private String order_id;

		public final void setOrderId(String orderId) {
			this.order_id = orderId;
		}

	}

	@Override
	public RequestType getRequestType() {
		return RequestType.GET_FUND_AGREEMENT_PDF;
	}

	private String data;

	public final String getData() {
		return data;
	}

	/**
	 * Unlike the data fields of the other models shown, this one also has a public setter.
	 */
	public final void setData(final String data) {
		this.data = data;
	}

}
