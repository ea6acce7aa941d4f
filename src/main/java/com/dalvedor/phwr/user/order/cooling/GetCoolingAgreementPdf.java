package com.dalvedor.phwr.user.order.cooling;

import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.Persistable;
import unnamed.RequestType;
import unnamed.Response;

/**
 * 获取 24H 冷静期确认函
 */
public final class GetCoolingAgreementPdf extends Model {

    private CoolingAgreementPdf data;

    @Override
    public RequestType getRequestType() {
        return RequestType.GET_COOLING_AGREEMENT_PDF;
    }

    // region get/set

    public final CoolingAgreementPdf getData() {
        return data;
    }

    // endregion

    // region 请求参数

    public static final class Parameter implements Persistable {

        // region 参数

        private String fund_id;    // 基金产品Id
        private String op_id;    // 基金操作 id

        // endregion

        // region get/set

        public final void setFundId(String fundId) {
            this.fund_id = fundId;
        }

        public final void setOpId(String opId) {
            this.op_id = opId;
        }

        // endregion

    }

    // endregion

    // region 响应数据

    public static final class CoolingAgreementPdf extends Response {

        // region 返回列表的数据项

        private String file_content;    // pdf 文件内容
        /**
         * Fields keep the payload's snake_case spelling while the getters use Java names.
         */
        private CoolingAgreementPdfSignPosition fund_24h_sign_position;    // 签名数据

        /**
         * Null if the response carried no PDF content.
         */
        public final String getFileContent() {
            return file_content;
        }

        /**
         * Passed on whole to the signing screen and may be null.
         */
        public final CoolingAgreementPdfSignPosition getFund24hSignPosition() {
            return fund_24h_sign_position;
        }

        // endregion

    }

    // endregion

    // region 签名位置

    public static final class CoolingAgreementPdfSignPosition extends Response {

        // region 返回列表的数据项

        private List<CoolingAgreementPdfSignPositionConfig> CoolingConfig;    // 签名位置
        /**
         * Institution sign positions, kept apart from CoolingConfig; both lists reach the signing
         * screen inside the position object.
         */
        private List<CoolingAgreementPdfSignPositionConfig> OrgCoolingConfig;    // 机构签名位置

        // endregion

    }

    // endregion

    // region 签名位置配置

    public final static class CoolingAgreementPdfSignPositionConfig implements Persistable {

        // region 返回列表的数据项

        private String position;    // 坐标
        private String sealType;    // 签名类型

        // endregion

    }

    // endregion

}
