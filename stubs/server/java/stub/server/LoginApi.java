/*
 * Keeps SMS codes, users and sessions in memory; a login creates a session whose identity
 * setUserType later switches between personal, organization and fund. No SMS is sent: sendVerify
 * only writes the code to the server log and keeps it for lastSmsCode, so a test reads the code
 * from there. A code works once and expires after VALID_SECONDS.
 */
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Login area of the stand-in server: SMS codes (SEND_LOGIN_VERIFY), login by code
 * (LOGIN_BY_VERIFY), choosing the identity to act as (SET_LOGIN_USER_TYPE), the investor record
 * of that identity (GET_INVESTOR_INFO) and cancelling the account (USER_LOGOFF: the person and all
 * their sessions go, so the number signs in again as a new user). Reply shapes:
 * LoginByVerify.LoginByVerifyData and GetInvestorInfo.InvestorInfoData of the app.
 */
public final class LoginApi implements Api {
    static final int BAD_MOBILE = 2000;
    static final int CODE_EXPIRED = 2001;
    static final int WRONG_CODE = 2002;
    static final int UNKNOWN_IDENTITY = 2003;
    /** Seconds the app waits before it may ask again, and seconds a code stays valid. */
    static final int RESEND_SECONDS = 60;
    static final int VALID_SECONDS = 300;
    /** Fields of the agent (the person logged in) sent as agent_info for an institution. */
    private static final String[] AGENT_FIELDS = {"realname", "mobile", "gender", "age", "email", "address",
            "postcode", "telephone", "duty", "identity_type", "identity_card_no", "identity_card_end_date",
            "identity_card_head", "identity_card_insignia"};

    private static final class Sms {
        final String code;
        final long expiresAt;
        boolean used;

        Sms(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Sms> codes = new LinkedHashMap<>();
    private Server server;

    @Override
    public void register(Server server) {
        this.server = server;
        server.api("api/login/send_verify", this::sendVerify);
        server.api("api/login/by_verify", this::loginByVerify);
        server.api("api/login/user_type", this::setUserType);
        server.api("api/investor/info", call -> investorInfo(call.session()));
        server.api("api/login/logoff", call -> {
            State.User user = call.user();
            call.state().users.remove(user.mobile);
            call.state().sessions.values().removeIf(session -> session.user == user);
            return null;
        });
    }

    String lastSmsCode(String mobile) {
        Sms sms = codes.get(mobile);
        return sms == null ? null : sms.code;
    }

    private static String mobile(Call call) throws ApiException {
        String mobile = call.require("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiException(BAD_MOBILE, "手机号格式不正确");
        }
        return mobile;
    }

    private Object sendVerify(Call call) throws ApiException {
        String mobile = mobile(call);
        Sms sms = new Sms(State.randomDigits(6), System.currentTimeMillis() + VALID_SECONDS * 1000L);
        codes.put(mobile, sms);
        server.log("SMS to " + mobile + ": " + sms.code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expire_in", RESEND_SECONDS);
        return data;
    }

    private Object loginByVerify(Call call) throws ApiException {
        String mobile = mobile(call);
        String code = call.require("code");
        Sms sms = codes.get(mobile);
        if (sms == null || sms.used || System.currentTimeMillis() > sms.expiresAt) {
            throw new ApiException(CODE_EXPIRED, "验证码已失效，请重新获取");
        }
        if (!sms.code.equals(code)) {
            throw new ApiException(WRONG_CODE, "验证码错误");
        }
        sms.used = true;
        State.User user = call.state().userFor(mobile);
        State.Session session = call.state().newSession(user);
        // Someone who is also an institution's agent chooses the identity first.
        session.type = call.state().orgsOf(mobile).isEmpty() ? "1" : "3";
        if ("3".equals(session.type)) {
            server.area(ThirdApi.class).openForAgent(user);
        }
        return loginData(session);
    }

    private Object setUserType(Call call) throws ApiException {
        State.Session session = call.session();
        String type = call.require("type");
        String id = call.require("id");
        State.User user = session.user;
        if ("personal".equals(type) && id.equals(user.uid)) {
            session.type = "1";
            session.org = null;
            session.fund = null;
            return loginData(session);
        }
        for (State.Org org : call.state().orgsOf(user.mobile)) {
            if ("organization".equals(type) && org.id.equals(id)) {
                session.type = "2";
                session.org = org;
                session.fund = null;
                return loginData(session);
            }
            for (State.Fund fund : org.funds) {
                if ("fund".equals(type) && fund.id.equals(id)) {
                    session.type = "4";
                    session.org = org;
                    session.fund = fund;
                    return loginData(session);
                }
            }
        }
        throw new ApiException(UNKNOWN_IDENTITY, "该身份不存在或无权使用");
    }

    /** InvestorInfoData of the identity the session acts as. */
    public Map<String, Object> investorInfo(State.Session session) {
        session.info().putIfAbsent("ra_id", server.state().newId("RA")); // the identity's risk assessment (UserCenterApi)
        Map<String, Object> data = new LinkedHashMap<>(session.info());
        if ("2".equals(session.type) || "4".equals(session.type)) {
            Map<String, Object> agent = new LinkedHashMap<>();
            for (String field : AGENT_FIELDS) {
                agent.put(field, session.user.info.get(field));
            }
            agent.put("relation", session.org.agents.get(session.user.mobile));
            agent.put("uid", session.user.uid);
            data.put("agent_info", agent);
            data.putIfAbsent("org_name", session.org.info.get("org_name"));
        }
        // The e-sign account belongs to the person.
        for (String flag : ThirdApi.ACCOUNT_FLAGS) {
            data.put(flag, session.user.info.get(flag));
        }
        return data;
    }

    /** LoginByVerifyData: the investor record plus session, identity menu and e-sign settings. */
    public Map<String, Object> loginData(State.Session session) {
        State.User user = session.user;
        Map<String, Object> data = investorInfo(session);
        data.put("data_type", session.type);
        data.put("session_id", session.id);
        data.put("uid", user.uid);
        Map<String, Object> conf = new LinkedHashMap<>();
        conf.put("host", server.getThirdUrl());
        conf.put("appId", server.area(ThirdApi.class).appId());
        conf.put("username", user.thirdUsername);
        data.put("yn_conf", conf);
        data.put("menu", menu(server.state(), user));
        return data;
    }

    private Map<String, Object> menu(State state, State.User user) {
        List<Object> personal = new ArrayList<>();
        String realname = (String) user.info.get("realname");
        personal.add(menuItem(user.uid, realname == null || realname.isEmpty()
                ? user.mobile.substring(0, 3) + "****" + user.mobile.substring(7) : realname, "personal", new ArrayList<>()));
        List<Object> organization = new ArrayList<>();
        for (State.Org org : state.orgsOf(user.mobile)) {
            List<Object> funds = new ArrayList<>();
            for (State.Fund fund : org.funds) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("fund_name", fund.info.get("fund_name"));
                item.put("org_fund_id", fund.id);
                item.put("org_id", org.id);
                funds.add(item);
            }
            organization.add(menuItem(org.id, (String) org.info.get("org_name"), "organization", funds));
        }
        Map<String, Object> menu = new LinkedHashMap<>();
        menu.put("organization", organization);
        menu.put("personal", personal);
        return menu;
    }

    private static Map<String, Object> menuItem(String id, String name, String type, List<Object> funds) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("name", name);
        item.put("type", type);
        item.put("fund_list", funds);
        return item;
    }
}
