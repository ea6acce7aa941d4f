/*
 * Request model for submitting a personal investor's extended information. Parameter holds every
 * field as a String and gives only setters, and getRequestType identifies the request as
 * SET_INVESTOR_EXT_INFO.
 */
package com.dalvedor.phwr.auth.investor.material;

import com.dalvedor.phwr.mode.Model;

import unnamed.Persistable;
import unnamed.RequestType;

/**
 * @description 提交个人投资者延伸信息接口
 */
public final class SetInvestorExtInfo extends Model {

    /**
     * The class has no getters and no validation. A field that is never set stays null, and each
     * setter simply overwrites the previous value.
     */
    public static final class Parameter implements Persistable {

        private String gender;

        public final void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * Age is held as text rather than a number, so no range is checked here.
         */
        private String age;

        public final void setAge(String age) {
            this.age = age;
        }

        /**
         * Takes a path, as the setter's parameter name says. The field name is snake_case while
         * the setter name is camelCase.
         */
        private String identity_card_head;

        public final void setIdentityCardHead(String path) {
            this.identity_card_head = path;
        }

        private String identity_card_insignia;

        public final void setIdentityCardInsignia(String path) {
            this.identity_card_insignia = path;
        }

        /**
         * The end date is stored as given, and no date format is enforced.
         */
        private String identity_card_end_date;

        public final void setIdentityCardEndDate(String date) {
            this.identity_card_end_date = date;
        }

        private String address;

        public final void setAddress(String address) {
            this.address = address;
        }

        private String postcode;

        public final void setPostcode(String postcode) {
            this.postcode = postcode;
        }

        private String email;

        public final void setEmail(String email) {
            this.email = email;
        }

        private String telephone;

        public final void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        private String mobile;

        public final void setMobile(String mobile) {
            this.mobile = mobile;
        }

        private String profession;

        public final void setProfession(String profession) {
            this.profession = profession;
        }

        private String duty;

        public final void setDuty(String duty) {
            this.duty = duty;
        }

        /**
         * capital_files, income_files and other_files each take a single String. Any joining of
         * several files into it is left to the caller.
         */
        private String capital_files;

        public final void setCapitalFiles(String capitalFiles) {
            this.capital_files = capitalFiles;
        }

        private String income_files;

        public final void setIncomeFiles(String incomeFiles) {
            this.income_files = incomeFiles;
        }

        private String other_files;

        public final void setOtherFiles(String otherFiles) {
            this.other_files = otherFiles;
        }

        private String nationality;

        public final void setNationality(String nationality) {
            this.nationality = nationality;
        }

    }

    /**
     * This constant is the only thing that separates this model from the other Model subclasses
     * here.
     */
    @Override
    public RequestType getRequestType() {
        return RequestType.SET_INVESTOR_EXT_INFO;
    }

}
