/*
 * Request model that asks for an agreement PDF by file id. The reply's FundAgreementPdfData
 * carries a file name and the Base64 content, which AuthPdfActivity decodes.
 */
package com.dalvedor.phwr.auth.pdf;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

public final class DownloadAgreementPdf extends Model {

	public static final class Parameter implements Persistable {

		private String file_id;

		public final void setFileId(String fileId) {
			this.file_id = fileId;
		}

	}

	/**
	 * Only file_content has a getter. file_name is held but never read by this class.
	 */
	public static final class FundAgreementPdfData extends Response {

		private String file_name;

		/**
		 * Base64编码字符串
		 */
		private String file_content;

		public final String getFileContent() {
			return file_content;
		}

	}

	@Override
	public RequestType getRequestType() {
		return RequestType.DOWNLOAD_AGREEMENT_PDF;
	}

	private FundAgreementPdfData data;

	public final FundAgreementPdfData getData() {
		return data;
	}

}
