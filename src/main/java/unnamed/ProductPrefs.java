/*
 * Keeps login, session and app settings in a store named ProductPrefs, reading and writing through
 * PrefsStore's getString, getInt, putString and putInt. saveVerifyLogin and saveLoginUser flatten
 * a login response into uid and user_type, and isLoggedIn later reads them back; clearSession
 * blanks them again. getServerUrl falls back to a string resource while no URL is stored, and
 * ensureOpenUdid creates a random open_udid once.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.dalvedor.phwr.App;
import com.dalvedor.phwr.R;
import com.dalvedor.phwr.auth.summary.GetInvestorInfo;
import com.dalvedor.phwr.product.launch.type.SetLoginUserType;
import com.dalvedor.phwr.product.launch.verify.LoginByVerify;

import java.util.UUID;

public final class ProductPrefs extends PrefsStore {
    public static final Companion Companion = new Companion(null);

    public ProductPrefs(Context context) {
        super(context, "ProductPrefs");
    }

    /**
     * Flags are stored as 1; the is...Shown checks test for exactly 1, and clearSession resets
     * only show_identity to 0.
     */
    public final void markAgreementShown() {
        putInt("show_agreement", 1);
    }

    public final void markIdentityShown() {
        putInt("show_identity", 1);
    }

    public final String getIgnoreVersion() {
        return getString("ignore_version");
    }

    public final String getLastNameLogin() {
        return getString("last_name_login");
    }

    public final String getOpenUdid() {
        return getString("open_udid");
    }

    public final String getSessionId() {
        return getString("session_id");
    }

    public final String getThirdAppId() {
        return getString("third_app_id");
    }

    public final String getThirdServer() {
        return getString("third_server");
    }

    public final String getThirdUserName() {
        return getString("third_user_name");
    }

    public final String getUid() {
        return getString("uid");
    }

    public final boolean isIdentityShown() {
        return getInt("show_identity") == 1;
    }

    /**
     * user_type codes: "4" investor, "1" personal, "2" agent; any other string, including "",
     * matches none of them.
     */
    public final boolean isInvestorUser() {
        return Intrinsics.areEqual("4", getString("user_type"));
    }

    public final boolean isPersonalUser() {
        return Intrinsics.areEqual("1", getString("user_type"));
    }

    public final boolean isAgentUser() {
        return Intrinsics.areEqual("2", getString("user_type"));
    }

    /**
     * Needs both a non-empty uid and one of the three known user_type codes; after clearSession
     * user_type is "", so this returns false.
     */
    public final boolean isLoggedIn() {
        return !DataFormatter.INSTANCE.isEmpty(getUid()) && (isPersonalUser() || isAgentUser() || isInvestorUser());
    }

    public final boolean isAgreementShown() {
        return getInt("show_agreement") == 1;
    }

    /**
     * For dataType "1" the uid comes from data.getUid(), and for "2" or "4" from the agent info's
     * uid; a null on that path stores "". Any other dataType, or a null response or data, leaves
     * uid null, so the stored uid is not touched.
     */
    public final void saveVerifyLogin(LoginByVerify loginByVerify) {
        String uid;
        String str;
        LoginByVerify.LoginByVerifyData data;
        LoginByVerify.LoginByVerifyConfig ynConf;
        LoginByVerify.LoginByVerifyConfig ynConf2;
        LoginByVerify.LoginByVerifyConfig ynConf3;
        String str2 = null;
        if (Intrinsics.areEqual("1", (loginByVerify == null || (data = loginByVerify.getData()) == null) ? null : data.getDataType())) {
            LoginByVerify.LoginByVerifyData data2 = loginByVerify.getData();
            String uid2 = data2 != null ? data2.getUid() : null;
            uid = uid2 == null ? "" : uid2;
        } else {
            LoginByVerify.LoginByVerifyData data3 = loginByVerify != null ? loginByVerify.getData() : null;
            if (Intrinsics.areEqual("2", data3 != null ? data3.getDataType() : null) || Intrinsics.areEqual("4", (loginByVerify == null || (data = loginByVerify.getData()) == null) ? null : data.getDataType())) {
                GetInvestorInfo.InvestorInfoData data4 = loginByVerify.getData();
                GetInvestorInfo.InvestorAgentInfo agentInfo = data4 != null ? data4.getAgentInfo() : null;
                String uid3 = agentInfo != null ? agentInfo.getUid() : null;
                uid = uid3 == null ? "" : uid3;
            } else {
                uid = null;
            }
        }
        // The uid is only written for the known user types
        if (uid != null) {
            putString("uid", uid);
        }
        // user_type is written on every call, as "" when the response, its data or its dataType is
        // null, so a response without a known type makes isLoggedIn false even though the old uid
        // stays.
        if (loginByVerify == null || (data = loginByVerify.getData()) == null || (str = data.getDataType()) == null) {
            str = "";
        }
        putString("user_type", str);
        // The three third_* values come from data.getYnConf() and each falls back to "" on its
        // own, so a missing config clears all three.
        putString("third_server", (loginByVerify == null || (data = loginByVerify.getData()) == null || (ynConf3 = data.getYnConf()) == null || (str = ynConf3.getHost()) == null) ? "" : str);
        putString("third_app_id", (loginByVerify == null || (data = loginByVerify.getData()) == null || (ynConf2 = data.getYnConf()) == null || (str = ynConf2.getAppId()) == null) ? "" : str);
        if (loginByVerify != null && (data = loginByVerify.getData()) != null && (ynConf = data.getYnConf()) != null) {
            str2 = ynConf.getUsername();
        }
        putString("third_user_name", str2 == null ? "" : str2);
    }

    /**
     * Uses the same uid and user_type rules as saveVerifyLogin but leaves the third_* keys
     * unchanged.
     */
    public final void saveLoginUser(SetLoginUserType setLoginUserType) {
        String uid;
        LoginByVerify.LoginByVerifyData data;
        LoginByVerify.LoginByVerifyData data2;
        LoginByVerify.LoginByVerifyData data3;
        if (Intrinsics.areEqual("1", (setLoginUserType == null || (data3 = setLoginUserType.getData()) == null) ? null : data3.getDataType())) {
            LoginByVerify.LoginByVerifyData data4 = setLoginUserType.getData();
            String uid2 = data4 != null ? data4.getUid() : null;
            uid = uid2 == null ? "" : uid2;
        } else {
            LoginByVerify.LoginByVerifyData data5 = setLoginUserType != null ? setLoginUserType.getData() : null;
            if (Intrinsics.areEqual("2", data5 != null ? data5.getDataType() : null) || Intrinsics.areEqual("4", (setLoginUserType == null || (data2 = setLoginUserType.getData()) == null) ? null : data2.getDataType())) {
                GetInvestorInfo.InvestorInfoData data6 = setLoginUserType.getData();
                GetInvestorInfo.InvestorAgentInfo agentInfo = data6 != null ? data6.getAgentInfo() : null;
                String uid3 = agentInfo != null ? agentInfo.getUid() : null;
                uid = uid3 == null ? "" : uid3;
            } else {
                uid = null;
            }
        }
        // The uid is only written for the known user types
        if (uid != null) {
            putString("uid", uid);
        }
        String dataType = (setLoginUserType == null || (data = setLoginUserType.getData()) == null) ? null : data.getDataType();
        putString("user_type", dataType == null ? "" : dataType);
    }

    /**
     * last_name_login, open_udid, server_url and the third_* entries keep their values.
     */
    public final void clearSession() {
        putString("session_id", "");
        putString("uid", "");
        putString("user_type", "");
        putInt("show_identity", 0);
    }

    /**
     * Base URL of the main API and the H5 pages, ending in "/"; the string resource server_url
     * until a URL is set.
     */
    public final String getServerUrl() {
        String url = getString("server_url");
        // An empty stored value, for example after setServerUrl(""), also selects the resource.
        return url.isEmpty() ? App.getInstance().getString(R.string.server_url) : url;
    }

    public final void setServerUrl(String url) {
        putString("server_url", url);
    }

    public final void setIgnoreVersion(String version) {
        putString("ignore_version", version);
    }

    public final void saveNameLogin(String name, String sessionId) {
        putString("last_name_login", name);
        putString("session_id", sessionId);
    }

    /**
     * Acts only while open_udid is empty: it stores the MD5 of a random UUID string, so later
     * calls keep the same value. If md5 returns null, nothing is stored and the next call tries
     * again with a new UUID.
     */
    public final void ensureOpenUdid() {
        if (DataFormatter.INSTANCE.isEmpty(getOpenUdid())) {
            String uuid = UUID.randomUUID().toString();
            String md5 = HashUtils.INSTANCE.md5(uuid);
            if (md5 != null) {
                putString("open_udid", md5);
            }
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
