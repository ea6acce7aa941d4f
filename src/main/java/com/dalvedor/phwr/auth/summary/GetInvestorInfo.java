/*
 * Models the investor-info request and the investor record it returns, and derives status checks
 * from that record. The outer model holds one InvestorInfoData, which carries personal, corporate,
 * fund, bank and document fields and a set of string status flags. That record may also hold an
 * InvestorAgentInfo with an agent's identity and contact details. isQualified and isAllChecked
 * compare flags in the record with fixed strings and give false when there is no record, while
 * getIdentityStatus derives the identity step from four fields. Some fields have setters, so
 * callers can update the record in place, which changes what these checks return without a new
 * request.
 */
package com.dalvedor.phwr.auth.summary;

import com.dalvedor.phwr.mode.Model;

import unnamed.Response;
import unnamed.RequestType;
import kotlin.jvm.internal.Intrinsics;

/**
 * Model for the investor-info request kind; its only state is the data record, so every check
 * below reads that record at call time rather than a stored result.
 */
public final class GetInvestorInfo extends Model {
    /**
     * Null until a record is assigned; both checks below treat a null record as failing instead of
     * throwing, while getData passes the null straight to callers.
     */
    private InvestorInfoData data;

    /**
     * Fixed request kind for this model; it does not depend on the data held.
     */
    @Override
    public RequestType getRequestType() {
        return RequestType.GET_INVESTOR_INFO;
    }

    /**
     * Returns the live record, not a copy, so setters called on it change what isQualified,
     * isAllChecked and getIdentityStatus report afterwards.
     */
    public final InvestorInfoData getData() {
        return data;
    }

    // 是否是合格投资者
    public final boolean isQualified() {
        // Exact string match on qualified_flag: "1" or "2" gives true, while "0", "", " 1", a null
        // flag or a null record give false, because areEqual with a non-null left side is false
        // against null.
        return Intrinsics.areEqual("1", data == null ? null : data.getQualifiedFlag()) ||
                Intrinsics.areEqual("2", data == null ? null : data.getQualifiedFlag());
    }

    // 同步、签章及账户校验标志是否均为"1"
    public final boolean isAllChecked() {
        // All three flags must be exactly "1". For example, sync "1", seal "1" and account check
        // "0" give false. Evaluation stops at the first flag that fails, so a null record yields
        // false at the first test.
        return Intrinsics.areEqual("1", data == null ? null : data.getYnSyncFlag()) &&
                Intrinsics.areEqual("1", data == null ? null : data.getSealFlag()) &&
                Intrinsics.areEqual("1", data == null ? null : data.getAccountCheckRs());
    }

    /**
     * One investor's record; derived values such as getIdentityStatus are computed on each call
     * from the current fields, so they follow any setter changes made later.
     */
    public static class InvestorInfoData extends Response {
        /**
         * Every field is private with no initializer: text fields and agent_info start as null and
         * the three numeric fields (duration, fund_size, registered_capital) as zero. A value
         * never filled reads back as null or 0, and for numbers a 0 cannot be told apart from a
         * real zero.
         */
        private String account_check_rs;
        private String account_name;
        private String accredited_file_id;
        private String accredited_investor_flag;
        private String actual_controller;
        private String address;
        private String age;
        /**
         * Nested agent details; when absent it stays null, and getAgentInfo returns that null, so
         * callers must check before reading agent fields.
         */
        private InvestorAgentInfo agent_info;
        private String answer_flag;
        private String authorization_file;
        private String bank_card;
        private String bank_name;
        private String bank_open;
        private String business_address;
        private String business_license_file;
        private String business_scope;
        private String capital_files;
        private String corporation_age;
        private String corporation_business_address;
        private String corporation_business_postcode;
        private String corporation_duty;
        private String corporation_email;
        private String corporation_gender;
        private String corporation_identity_card_head;
        private String corporation_identity_card_insignia;
        private String corporation_identity_card_no;
        private String corporation_identity_end_date;
        private String corporation_identity_type;
        private String corporation_mobile;
        private String corporation_realname;
        private String corporation_telephone;
        private int duration;
        private String duty;
        private String email;
        /**
         * Dates such as this one are held as plain text; nothing in this class parses or checks
         * their format.
         */
        private String establish_date;
        private String ext_info_flag;
        private String face_check_flag;
        private String face_check_score;
        private String filing_date;
        private String filing_org;
        private String first_name;
        private String fund_confirm_flag;
        private String fund_custodian;
        private String fund_manager;
        private String fund_name;
        private String fund_no;
        private String fund_open_id;
        private double fund_size;
        private String fund_type;
        private String gender;
        private String identity_card_end_date;
        private String identity_card_head;
        private String identity_card_insignia;
        private String identity_card_no;
        private String identity_type;
        private String income_files;
        private String investor_prod_type;
        private String investor_subtype;
        private String is_online;
        private String last_name;
        private String legal_file;
        private String mobile;
        private String nationality;
        private String official_file;
        private String org_cert_no;
        private String org_cert_type;
        private String org_id_card_end_date;
        private String org_id_no;
        private String org_id_type;
        private String org_name;
        private String org_open_id;
        private String org_type;
        private String other_files;
        private String postcode;
        private String profession;
        /**
         * Read by isQualified; this class has no setter for it, so that check cannot be changed
         * through the setters shown.
         */
        private String qualified_flag;
        private String ra_id;
        private String realname;
        private String realname_flag;
        private String registered_address;
        private int registered_capital;
        private String risk_file_id;
        private String risk_level;
        /**
         * One of the three flags isAllChecked requires; of those three only yn_sync_flag has a
         * setter, so seal_flag and account_check_rs can only be read here.
         */
        private String seal_flag;
        private String service_agree_flag;
        private String tax_agree_flag;
        private String tax_file_id;
        private String telephone;
        private String unsign_accredited_file_id;
        private String unsign_risk_file_id;
        private String unsign_tax_file_id;
        private String wr_open_id;
        private String yn_add_flag;
        /**
         * The one isAllChecked flag with a setter; changing it flips that check only when the
         * other two flags already equal "1".
         */
        private String yn_sync_flag;

        /**
         * The identity step has no flag of its own: "1" once real name, ID number, investor
         * subtype and product type are all on record (what SET_NAME_IDENTITY_CARD stores), else "".
         */
        public final String getIdentityStatus() {
            return isFilled(realname) && isFilled(identity_card_no) && isFilled(investor_subtype) && isFilled(investor_prod_type) ? "1" : "";
        }

        /**
         * True only for non-null text of at least one character: "" is not filled, but " " is,
         * because only the length is checked, not whether the text is blank.
         */
        private static boolean isFilled(String value) {
            return value != null && value.length() > 0;
        }

        /**
         * Getters and setters below are interleaved in no set order; each reads or replaces one
         * field as is, with no conversion, trimming or validation.
         */
        public final String getCorporationDuty() {
            return corporation_duty;
        }

        public final String getProfession() {
            return profession;
        }

        public final String getCorporationEmail() {
            return corporation_email;
        }

        /**
         * Raw flag behind isQualified, which accepts both "1" and "2"; this getter returns the
         * text unchanged.
         */
        public final String getQualifiedFlag() {
            return qualified_flag;
        }

        public final String getCorporationGender() {
            return corporation_gender;
        }

        public final String getRaId() {
            return ra_id;
        }

        public final String getCorporationIdentityCardHead() {
            return corporation_identity_card_head;
        }

        public final String getRealname() {
            return realname;
        }

        public final String getCorporationIdentityCardInsignia() {
            return corporation_identity_card_insignia;
        }

        /**
         * Separate from getIdentityStatus, which ignores this flag and only checks whether four
         * identity fields are filled, so the two can disagree.
         */
        public final String getRealnameFlag() {
            return realname_flag;
        }

        public final String getCorporationIdentityCardNo() {
            return corporation_identity_card_no;
        }

        public final String getRegisteredAddress() {
            return registered_address;
        }

        public final String getCorporationIdentityEndDate() {
            return corporation_identity_end_date;
        }

        /**
         * Integer field that reads 0 when never filled.
         */
        public final int getRegisteredCapital() {
            return registered_capital;
        }

        public final String getCorporationIdentityType() {
            return corporation_identity_type;
        }

        public final String getRiskFileId() {
            return risk_file_id;
        }

        public final String getCorporationMobile() {
            return corporation_mobile;
        }

        public final String getRiskLevel() {
            return risk_level;
        }

        public final String getCorporationRealname() {
            return corporation_realname;
        }

        /**
         * Raw second flag behind isAllChecked; read-only in this class.
         */
        public final String getSealFlag() {
            return seal_flag;
        }

        public final String getCorporationTelephone() {
            return corporation_telephone;
        }

        public final String getServiceAgreeFlag() {
            return service_agree_flag;
        }

        /**
         * Reads 0 when never filled, like the other numeric getters.
         */
        public final int getDuration() {
            return duration;
        }

        public final String getTaxAgreeFlag() {
            return tax_agree_flag;
        }

        public final String getDuty() {
            return duty;
        }

        public final String getTaxFileId() {
            return tax_file_id;
        }

        public final String getEmail() {
            return email;
        }

        public final String getTelephone() {
            return telephone;
        }

        public final String getEstablishDate() {
            return establish_date;
        }

        public final String getUnsignAccreditedFileId() {
            return unsign_accredited_file_id;
        }

        public final String getExtInfoFlag() {
            return ext_info_flag;
        }

        public final String getUnsignRiskFileId() {
            return unsign_risk_file_id;
        }

        public final String getFaceCheckFlag() {
            return face_check_flag;
        }

        public final String getUnsignTaxFileId() {
            return unsign_tax_file_id;
        }

        public final String getFilingDate() {
            return filing_date;
        }

        public final String getWrOpenId() {
            return wr_open_id;
        }

        public final String getFilingOrg() {
            return filing_org;
        }

        public final String getYnAddFlag() {
            return yn_add_flag;
        }

        public final String getFirstName() {
            return first_name;
        }

        public final String getYnSyncFlag() {
            return yn_sync_flag;
        }

        public final String getFundConfirmFlag() {
            return fund_confirm_flag;
        }

        public final String getIsOnline() {
            return is_online;
        }

        public final String getFundCustodian() {
            return fund_custodian;
        }

        public final void setAccreditedFileId(String value) {
            accredited_file_id = value;
        }

        public final String getFundManager() {
            return fund_manager;
        }

        public final void setAccreditedInvestorFlag(String value) {
            accredited_investor_flag = value;
        }

        public final String getFundName() {
            return fund_name;
        }

        public final void setAddress(String value) {
            address = value;
        }

        public final String getFundNo() {
            return fund_no;
        }

        public final void setDuty(String value) {
            duty = value;
        }

        public final String getFundOpenId() {
            return fund_open_id;
        }

        public final void setEmail(String value) {
            email = value;
        }

        /**
         * Double field that reads 0.0 when never filled.
         */
        public final double getFundSize() {
            return fund_size;
        }

        public final void setFaceCheckFlag(String value) {
            face_check_flag = value;
        }

        public final String getFundType() {
            return fund_type;
        }

        public final void setFaceCheckScore(String value) {
            face_check_score = value;
        }

        public final String getGender() {
            return gender;
        }

        public final void setFundConfirmFlag(String value) {
            fund_confirm_flag = value;
        }

        public final String getIdentityCardEndDate() {
            return identity_card_end_date;
        }

        public final void setIdentityCardEndDate(String value) {
            identity_card_end_date = value;
        }

        public final String getIdentityCardHead() {
            return identity_card_head;
        }

        /**
         * Also an input to getIdentityStatus: setting null or "" makes that status "", while a
         * non-empty value counts only together with the other three fields.
         */
        public final void setIdentityCardNo(String value) {
            identity_card_no = value;
        }

        public final String getIdentityCardInsignia() {
            return identity_card_insignia;
        }

        public final void setPostcode(String value) {
            postcode = value;
        }

        /**
         * Raw third flag behind isAllChecked; read-only in this class.
         */
        public final String getAccountCheckRs() {
            return account_check_rs;
        }

        public final String getIdentityCardNo() {
            return identity_card_no;
        }

        public final void setProfession(String value) {
            profession = value;
        }

        public final String getAccountName() {
            return account_name;
        }

        public final String getIdentityType() {
            return identity_type;
        }

        /**
         * Input to getIdentityStatus; for example, with ID number, subtype and product type
         * filled, setting "" here drops the status from "1" to "".
         */
        public final void setRealname(String value) {
            realname = value;
        }

        public final String getAccreditedFileId() {
            return accredited_file_id;
        }

        public final String getIncomeFiles() {
            return income_files;
        }

        /**
         * Changing this flag leaves getIdentityStatus unchanged, since that method never reads it.
         */
        public final void setRealnameFlag(String value) {
            realname_flag = value;
        }

        public final String getAccreditedInvestorFlag() {
            return accredited_investor_flag;
        }

        /**
         * One of the four inputs to getIdentityStatus; neither this field nor investor_subtype has
         * a setter, so of those four only realname and identity_card_no can be changed in place.
         */
        public final String getInvestorProdType() {
            return investor_prod_type;
        }

        public final void setServiceAgreeFlag(String value) {
            service_agree_flag = value;
        }

        public final String getActualController() {
            return actual_controller;
        }

        public final String getInvestorSubtype() {
            return investor_subtype;
        }

        public final void setTaxAgreeFlag(String value) {
            tax_agree_flag = value;
        }

        public final String getAddress() {
            return address;
        }

        public final String getLastName() {
            return last_name;
        }

        public final void setTaxFileId(String value) {
            tax_file_id = value;
        }

        public final String getAge() {
            return age;
        }

        public final String getLegalFile() {
            return legal_file;
        }

        public final void setTelephone(String value) {
            telephone = value;
        }

        /**
         * Returns the nested agent record itself, which may be null.
         */
        public final InvestorAgentInfo getAgentInfo() {
            return agent_info;
        }

        public final String getMobile() {
            return mobile;
        }

        public final void setUnsignAccreditedFileId(String value) {
            unsign_accredited_file_id = value;
        }

        public final String getAnswerFlag() {
            return answer_flag;
        }

        public final String getNationality() {
            return nationality;
        }

        public final void setUnsignTaxFileId(String value) {
            unsign_tax_file_id = value;
        }

        public final String getAuthorizationFile() {
            return authorization_file;
        }

        public final String getOfficialFile() {
            return official_file;
        }

        public final void setYnAddFlag(String value) {
            yn_add_flag = value;
        }

        public final String getBankCard() {
            return bank_card;
        }

        public final String getOrgCertNo() {
            return org_cert_no;
        }

        /**
         * Takes effect on the outer model at once, because isAllChecked reads this same record on
         * each call.
         */
        public final void setYnSyncFlag(String value) {
            yn_sync_flag = value;
        }

        public final String getBankName() {
            return bank_name;
        }

        public final String getOrgCertType() {
            return org_cert_type;
        }

        public final String getBankOpen() {
            return bank_open;
        }

        public final String getOrgIdCardEndDate() {
            return org_id_card_end_date;
        }

        public final String getBusinessAddress() {
            return business_address;
        }

        public final String getOrgIdNo() {
            return org_id_no;
        }

        public final String getBusinessLicenseFile() {
            return business_license_file;
        }

        public final String getOrgIdType() {
            return org_id_type;
        }

        public final String getBusinessScope() {
            return business_scope;
        }

        public final String getOrgName() {
            return org_name;
        }

        public final String getCapitalFiles() {
            return capital_files;
        }

        public final String getOrgOpenId() {
            return org_open_id;
        }

        public final String getCorporationAge() {
            return corporation_age;
        }

        public final String getOrgType() {
            return org_type;
        }

        public final String getCorporationBusinessAddress() {
            return corporation_business_address;
        }

        public final String getOtherFiles() {
            return other_files;
        }

        public final String getCorporationBusinessPostcode() {
            return corporation_business_postcode;
        }

        public final String getPostcode() {
            return postcode;
        }
    }

    /**
     * Agent details nested in the investor record; each of its sixteen fields has a getter and
     * none has a setter, so it is read-only once created, and any field not supplied reads as
     * null.
     */
    public static final class InvestorAgentInfo extends Response {
        private String address;
        private String age;
        private String duty;
        private String email;
        private String gender;
        private String identity_card_end_date;
        private String identity_card_head;
        private String identity_card_insignia;
        private String identity_card_no;
        private String identity_type;
        private String mobile;
        private String postcode;
        private String realname;
        private String relation;
        private String telephone;
        private String uid;

        public final String getAddress() {
            return address;
        }

        public final String getAge() {
            return age;
        }

        public final String getDuty() {
            return duty;
        }

        public final String getEmail() {
            return email;
        }

        public final String getGender() {
            return gender;
        }

        public final String getIdentityCardEndDate() {
            return identity_card_end_date;
        }

        public final String getIdentityCardHead() {
            return identity_card_head;
        }

        public final String getIdentityCardInsignia() {
            return identity_card_insignia;
        }

        public final String getIdentityCardNo() {
            return identity_card_no;
        }

        public final String getIdentityType() {
            return identity_type;
        }

        public final String getMobile() {
            return mobile;
        }

        public final String getPostcode() {
            return postcode;
        }

        public final String getRealname() {
            return realname;
        }

        public final String getRelation() {
            return relation;
        }

        public final String getTelephone() {
            return telephone;
        }

        public final String getUid() {
            return uid;
        }
    }
}
