/*
 * Request model for uploading an order's bank transfer details, tied to UPLOAD_TRANSACTION_FORM,
 * with getData returning a single string result. Parameter carries the operation id and an
 * InfoParameter holding the account name, opening bank, card number, bank name and amount. Public
 * setters write to snake_case fields. Only info has a getter on Parameter, and InfoParameter has
 * setters only.
 */
package com.dalvedor.phwr.user.order.transaction;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

/**
 * 上传转账信息
 *
 */
public final class UploadTransactionForm extends Model {

    private String data;


    @Override
    public RequestType getRequestType() {
        return RequestType.UPLOAD_TRANSACTION_FORM;
    }

    public final String getData() {
        return data;
    }

    public static final class Parameter implements Persistable {
        private String op_id;
        private InfoParameter info;

        public final InfoParameter getInfo() {
            return info;
        }


        public final void setInfo(InfoParameter info) {
            this.info = info;
        }


        public final void setOpId(String opId) {
            this.op_id = opId;
        }
    }

    /**
     * info中相关字段
     */
    public static final class InfoParameter implements Persistable {
        /**
         * Every field is a String, including amount, so no numeric parsing or checking happens in
         * this class.
         */
        private String account_name;
        private String bank_open;
        private String bank_card;
        private String bank_name;
        private String amount;


        public final void setAccountName(String accountName) {
            this.account_name = accountName;
        }


        public final void setBankOpen(String bankOpen) {
            this.bank_open = bankOpen;
        }


        public final void setBankCard(String bankCard) {
            this.bank_card = bankCard;
        }


        public final void setBankName(String bankName) {
            this.bank_name = bankName;
        }


        /**
         * The amount is stored exactly as given. Any formatting or validation has to happen before
         * this setter is called.
         */
        public final void setAmount(String amount) {
            this.amount = amount;
        }

    }

}
