/*
 * Keeps each institution's certification progress in memory and answers the app's certification
 * calls by setting flags in the org's info map. Seals must be set on the third-party route before
 * setSeal accepts file ids, and setAccount must come before checkAccount. Unlike a real
 * small-amount bank check, no money is moved. The amount is only drawn at random, held in the
 * amounts map and read back through amountOf, so a test must fetch it there to pass checkAccount.
 */
package stub.server;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Institution certification (e-sign side) area of the stand-in server: confirming the institution
 * info (SET_INSTITUTION_INFO), the digital-certificate pictures (the SET_INSTITUTION_INVESTOR_INFO
 * variant that carries authorization_file, handed here by InstitutionAuthApi), the two seals on the
 * e-sign platform (third-party THIRD_ACCOUNT_SET_INSTITUTION_SEAL) and their file ids
 * (SET_INSTITUTION_SEAL), the bank account (SET_INSTITUTION_ACCOUNT: stored, and a small random
 * amount "paid" into it) and the small-amount check (CHECK_INSTITUTION_ACCOUNT: the amount the user
 * typed against the one paid). Each step sets the flag the certification hub reads: ext_info_flag,
 * face_check_flag, seal_flag, account_check_rs ("3" paid and waiting, "1" checked).
 */
public final class InstitutionApi implements Api {
    static final int NOT_INSTITUTION = 2200;
    static final int UNKNOWN_FILE = 2201;
    static final int NO_SEAL = 2202;
    static final int NO_ACCOUNT = 2203;
    static final int WRONG_AMOUNT = 2204;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Seal pictures set on the e-sign platform, by institution id: field name to stored file id. */
    private final Map<String, Map<String, String>> thirdSeals = new LinkedHashMap<>();
    /** The small amount paid into each institution's account and not yet confirmed, e.g. "0.37". */
    private final Map<String, String> amounts = new LinkedHashMap<>();

    @Override
    public void register(Server server) {
        // An institution's id on the e-sign platform (org_open_id, sent back as sourceOrgId) is its id here.
        for (State.Org org : server.state().orgs.values()) {
            org.info.putIfAbsent("org_open_id", org.id);
        }
        server.api("api/institution/info", this::confirmInfo);
        server.third("institution/seal", this::setThirdSeal);
        server.api("api/institution/seal", this::setSeal);
        server.api("api/institution/account", this::setAccount);
        server.api("api/institution/check_account", this::checkAccount);
    }

    /** The amount last paid into this institution's account and not yet confirmed, or null. */
    public String amountOf(String orgId) {
        return amounts.get(orgId);
    }

    private static State.Org org(State.Session session) throws ApiException {
        if (!"2".equals(session.type) || session.org == null) {
            throw new ApiException(NOT_INSTITUTION, "当前身份不是机构投资者");
        }
        return session.org;
    }

    /** The agent confirms the institution info shown (it must at least name the institution). */
    private Object confirmInfo(Call call) throws ApiException {
        State.Session session = call.session();
        State.Org org = org(session);
        Object name = org.info.get("org_name");
        if (name == null || String.valueOf(name).isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAMETER, "机构信息不完整");
        }
        org.info.put("ext_info_flag", "1");
        return null;
    }

    /**
     * The six digital-certificate pictures: the agent's ID card (agent_info), the person in
     * charge's ID card, the business licence and the application form, each a picture uploaded before.
     * Storing them completes the certificate step (with the face check before it).
     */
    Object setDigitalCert(Call call) throws ApiException {
        State.Session session = call.session();
        State.Org org = org(session);
        Map<String, String> agent;
        try {
            agent = Server.GSON.fromJson(call.require("agent_info"), new TypeToken<Map<String, String>>() { }.getType());
        } catch (RuntimeException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "参数格式错误：agent_info");
        }
        String[] orgFields = {"corporation_identity_card_head", "corporation_identity_card_insignia",
                "business_license_file", "authorization_file"};
        String[] agentFields = {"identity_card_head", "identity_card_insignia"};
        for (String field : orgFields) {
            checkFile(call, call.require(field));
        }
        for (String field : agentFields) {
            checkFile(call, agent == null ? null : agent.get(field));
        }
        for (String field : orgFields) {
            org.info.put(field, call.param(field));
        }
        for (String field : agentFields) {
            session.user.info.put(field, agent.get(field));
        }
        org.info.put("face_check_flag", "1");
        return null;
    }

    private static void checkFile(Call call, String id) throws ApiException {
        if (id == null || !call.state().files.containsKey(id)) {
            throw new ApiException(UNKNOWN_FILE, "图片不存在：" + id);
        }
    }

    /** Third-party API: the two seal images of sourceOrgId (multipart files named legalSealImage, officialSealImage). */
    private Object setThirdSeal(Call call) throws ApiException {
        State.User user = call.thirdUser();
        String orgId = call.require("sourceOrgId");
        State.Org org = call.state().orgs.get(orgId);
        if (org == null || !org.agents.containsKey(user.mobile)) {
            throw new ApiException(NOT_INSTITUTION, "机构不存在或您不是其经办人");
        }
        Map<String, String> seals = new LinkedHashMap<>();
        for (Call.Upload upload : call.files()) {
            if (upload.bytes.length > 0) {
                seals.put(upload.fileName, call.state().putFile(upload.fileName + ".jpg", "image/jpeg", upload.bytes).id);
            }
        }
        if (!seals.containsKey("legalSealImage") || !seals.containsKey("officialSealImage")) {
            throw new ApiException(ApiException.BAD_PARAMETER, "请上传法定代表人章和机构公章");
        }
        thirdSeals.put(orgId, seals);
        return null;
    }

    private Object setSeal(Call call) throws ApiException {
        State.Org org = org(call.session());
        if (!thirdSeals.containsKey(org.id)) {
            throw new ApiException(NO_SEAL, "印章尚未在电子签名平台设置");
        }
        String legal = call.require("legal_file");
        String official = call.require("official_file");
        checkFile(call, legal);
        checkFile(call, official);
        org.info.put("legal_file", legal);
        org.info.put("official_file", official);
        org.info.put("seal_flag", "1");
        return null;
    }

    /** Stores the account and pays 0.01 to 0.99 yuan into it, to be confirmed by the user. */
    private Object setAccount(Call call) throws ApiException {
        State.Org org = org(call.session());
        String card = call.require("bank_card").replace(" ", "");
        if (!card.matches("\\d{8,30}")) {
            throw new ApiException(ApiException.BAD_PARAMETER, "银行账号格式不正确");
        }
        org.info.put("account_name", call.require("account_name").trim());
        org.info.put("bank_name", call.require("bank_name").trim());
        org.info.put("bank_open", call.require("bank_open").trim());
        org.info.put("bank_card", card);
        String amount = String.format("0.%02d", 1 + RANDOM.nextInt(99));
        amounts.put(org.id, amount);
        org.info.put("account_check_rs", "3");
        return null;
    }

    /** The amount typed ("AB.CD") must equal the amount paid. */
    private Object checkAccount(Call call) throws ApiException {
        State.Org org = org(call.session());
        String paid = amounts.get(org.id);
        if (paid == null) {
            throw new ApiException(NO_ACCOUNT, "请先设置银行账户");
        }
        BigDecimal typed;
        try {
            typed = new BigDecimal(call.require("amount").trim());
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "金额格式不正确");
        }
        if (typed.compareTo(new BigDecimal(paid)) != 0) {
            throw new ApiException(WRONG_AMOUNT, "金额不正确，请核对到账金额");
        }
        amounts.remove(org.id);
        org.info.put("account_check_rs", "1");
        return null;
    }
}
