/*
 * Stores the four parts of an institution's investor info in the session's org record. It tells
 * the parts apart by which parameters are present: ext_info_flag first, then agent_info, then
 * corporation_duty, and otherwise basic. Calls carrying authorization_file go to
 * InstitutionApi.setDigitalCert. The only checks are that fields are present, that registered
 * capital is a positive whole number, and that referenced file ids exist; nothing is verified
 * against an outside register, and everything lives in memory.
 */
package stub.server;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Institution certification area of the stand-in server: SET_INSTITUTION_INVESTOR_INFO, which the
 * app sends in four parts (SetInstitutionBasicInfo, SetInstitutionChargeInfo,
 * SetInstitutionHandlerInfo, SetInstitutionMaterialInfo). Each part is stored in the record of the
 * institution the session acts for (the handler's own fields in the person's record, the relation
 * in the institution's agents, as GET_INVESTOR_INFO builds agent_info) and flagged as done. The
 * questionnaire, picture upload and the investor record itself are served by the personal area.
 */
public final class InstitutionAuthApi implements Api {
    static final int NOT_INSTITUTION = 2100;
    static final int UNKNOWN_FILE = 2101;

    private static final String[] BASIC = {"org_type", "org_id_card_end_date", "org_cert_type", "org_cert_no",
            "registered_capital", "business_scope", "actual_controller", "registered_address", "business_address"};
    private static final String[] CHARGE = {"corporation_identity_end_date", "corporation_duty", "corporation_email",
            "corporation_telephone", "corporation_mobile", "corporation_business_postcode", "corporation_business_address"};
    private static final String[] HANDLER = {"identity_card_end_date", "duty", "email", "telephone", "mobile",
            "postcode", "address", "relation"};

    /** Parts done per institution id: "basic", "charge", "handler", "material". */
    private final Map<String, Map<String, Boolean>> parts = new LinkedHashMap<>();

    @Override
    public void register(Server server) {
        server.api("api/institution/investor_info", this::setInvestorInfo);
    }

    /** Which parts of this institution's certification data are stored. */
    public synchronized Map<String, Boolean> parts(String orgId) {
        return parts.computeIfAbsent(orgId, id -> new LinkedHashMap<>());
    }

    private Object setInvestorInfo(Call call) throws ApiException {
        if (call.param("authorization_file") != null) return call.server().area(InstitutionApi.class).setDigitalCert(call); // the digital-certificate pictures (InstitutionApi)
        State.Session session = call.session();
        if (!"2".equals(session.type) || session.org == null) {
            throw new ApiException(NOT_INSTITUTION, "当前身份不是机构投资者");
        }
        Map<String, Object> info = session.org.info;
        String agentJson = call.param("agent_info");
        String part;
        if (call.param("ext_info_flag") != null) {
            part = "material";
            Map<String, String> agent = agentJson == null ? new LinkedHashMap<>() : parse(agentJson);
            String capital = call.require("capital_files");
            for (String ids : new String[]{capital, call.param("other_files"), call.param("business_license_file"),
                    call.param("corporation_identity_card_head"), call.param("corporation_identity_card_insignia"),
                    agent.get("identity_card_head"), agent.get("identity_card_insignia")}) {
                checkFiles(call, ids);
            }
            for (String key : new String[]{"corporation_identity_card_head", "corporation_identity_card_insignia",
                    "business_license_file", "capital_files", "other_files"}) {
                info.put(key, call.param(key) == null ? "" : call.param(key));
            }
            info.put("ext_info_flag", call.param("ext_info_flag"));
            for (String key : new String[]{"identity_card_head", "identity_card_insignia"}) {
                session.user.info.put(key, agent.get(key) == null ? "" : agent.get(key));
            }
        } else if (agentJson != null) {
            part = "handler";
            Map<String, String> agent = parse(agentJson);
            for (String key : HANDLER) {
                String value = agent.get(key);
                if (value == null || value.trim().isEmpty()) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "缺少参数：agent_info." + key);
                }
                if ("relation".equals(key)) {
                    session.org.agents.put(session.user.mobile, value);
                } else {
                    session.user.info.put(key, value);
                }
            }
        } else if (call.param("corporation_duty") != null) {
            part = "charge";
            for (String key : CHARGE) {
                info.put(key, call.require(key));
            }
        } else {
            part = "basic";
            for (String key : BASIC) {
                call.require(key);
            }
            long capital;
            try {
                capital = Long.parseLong(call.param("registered_capital").trim());
            } catch (NumberFormatException e) {
                capital = 0;
            }
            if (capital <= 0) {
                throw new ApiException(ApiException.BAD_PARAMETER, "注册资本须大于0");
            }
            for (String key : BASIC) {
                info.put(key, call.param(key));
            }
            info.put("registered_capital", capital);
        }
        parts(session.org.id).put(part, true);
        return null;
    }

    private static Map<String, String> parse(String json) throws ApiException {
        try {
            Map<String, String> map = Server.GSON.fromJson(json, new TypeToken<Map<String, String>>() { }.getType());
            return map == null ? new LinkedHashMap<>() : map;
        } catch (RuntimeException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "参数格式错误：agent_info");
        }
    }

    /** Every id of a comma-joined list must name a picture uploaded before. */
    private static void checkFiles(Call call, String ids) throws ApiException {
        if (ids == null) {
            return;
        }
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty() && !call.state().files.containsKey(id.trim())) {
                throw new ApiException(UNKNOWN_FILE, "文件不存在：" + id.trim());
            }
        }
    }
}
