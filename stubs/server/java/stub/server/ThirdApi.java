package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Third-party e-sign account area of the stand-in server. On the main API: CREATE_THIRD_ACCOUNT,
 * THIRD_ACCOUNT_REAL_NAME, GET_USER_PRIVATE_KEY and GET_SSO_TOKEN. For the third-party API itself
 * (routes added with server.third): the check of the signed headers that ThirdAccountNetworkRequest
 * sends, {@link #verify}. The app id comes from seed/third.json.
 */
public final class ThirdApi implements Api {
    static final int NO_ACCOUNT = 3001;
    static final int SERVICE_CLOSED = 3002;
    /** The person's e-sign account flags, sent with every investor record: enabled, created, real-named. */
    static final String[] ACCOUNT_FLAGS = {"is_online", "yn_add_flag", "yn_sync_flag"};

    private String appId;

    @Override
    public void register(Server server) {
        appId = (String) Server.seedMap("third.json").get("appId");
        server.api("api/third_account/create", this::create);
        server.api("api/third_account/real_name", call -> {
            State.User user = account(call);
            user.info.put("yn_sync_flag", "1");
            return null;
        });
        server.api("api/third_account/private_key", call -> keyData(account(call)));
        server.api("api/third_account/sso_token", call -> {
            State.User user = account(call);
            user.ssoToken = State.randomHex(16);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("ssoToken", user.ssoToken);
            return data;
        });
    }

    String appId() {
        return appId;
    }

    /** Creates the person's account once; asking again hands back the same key. */
    private Object create(Call call) throws ApiException {
        State.User user = call.user();
        if (!"1".equals(user.info.get("is_online"))) {
            throw new ApiException(SERVICE_CLOSED, "电子签名服务未开通");
        }
        if (user.privateKey == null) {
            user.privateKey = State.randomHex(16);
            user.info.put("yn_add_flag", "1");
        }
        return keyData(user);
    }

    /**
     * An institution's agent gets the e-sign account with the institution's onboarding (the app
     * creates none for them; it fetches the key when they act as the institution or its fund).
     */
    void openForAgent(State.User user) {
        if (user.privateKey == null) {
            user.privateKey = State.randomHex(16);
        }
        user.info.put("yn_add_flag", "1");
        user.info.put("yn_sync_flag", "1");
    }

    private static State.User account(Call call) throws ApiException {
        State.User user = call.user();
        if (user.privateKey == null) {
            throw new ApiException(NO_ACCOUNT, "电子签名账户未创建");
        }
        return user;
    }

    private static Object keyData(State.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userPrivateKey", user.privateKey);
        return data;
    }

    /**
     * Checks a third-party API request as ThirdAccountNetworkRequest.buildSignedHeaders signs it:
     * appId, username, timestamp; sign = md5 of the JSON body ("{}" for a GET; a form's fields are
     * not JSON, so only userSign covers it); userSign = md5("appId=..&username=..&userPrivateKey=..
     * &timestamp=..&sign=.."); ssoToken = the one last issued by GET_SSO_TOKEN.
     */
    static State.User verify(Server server, Call call) throws ApiException {
        String appId = call.header("appId");
        String username = call.header("username");
        String timestamp = call.header("timestamp");
        String sign = call.header("sign");
        State.User user = username == null ? null : server.state().userByThirdName(username);
        if (!server.area(ThirdApi.class).appId.equals(appId) || user == null || user.privateKey == null) {
            throw new ApiException(ApiException.UNKNOWN_ACCOUNT, "电子签名账户无效");
        }
        String signed = call.isForm() ? null : "GET".equals(call.method()) ? "{}" : call.bodyText();
        boolean signOk = sign != null && (signed == null || State.md5(signed).equals(sign));
        String userSign = State.md5("appId=" + appId + "&username=" + username + "&userPrivateKey=" + user.privateKey
                + "&timestamp=" + timestamp + "&sign=" + sign);
        if (!signOk || timestamp == null || !timestamp.matches("\\d+") || !userSign.equals(call.header("userSign"))) {
            throw new ApiException(ApiException.BAD_SIGNATURE, "签名校验失败");
        }
        if (user.ssoToken == null || !user.ssoToken.equals(call.header("ssoToken"))) {
            throw new ApiException(ApiException.SSO_TOKEN_EXPIRED, "ssoToken已失效");
        }
        return user;
    }
}
