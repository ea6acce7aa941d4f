package stub.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fund onboarding (a login acting as one of its organization's funds, session type "4"): the
 * fund's proof pictures (SET_FUND_INVESTOR_INFO, ids of pictures stored by CertApi's upload), the
 * fund added as an investor on the e-sign account (THIRD_ACCOUNT_ADD_FUND_INVESTOR) and the final
 * confirmation (CONFIRM_FUND_INVESTOR), which needs the questionnaire answered (CertApi), the
 * pictures and the e-sign entry. The fund's institution, manager, person in charge and handler
 * reach the app in the login reply (LoginApi, seed/organizations.json).
 */
public final class FundApi implements Api {
    static final int NOT_A_FUND = 4000;
    static final int UNKNOWN_FILE = 4001;
    static final int STEP_MISSING = 4002;

    /** Funds added on the e-sign side: fund id to the e-sign account that added it. */
    private final Map<String, String> added = new LinkedHashMap<>();
    private Server server;

    @Override
    public void register(Server server) {
        this.server = server;
        server.api("api/fund/investor_info", this::setInvestorInfo);
        server.api("api/fund/confirm_investor", this::confirm);
        server.third("investor/fund/add", this::add);
    }

    /** The e-sign account the fund was added by, or null. */
    public String addedBy(String fundId) {
        return added.get(fundId);
    }

    private static State.Session fundSession(Call call) throws ApiException {
        State.Session session = call.session();
        if (!"4".equals(session.type) || session.fund == null) {
            throw new ApiException(NOT_A_FUND, "请先选择基金身份");
        }
        return session;
    }

    private Object setInvestorInfo(Call call) throws ApiException {
        State.Session session = fundSession(call);
        List<String> ids = new java.util.ArrayList<>();
        for (String id : call.require("fund_files").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (ids.isEmpty()) {
            throw new ApiException(ApiException.BAD_PARAMETER, "请上传证明材料");
        }
        for (String id : ids) {
            if (!call.state().files.containsKey(id)) {
                throw new ApiException(UNKNOWN_FILE, "证明材料不存在：" + id);
            }
        }
        session.fund.info.put("fund_files", String.join(",", ids));
        return null;
    }

    /** Third-party API: the caller must be an agent of the fund's organization. */
    private Object add(Call call) throws ApiException {
        State.User user = call.thirdUser();
        String fundId = call.param("sourceInvestorFundId");
        State.Fund fund = null;
        for (State.Org org : call.state().orgsOf(user.mobile)) {
            for (State.Fund f : org.funds) {
                if (f.id.equals(fundId)) {
                    fund = f;
                }
            }
        }
        if (fund == null) {
            throw new ApiException(NOT_A_FUND, "基金不存在或无权添加");
        }
        if (call.param("fundCode") != null && !call.param("fundCode").equals(fund.info.get("fund_no"))) {
            throw new ApiException(ApiException.BAD_PARAMETER, "基金编号不符");
        }
        added.put(fund.id, user.thirdUsername);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("investorFundId", fund.id);
        data.put("fundName", fund.info.get("fund_name"));
        return data;
    }

    private Object confirm(Call call) throws ApiException {
        State.Session session = fundSession(call);
        Map<String, Object> info = session.fund.info;
        if (server.area(CertApi.class).answersOf(session) == null) {
            throw new ApiException(STEP_MISSING, "请先完成投资者问卷");
        }
        Object files = info.get("fund_files");
        if (files == null || files.toString().isEmpty()) {
            throw new ApiException(STEP_MISSING, "请先上传证明材料");
        }
        if (added.get(session.fund.id) == null) {
            throw new ApiException(STEP_MISSING, "基金尚未添加为投资者");
        }
        info.put("fund_confirm_flag", "1");
        return null;
    }
}
