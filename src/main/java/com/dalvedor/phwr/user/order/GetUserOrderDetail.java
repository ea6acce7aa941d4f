/*
 * Describes the order-detail request and its response. Parameter carries the order id.
 * UserOrderDetailData groups the files, investor, manager, order info, operations and state list,
 * each held in a nested type. The response types have no setters, so their snake_case fields are
 * filled from outside these classes. Getters sometimes expose a field under another name, and
 * boolean helpers compare string codes or op_type against fixed values. findOperation searches the
 * operation list by type.
 */
package com.dalvedor.phwr.user.order;

import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.AppStrings;
import unnamed.BaseResponse;
import unnamed.Persistable;
import unnamed.RequestType;

public final class GetUserOrderDetail extends Model {

    public static final class Parameter implements Persistable {

        /**
         * Only settable through setOrderId; there is no getter here.
         */
        private String order_id;

        public void setOrderId(String orderId) {
            this.order_id = orderId;
        }
    }

    public final static class UserOrderDetailFile extends BaseResponse {

        private String file_id;
        private String file_name;

        public String getFileId() {
            return file_id;
        }

        public String getFileName() {
            return file_name;
        }
    }

    /**
     * Several getters rename their fields: getFundInvestorId returns fund_open_id, getIdentityNo
     * returns identity_card_no, getInstitutionNo, getInstitutionName and getInstitutionType return
     * the org_ fields, getInvestorName returns realname, and getInvestorType returns
     * investor_type_show.
     */
    public final static class UserOrderDetailInvestorInfo extends BaseResponse {

        private String account_name;
        private String bank_card;
        private String bank_name;
        private String bank_open;
        private String fund_name;
        private String fund_no;
        private String fund_open_id;
        private String fund_type;
        private String identity_card_no;
        private String info_file_id;
        private String investor_type_show;
        private String mobile;
        private String org_id_no;
        private String org_name;
        private String org_open_id;
        private String org_type;
        private String ra_id;
        private String realname;
        private String risk_file_id;
        private String wr_open_id;

        public String getAccountName() {
            return account_name;
        }

        public String getBankCard() {
            return bank_card;
        }

        public String getBankName() {
            return bank_name;
        }

        public String getBankOpen() {
            return bank_open;
        }

        public String getFundName() {
            return fund_name;
        }

        public String getFundNo() {
            return fund_no;
        }

        public String getFundInvestorId() {
            return fund_open_id;
        }

        public String getFundType() {
            return fund_type;
        }

        public String getIdentityNo() {
            return identity_card_no;
        }

        public String getInfoFileId() {
            return info_file_id;
        }

        public String getInvestorType() {
            return investor_type_show;
        }

        public String getMobile() {
            return mobile;
        }

        public String getInstitutionNo() {
            return org_id_no;
        }

        public String getInstitutionName() {
            return org_name;
        }

        public String getOrgOpenId() {
            return org_open_id;
        }

        public String getInstitutionType() {
            return org_type;
        }

        public String getRaId() {
            return ra_id;
        }

        public String getInvestorName() {
            return realname;
        }

        public String getRiskFileId() {
            return risk_file_id;
        }

        public String getWrOpenId() {
            return wr_open_id;
        }
    }

    /**
     * Reached through UserOrderDetailData.getManagerInfo, which returns the lcs_info field.
     */
    public final static class UserOrderDetailManagerInfo extends BaseResponse {

        private String mobile;
        private String realname;

        public String getMobile() {
            return mobile;
        }

        public String getRealname() {
            return realname;
        }
    }

    /**
     * Holds the same four bank fields as the investor info and is reached through
     * UserOrderDetailOperation.getExtInfo.
     */
    public final static class UserOrderDetailOperationExtInfo extends BaseResponse {

        private String account_name;
        private String bank_card;
        private String bank_name;
        private String bank_open;

        public String getAccountName() {
            return account_name;
        }

        public String getBankCard() {
            return bank_card;
        }

        public String getBankName() {
            return bank_name;
        }

        public String getBankOpen() {
            return bank_open;
        }
    }

    public final static class UserOrderDetailOrderInfo extends BaseResponse {

        /**
         * A double, so an absent amount reads as 0.0 rather than null.
         */
        private double amount;
        private String apply_date;
        private String fund_id;
        private String fund_name;
        private String fund_prod_id;
        private String fund_risk_level;
        private String order_id;
        private String order_no;
        private String order_type;
        private String update_time;

        public double getAmount() {
            return amount;
        }

        public String getApplyDate() {
            return apply_date;
        }

        public String getFundId() {
            return fund_id;
        }

        public String getFundName() {
            return fund_name;
        }

        public String getFundProdId() {
            return fund_prod_id;
        }

        public String getLevel() {
            return fund_risk_level;
        }

        public String getOrderId() {
            return order_id;
        }

        public String getOrderNo() {
            return order_no;
        }

        public String getUpdateTime() {
            return update_time;
        }

        /**
         * Each order_type check calls equals on the literal, so a null order_type makes all three
         * false. The codes differ, so at most one is true: order_type "3" gives isRedeem true and
         * the other two false.
         */
        public boolean isAppend() {
            return "2".equals(order_type);
        }

        public boolean isFundHidden() {
            return "4".equals(order_type);
        }

        public boolean isRedeem() {
            return "3".equals(order_type);
        }
    }

    public final static class UserOrderDetailOperation extends BaseResponse {

        private UserOrderDetailOperationExtInfo ext_info;
        private String file_id;
        private String op_id;
        private String op_name;
        /**
         * A primitive, so an absent op_type reads as 0. It is matched against the values returned
         * by the AppStrings.INSTANCE getters on each call.
         */
        private int op_type;
        /**
         * Read only by isFinished, where nothing but the exact string "1" counts as finished; null
         * counts as unfinished.
         */
        private String state;
        private String unsign_file_id;
        private String update_time;

        public UserOrderDetailOperationExtInfo getExtInfo() {
            return ext_info;
        }

        public String getFileId() {
            return file_id;
        }

        public String getOpId() {
            return op_id;
        }

        public String getOpName() {
            return op_name;
        }

        public int getOpType() {
            return op_type;
        }

        public String getUnsignFileId() {
            return unsign_file_id;
        }

        public String getUpdateTime() {
            return update_time;
        }

        /**
         * Each type check reads the AppStrings getter on every call. An op_type of 0 from an
         * absent field matches whichever getter returns 0, if any.
         */
        public boolean isRecordOperation() {
            return op_type == AppStrings.INSTANCE.getRecordOperationType();
        }

        public boolean isFinished() {
            return "1".equals(state);
        }

        public boolean isRisk() {
            return op_type == AppStrings.INSTANCE.getRiskOpType();
        }

        public boolean isSign() {
            return op_type == AppStrings.INSTANCE.getSignOpType();
        }

        public boolean isTransaction() {
            return op_type == AppStrings.INSTANCE.getTransactionOpType();
        }

        public boolean isCooling() {
            return op_type == AppStrings.INSTANCE.getCoolingOpType();
        }

        public boolean isAgreement() {
            return op_type == AppStrings.INSTANCE.getAgreementOpType();
        }
    }

    public final static class UserOrderDetailState extends BaseResponse {

        private String process_name;
        private String process_state;
        /**
         * A long, so it reads as 0 when absent.
         */
        private long process_state_time;
        private String update_time;

        public String getProcessName() {
            return process_name;
        }

        public long getProcessStateTime() {
            return process_state_time;
        }

        /**
         * Only the exact string "1" gives true; null or any other value gives false.
         */
        public boolean isProcessStateOne() {
            return "1".equals(process_state);
        }
    }

    /**
     * Its fields stay null unless filled, so callers must check the lists and objects for null, as
     * findOperation does.
     */
    public final static class UserOrderDetailData extends BaseResponse {

        private List<UserOrderDetailFile> files;
        private UserOrderDetailInvestorInfo investor_info;
        private UserOrderDetailManagerInfo lcs_info;
        private List<UserOrderDetailOperation> op_list;
        private UserOrderDetailOrderInfo order_info;
        private List<UserOrderDetailState> status_list;

        public List<UserOrderDetailFile> getFileList() {
            return files;
        }

        public UserOrderDetailInvestorInfo getInvestorInfo() {
            return investor_info;
        }

        public UserOrderDetailManagerInfo getManagerInfo() {
            return lcs_info;
        }

        public List<UserOrderDetailOperation> getOperations() {
            return op_list;
        }

        public UserOrderDetailOrderInfo getOrderInfo() {
            return order_info;
        }
        public List<UserOrderDetailState> getStateList() {
            return status_list;
        }
    }

    /**
     * Null until filled; findOperation checks for this.
     */
    private UserOrderDetailData data;

    /**
     * Returns null until the response has been stored in data.
     */
    public UserOrderDetailData getData() {
        return data;
    }

    /**
     * Scans the operation list in order and returns the first entry whose op_type equals opType,
     * so later duplicates are never returned. For types [3, 5, 3] and opType 3, the first entry is
     * returned. A null data, a null list or no match all give null.
     */
    public UserOrderDetailOperation findOperation(int opType) {
        List<UserOrderDetailOperation> vs = null;
        if (data != null) {
            vs = data.getOperations();
        }

        if (vs != null) {
            for (UserOrderDetailOperation v : vs) {
                if (opType == v.getOpType()) {
                    return v;
                }
            }
        }

        return null;
    }

    /**
     * The request type this model answers to.
     */
    @Override public RequestType getRequestType() {
        return RequestType.GET_USER_ORDER_DETAIL;
    }
}
