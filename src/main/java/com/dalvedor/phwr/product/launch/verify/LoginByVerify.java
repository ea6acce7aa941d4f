/*
 * Request and response model for logging in with a mobile number and a verification code, tied to
 * RequestType.LOGIN_BY_VERIFY. Parameter carries the mobile number and the code. The reply is read
 * through getData as a LoginByVerifyData, which adds to the investor info a data type flag, a
 * session id, a uid, a config block and a menu. The menu splits selectable identities into
 * organization and personal lists of LoginByVerifyMenuItem, and each item may hold its own list of
 * LoginByVerifyFundItem. The type screen builds its choices from this tree.
 */
package com.dalvedor.phwr.product.launch.verify;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.mode.Model;

import java.util.List;

import unnamed.BaseResponse;
import unnamed.Persistable;
import unnamed.RequestType;

/**
 * 验证码登录
 */
public final class LoginByVerify extends Model {

    /**
     * Offers only getters; nothing in this class assigns the three values, so they are null unless
     * filled from outside the constructor.
     */
    public static final class LoginByVerifyConfig extends BaseResponse {
        private String host;    // 主机
        private String appId;   // 应用标识
        private String username;// 用户名

        // ================================ Method ================================ //

        public LoginByVerifyConfig() {
            super();
        }

        public String getAppId() {
            return appId;
        }

        public String getHost() {
            return host;
        }

        public String getUsername() {
            return username;
        }
    }

    /**
     * Holds agent contact and identity card fields but declares no accessors, so none of them can
     * be read through this class.
     */
    public static final class LoginByVerifyAgentInfo extends BaseResponse {
        private String telephone;               // 座机
        private String address;                 // 通信地址
        private String email;                   // 邮箱
        private String duty;                    // 职务
        private String relation;                // 关系
        private String uid;                     // 基金代理人Id
        private String age;                     // 年龄
        private String gender;                  // 性别
        private String realname;                // 姓名
        private String mobile;                  // 手机号
        private String postcode;                // 邮编
        private String identity_card_end_date;  // 证件有效期
        private String identity_card_head;      // 证件头像
        private String identity_card_no;        // 证件号
        private String identity_type;           // 证件类型
        private String identity_card_insignia;  // 证件国徽面

        // ================================ Method ================================ //

        public LoginByVerifyAgentInfo() {
            super();
        }
    }

    /**
     * fund_name and org_fund_id are readable, while org_id has no getter here.
     */
    public static final class LoginByVerifyFundItem extends BaseResponse {
        private String fund_name;   // 基金名称
        private String org_fund_id; // 基金id
        private String org_id;      // 机构id

        // ================================ Method ================================ //

        public LoginByVerifyFundItem() {
            super();
        }

        public String getFundName() {
            return fund_name;
        }

        public String getOrgFundId() {
            return org_fund_id;
        }
    }

    /**
     * The type string decides what isPersonal and isOrganization report, and so which numeric code
     * the type screen sends.
     */
    public static final class LoginByVerifyMenuItem extends BaseResponse {
        private String id;                          // id
        private String name;                        // 名称
        private String type;                        // 类型
        private List<LoginByVerifyFundItem> fund_list;  // 基金列表

        // ================================ Method ================================ //

        public LoginByVerifyMenuItem() {
            super();
        }

        public List<LoginByVerifyFundItem> getFundList() {
            return fund_list;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * Uses an exact, case-sensitive match written constant-first, so a null type returns false
         * instead of throwing, and "Personal" also returns false.
         */
        public boolean isPersonal() {
            return "personal".equals(type);
        }

        /**
         * Follows the same rule as isPersonal, so an item whose type is neither string matches
         * neither check.
         */
        public boolean isOrganization() {
            return "organization".equals(type);
        }
    }

    public static final class LoginByVerifyMenu extends BaseResponse {
        /**
         * Either list may be null, so callers check each one before adding it.
         */
        private List<LoginByVerifyMenuItem> organization;
        private List<LoginByVerifyMenuItem> personal;

        // ================================ Method ================================ //

        public LoginByVerifyMenu() {
            super();
        }

        public List<LoginByVerifyMenuItem> getOrganization() {
            return organization;
        }

        public List<LoginByVerifyMenuItem> getPersonal() {
            return personal;
        }
    }

    /**
     * The only non-final nested class here, but all its methods are final, so a subclass can add
     * members without changing these checks.
     */
    public static class LoginByVerifyData extends GetInvestorInfo.InvestorInfoData {
        private String data_type;   // 数据类型
        private String fund_files;  // 基金文件
        private LoginByVerifyMenu menu; // 菜单
        private String session_id;  // session
        private String uid;         // 用户id
        private LoginByVerifyConfig yn_conf; // 配置

        // ================================ Method ================================ //

        public LoginByVerifyData() {
            super();
        }

        /**
         * Each of the four checks compares a fixed string with data_type, so a null value or an
         * unlisted one such as "5" makes all four return false.
         */
        public final boolean isDataTypeFour() {
            return "4".equals(data_type);
        }

        public final boolean isDataTypeOne() {
            return "1".equals(data_type);
        }

        public final boolean isDataTypeThree() {
            return "3".equals(data_type);
        }

        public final boolean isDataTypeTwo() {
            return "2".equals(data_type);
        }

        /**
         * The only setter in these response classes, which makes data_type the one field a caller
         * can change after the object is built.
         */
        public final void setDataType(String data_type) {
            this.data_type = data_type;
        }

        public final String getDataType() {
            return data_type;
        }

        public final String getFundFiles() {
            return fund_files;
        }

        public final LoginByVerifyMenu getMenu() {
            return menu;
        }

        public final String getSessionId() {
            return session_id;
        }

        public final String getUid() {
            return uid;
        }

        public final LoginByVerifyConfig getYnConf() {
            return yn_conf;
        }
    }

    /**
     * Write-only holder for the request, with setters for mobile and code and no getters here.
     */
    public static final class Parameter implements Persistable {
        private String mobile;      // 手机号
        private String code;        // 验证码

        // ================================ Method ================================ //

        public Parameter() {
            super();
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    // ================================ Field ================================ //

    private LoginByVerifyData data;    // 返回的数据

    // ================================ Method ================================ //

    public LoginByVerify() {
        super();
    }

    @Override
    public RequestType getRequestType() {
        return RequestType.LOGIN_BY_VERIFY;
    }

    /**
     * Never assigned in this class, so it is null unless filled from outside; the type screen
     * treats a null result as an empty menu.
     */
    public LoginByVerifyData getData() {
        return data;
    }
}
