/*
 * Per-user settings in the "UserPrefs" store: string fields and objects kept via putObject under
 * fixed keys, with helpers that blank the signing data and the profile data. userId is the one
 * value held only in memory.
 */
package unnamed;

import android.content.Context;

import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.product.GetCapitalInfo;
import com.dalvedor.phwr.product.GetProductSeriesList;

public final class UserPreferences extends PrefsStore {
    public static final Companion Companion = new Companion();
    /**
     * Not written to the store, so it is lost with the instance.
     */
    public String userId;

    public static final class Companion {
        public Companion() {
        }
    }

    public UserPreferences(Context context) {
        // Every instance opens the same store name, and no key includes userId.
        super(context, "UserPrefs");
    }

    public final String getRealName() {
        return getString("real_name");
    }

    public final void setRealName(String name) {
        putString("real_name", name);
    }

    public final String getSsoToken() {
        return getString("sso_token");
    }

    public final void setSsoToken(String ssoToken) {
        putString("sso_token", ssoToken);
    }

    public final String getSignVerifyCode() {
        return getString("sign_verify_code");
    }

    public final void setSignVerifyCode(String signVerifyCode) {
        putString("sign_verify_code", signVerifyCode);
    }

    public final String getSignAutograph() {
        return getString("sign_autograph");
    }

    public final void setSignAutograph(String signAutograph) {
        // Null is stored as an empty string here; the other setters pass their value straight to
        // putString.
        if (signAutograph == null) {
            signAutograph = "";
        }
        putString("sign_autograph", signAutograph);
    }

    public final String getUserPrivateKey() {
        return getString("user_private_key");
    }

    public final void setUserPrivateKey(String userPrivateKey) {
        putString("user_private_key", userPrivateKey);
    }

    /**
     * Blanks the private key, SSO token, verify code and autograph by writing empty strings rather
     * than removing the keys.
     */
    public final void clearSignInfo() {
        setUserPrivateKey("");
        setSsoToken("");
        setSignVerifyCode("");
        setSignAutograph("");
    }

    public final void clearUserInfo() {
        // Writes empty strings directly to the keys, including the object keys read by getObject;
        // sign info, the SSO token and userId are left as they are.
        putString("real_name", "");
        putString("capital_info", "");
        putString("investor_info", "");
        putString("gu_dao_product_list", "");
        putString("mei_hao_product_list", "");
    }

    public final GetCapitalInfo getCapitalInfo() {
        // Reads the same key that clearUserInfo blanks; the class argument sets the returned type.
        return getObject("capital_info", GetCapitalInfo.class);
    }

    public final void setCapitalInfo(GetCapitalInfo capitalInfo) {
        putObject("capital_info", capitalInfo);
    }

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final GetProductSeriesList getGuDaoProductList() {
        return getObject("gu_dao_product_list", GetProductSeriesList.class);
    }

    public final void setGuDaoProductList(GetProductSeriesList guDaoProductList) {
        putObject("gu_dao_product_list", guDaoProductList);
    }

    public final GetInvestorInfo getInvestorInfo() {
        return getObject("investor_info", GetInvestorInfo.class);
    }

    public final void setInvestorInfo(GetInvestorInfo investorInfo) {
        putObject("investor_info", investorInfo);
    }

    public final GetProductSeriesList getMeiHaoProductList() {
        return getObject("mei_hao_product_list", GetProductSeriesList.class);
    }

    public final void setMeiHaoProductList(GetProductSeriesList meiHaoProductList) {
        putObject("mei_hao_product_list", meiHaoProductList);
    }
}
