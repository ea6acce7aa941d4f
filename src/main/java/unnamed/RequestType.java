/*
 * Lists every endpoint as a constant that holds a path relative to a base URL. The constant also
 * identifies the request: presenters compare it in onSuccessResult to tell which reply arrived. No
 * path starts with "/", so each one is appended directly to a base that ends in "/". getPath()
 * returns the bare path, and getUrl() resolves it against the main server.
 */
package unnamed;

import com.dalvedor.phwr.App;

/**
 * Every request the app makes, with its path. Main API paths ("api/...") and the H5 pages
 * ("h5/...") are relative to the server URL (ProductPrefs.getServerUrl()); the THIRD_ACCOUNT_*
 * requests sent through ThirdAccountModel are relative to the third-party e-sign host
 * (ProductPrefs.getThirdServer() + "/"), and a path ending in "/" takes an id after it.
 */
public enum RequestType {
    // launch
    UPDATE_PATH_GET("api/launch/update_path"),
    APP_IS_GRAY("api/launch/is_gray"),
    // login
    SEND_LOGIN_VERIFY("api/login/send_verify"),
    LOGIN_BY_VERIFY("api/login/by_verify"),
    SET_LOGIN_USER_TYPE("api/login/user_type"),
    USER_LOGOFF("api/login/logoff"),
    // third-party account, through the main API
    CREATE_THIRD_ACCOUNT("api/third_account/create"),
    THIRD_ACCOUNT_REAL_NAME("api/third_account/real_name"),
    GET_USER_PRIVATE_KEY("api/third_account/private_key"),
    GET_SSO_TOKEN("api/third_account/sso_token"),
    // investor certification
    GET_INVESTOR_INFO("api/investor/info"),
    SET_NAME_IDENTITY_CARD("api/investor/identity_card"),
    SET_INVESTOR_EXT_INFO("api/investor/ext_info"),
    GET_INVESTOR_QUESTION_LIST("api/investor/question_list"),
    UPLOAD_INVESTOR_QUESTION_ANSWER("api/investor/question_answer"),
    GET_TENCENT_CLOUD_TOKEN("api/face/token"),
    GET_TENCENT_CLOUD_FACE_ID("api/face/face_id"),
    UPLOAD_FACE_SCORE("api/face/score"),
    UPLOAD_PICTURE_FILE("api/file/upload_picture"),
    DOWNLOAD_PICTURE_FILE("api/file/download_picture"),
    // agreements and signing
    GET_AGREEMENT_PDF("api/agreement/pdf"),
    DOWNLOAD_AGREEMENT_PDF("api/agreement/download"),
    GET_FUND_AGREEMENT_PDF("api/agreement/fund_pdf"),
    SIGN_NETWORK_SERVICE("api/agreement/sign_network_service"),
    SIGN_INVESTOR_COMMITMENT("api/agreement/sign_investor_commitment"),
    SIGN_TAX_DECLARE("api/agreement/sign_tax_declare"),
    CHECK_SIGN_VERIFY_CODE("api/sign/check_verify_code"),
    UPLOAD_SIGN_FILE_ID("api/sign/upload_file_id"),
    UPLOAD_OP_SIGN_FILE_ID("api/sign/upload_op_file_id"),
    UPLOAD_MATCH_SIGN_FILE_ID("api/sign/upload_match_file_id"),
    UPLOAD_COOLING_SIGN_FILE_ID("api/sign/upload_cooling_file_id"),
    // institutions and fund investors
    SET_INSTITUTION_INFO("api/institution/info"),
    SET_INSTITUTION_INVESTOR_INFO("api/institution/investor_info"),
    CHECK_INSTITUTION_ACCOUNT("api/institution/check_account"),
    SET_INSTITUTION_ACCOUNT("api/institution/account"),
    SET_INSTITUTION_SEAL("api/institution/seal"),
    SET_FUND_INVESTOR_INFO("api/fund/investor_info"),
    CONFIRM_FUND_INVESTOR("api/fund/confirm_investor"),
    // products
    GET_CAPITAL_INFO("api/product/capital_info"),
    GET_PRODUCT_SERIES_LIST("api/product/series_list"),
    GET_CUSTOMER_MANAGER("api/product/customer_manager"),
    // orders
    GET_USER_ORDER_LIST("api/order/list"),
    GET_USER_ORDER_DETAIL("api/order/detail"),
    GET_USER_SUBSCRIBE_ORDER_LIST("api/order/subscribe_list"),
    USER_SUBSCRIBE_APPLY("api/order/subscribe_apply"),
    UPLOAD_TRANSACTION_FORM("api/order/transaction_form"),
    UPLOAD_RISK_EVALUATE("api/risk/evaluate"),
    GET_COOLING_QUESTION_LIST("api/order/cooling/question_list"),
    GET_COOLING_AGREEMENT_PDF("api/order/cooling/agreement_pdf"),
    GET_MEETING_LIST("api/meeting/list"),
    MEETING_BEAT("api/meeting/beat"),
    // H5 pages
    H5_SERVICE_PROTOCOL("h5/service_protocol.html"),
    H5_PRIVACY_AGREEMENT("h5/privacy_agreement.html"),
    H5_THIRD_SDK("h5/third_sdk.html"),
    // third-party e-sign API
    THIRD_ACCOUNT_ADD_FUND_INVESTOR("investor/fund/add"),
    THIRD_ACCOUNT_GET_INVESTOR_ASSESSMENT("investor/assessment/list"),
    THIRD_ACCOUNT_GET_INVESTOR_DOCUMENT("investor/document/list"),
    THIRD_ACCOUNT_GET_INVESTOR_FUND_DOCUMENT("investor/fund_document/list"),
    THIRD_ACCOUNT_GET_RISK_EVALUATE_LIST("risk/evaluate/questions"),
    THIRD_ACCOUNT_UPLOAD_RISK_EVALUATE("risk/evaluate/answer"),
    /**
     * The trailing "/" lets the caller append an id directly: this path followed by the id gives
     * the full relative path.
     */
    THIRD_ACCOUNT_GET_USER_ORDER_RISK_LIST("order/risk/list/"),
    THIRD_ACCOUNT_UPLOAD_USER_ORDER_RISK("order/risk/confirm"),
    THIRD_ACCOUNT_DOWNLOAD_AGREEMENT_PDF("document/download/"),
    THIRD_ACCOUNT_UPLOAD_INVESTOR_DOCUMENT("document/investor/upload"),
    THIRD_ACCOUNT_UPLOAD_FUND_DOCUMENT("document/fund/upload"),
    THIRD_ACCOUNT_GET_SIGN_VERIFICATION_CODE("sign/verification_code"),
    THIRD_ACCOUNT_SIGN_DOCUMENT("sign/document"),
    THIRD_ACCOUNT_UPLOAD_AUTOGRAPH("sign/autograph/upload"),
    THIRD_ACCOUNT_SET_INSTITUTION_SEAL("institution/seal"),
    THIRD_ACCOUNT_ENTER_MEETING_ROOM("meeting/room/enter/"),
    THIRD_ACCOUNT_GET_MEETING_ROOM_BEAT("meeting/room/beat/");

    /**
     * Final and set once per constant, so a constant's path is the same string for the whole run
     * of the app.
     */
    private final String path;

    RequestType(String path) {
        this.path = path;
    }

    /**
     * Returns the path as it was declared; the caller chooses the base URL, as the THIRD_ACCOUNT_*
     * constants need.
     */
    public final String getPath() {
        return path;
    }

    /**
     * Always prefixes the main server URL, for every constant, with no separator in between. For
     * example, a server URL ending in "/" plus "h5/privacy_agreement.html" gives the page address,
     * so the server URL must end with "/". By the grouping above, this result fits the api/ and
     * h5/ paths only.
     */
    public final String getUrl() {
        return App.getInstance().getProductPrefs().getServerUrl() + path;
    }
}
