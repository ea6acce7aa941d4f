/*
 * Builds each user's orders from seed/orders.json the first time they are asked for and keeps them
 * in memory, keyed by uid. Every step's file is a generated one-page PDF registered through
 * SignApi. finish is the single place that marks a step done, moves status_list on and sets
 * stepState to "3" once every step is done. The bank details put on a new order are fixed values,
 * not the person's own account.
 */
package stub.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders area of the stand-in server. Each person gets the orders of seed/orders.json the first time
 * their orders are asked for (an order in its steps, an appointment to confirm, a confirmed
 * appointment, a redemption in its steps), with their identity's investor fields. GET_USER_ORDER_LIST / GET_USER_ORDER_DETAIL
 * show them; the steps (op_type 1 video witness, 2 risk disclosure, 3 fund contract, 4 transaction
 * form, 5 cooling-off, 6 supplementary agreement, as unnamed.AppStrings numbers them) are done by
 * THIRD_ACCOUNT_UPLOAD_USER_ORDER_RISK, UPLOAD_TRANSACTION_FORM, the video witness ending, and by
 * other areas' signing endpoints through {@link #finishOperation}; the order's states move on with
 * them, and the signed risk match notice confirms an appointment ({@link #confirmAppointment}). Its
 * PDFs are the person's documents on the e-sign platform (SignApi). Also the e-sign platform's
 * lists for an order (THIRD_ACCOUNT_GET_INVESTOR_ASSESSMENT, _INVESTOR_DOCUMENT,
 * _INVESTOR_FUND_DOCUMENT, _USER_ORDER_RISK_LIST), the cooling-off questions and confirmation, and
 * the video witness: GET_MEETING_LIST, MEETING_BEAT (the investor waits: the
 * witness comes in), THIRD_ACCOUNT_ENTER_MEETING_ROOM (a room for the order) and
 * THIRD_ACCOUNT_GET_MEETING_ROOM_BEAT (channel and token while the witness is present; after
 * witness_beats beats the witness finishes, the step is done and the room answers that it ended).
 */
public final class OrderApi implements Api {
    static final int UNKNOWN_ORDER = 4100;
    static final int BAD_FORM = 4101;
    static final int MEETING_ENDED = 4102;
    /**
     * This fixed value is not a registered RTC app id, so a real RTC client given it cannot join a
     * channel; it is only passed through in the replies.
     */
    static final String AGORA_APP_ID = "stub-rtc-app";

    static final class Seed {
        Map<String, String> manager;
        List<Map<String, Object>> orders;
        List<Map<String, Object>> operations;
        List<String> states;
        Map<String, String> step_state_show;
        List<String> cooling_questions;
        List<String> risk_statements;
        int witness_beats;
    }

    /** One order: its detail fields under the app's JSON names, plus the witness room. */
    static final class Order {
        final Map<String, Object> info = new LinkedHashMap<>();
        final Map<String, Object> investor = new LinkedHashMap<>();
        final List<Map<String, Object>> ops = new ArrayList<>();
        final List<Map<String, Object>> files = new ArrayList<>();
        final List<Map<String, Object>> states = new ArrayList<>();
        String stepState;
        /** waiting, present (the witness is in), finished */
        String meeting = "waiting";
        String roomId;
        String channel;
        String token;
        int roomBeats;

        String id() {
            return (String) info.get("order_id");
        }
    }

    private Seed seed;
    private State state;
    private SignApi sign;
    /** By user uid, in creation order. */
    private final Map<String, List<Order>> orders = new LinkedHashMap<>();

    @Override
    public void register(Server server) {
        seed = Server.seed("orders.json", Seed.class);
        state = server.state();
        sign = server.area(SignApi.class);
        server.api("api/order/list", call -> list(call.session()));
        server.api("api/order/detail", call -> detail(order(call.session().user, call.require("order_id"))));
        server.api("api/order/transaction_form", this::transactionForm);
        server.api("api/order/cooling/question_list", call -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("question", seed.cooling_questions);
            return data;
        });
        server.api("api/order/cooling/agreement_pdf", this::coolingAgreement);
        server.api("api/meeting/list", call -> meetings(call.session().user));
        server.api("api/meeting/beat", call -> {
            Order order = order(call.session().user, call.require("order_id"));
            // No witness actually joins: the first MEETING_BEAT while waiting marks the witness
            // present by itself.
            if ("waiting".equals(order.meeting)) {
                order.meeting = "present";
            }
            return null;
        });
        server.third("investor/assessment/list", call -> assessments(call.thirdUser()));
        server.third("investor/document/list", call -> documents(call.thirdUser()));
        server.third("investor/fund_document/list", call -> fundDocuments(byFund(call.thirdUser(), call.param("fundProdId"))));
        server.third("order/risk/list/", call -> {
            byFund(call.thirdUser(), call.rest());
            List<Object> list = new ArrayList<>();
            for (String text : seed.risk_statements) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("investorStatementContent", text);
                list.add(item);
            }
            return list;
        });
        server.third("order/risk/confirm", this::riskConfirm);
        server.third("meeting/room/enter/", this::enterRoom);
        server.third("meeting/room/beat/", this::roomBeat);
    }

    // ----- orders

    private List<Order> ordersOf(State.User user, Map<String, Object> investorInfo) {
        List<Order> list = orders.get(user.uid);
        if (list == null) {
            list = new ArrayList<>();
            orders.put(user.uid, list);
            for (Map<String, Object> template : seed.orders) {
                list.add(create(user, template, investorInfo));
            }
        }
        return list;
    }

    private Order create(State.User user, Map<String, Object> template, Map<String, Object> investorInfo) {
        Order order = new Order();
        order.info.putAll(template);
        order.stepState = (String) template.get("step_state");
        order.info.remove("step_state");
        order.info.put("order_id", state.newId("O"));
        order.info.put("order_no", "NO" + state.newId(""));
        order.info.put("update_time", template.get("apply_date"));
        Map<String, Object> who = investorInfo == null ? user.info : investorInfo;
        order.investor.put("realname", who.get("realname"));
        order.investor.put("identity_card_no", who.get("identity_card_no"));
        order.investor.put("mobile", user.mobile);
        order.investor.put("investor_type_show", "个人投资者");
        order.investor.put("wr_open_id", user.thirdUsername);
        order.investor.put("org_open_id", user.thirdUsername);
        order.investor.put("fund_open_id", user.thirdUsername);
        order.investor.put("ra_id", state.newId("RA"));
        order.investor.put("risk_file_id", pdfFile(user, null, "risk evaluation"));
        order.investor.put("info_file_id", pdfFile(user, null, "investor info form"));
        order.investor.put("account_name", who.get("realname"));
        order.investor.put("bank_name", "招商银行");
        order.investor.put("bank_card", "6225880000000000");
        order.investor.put("bank_open", "招商银行北京分行");
        for (Map<String, Object> op : seed.operations) {
            Map<String, Object> item = new LinkedHashMap<>(op);
            item.put("op_id", state.newId("OP"));
            item.put("state", "0");
            item.put("unsign_file_id", pdfFile(user, "D" + item.get("op_id"), (String) op.get("op_name")));
            item.put("update_time", template.get("apply_date"));
            item.put("ext_info", new LinkedHashMap<>(order.investor));
            order.ops.add(item);
        }
        for (String name : seed.states) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("process_name", name);
            item.put("process_state", "0");
            item.put("process_state_time", 0L);
            order.states.add(item);
        }
        // submitted; a confirmed appointment or an order in its steps is also confirmed
        reach(order, 0);
        if (!"0".equals(order.stepState)) {
            reach(order, 1);
        }
        return order;
    }

    /** A one-page PDF of this person on the e-sign platform (docId as SignApi.addDocument); its file id. */
    private String pdfFile(State.User user, String docId, String title) {
        return sign.addDocument(user, docId, title, title, PageApi.pdf(title, 1)).get("fileId");
    }

    private void reach(Order order, int stateIndex) {
        if (stateIndex < order.states.size()) {
            Map<String, Object> item = order.states.get(stateIndex);
            if (!"1".equals(item.get("process_state"))) {
                item.put("process_state", "1");
                item.put("process_state_time", System.currentTimeMillis());
            }
        }
    }

    private Order order(State.User user, String orderId) throws ApiException {
        for (Order order : ordersOf(user, null)) {
            if (order.id().equals(orderId)) {
                return order;
            }
        }
        throw new ApiException(UNKNOWN_ORDER, "订单不存在");
    }

    private Order byFund(State.User user, String fundProdId) throws ApiException {
        if (user != null) {
            for (Order order : ordersOf(user, null)) {
                if (order.info.get("fund_prod_id").equals(fundProdId) && hasSteps(order)) {
                    return order;
                }
            }
        }
        throw new ApiException(UNKNOWN_ORDER, "订单不存在");
    }

    /** An order in its steps or done (an appointment has no steps yet). */
    private static boolean hasSteps(Order order) {
        return "2".equals(order.stepState) || "3".equals(order.stepState);
    }

    private Map<String, Object> operation(Order order, Object opTypeOrId) throws ApiException {
        for (Map<String, Object> op : order.ops) {
            if (opTypeOrId.equals(op.get("op_id")) || opTypeOrId.equals(((Number) op.get("op_type")).intValue())) {
                return op;
            }
        }
        throw new ApiException(UNKNOWN_ORDER, "订单操作不存在");
    }

    /** The risk match notice signed: an appointment waiting for confirmation is confirmed. */
    public void confirmAppointment(State.User user, String orderId) throws ApiException {
        Order order = order(user, orderId);
        if ("0".equals(order.stepState)) {
            order.stepState = "1";
            reach(order, 1);
        }
    }

    /**
     * Marks a step done (its signed file, when given, becomes the step's file) and moves the order's
     * states on: the contract signed, the money in, the cooling-off over, all done.
     */
    public void finishOperation(String opId, String fileId) {
        for (List<Order> list : orders.values()) {
            for (Order order : list) {
                for (Map<String, Object> op : order.ops) {
                    if (op.get("op_id").equals(opId)) {
                        finish(order, op, fileId);
                        return;
                    }
                }
            }
        }
    }

    private void finish(Order order, Map<String, Object> op, String fileId) {
        op.put("state", "1");
        op.put("file_id", fileId != null ? fileId : op.get("unsign_file_id"));
        op.put("update_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        int type = ((Number) op.get("op_type")).intValue();
        if (type == 3) {
            reach(order, 2);
        } else if (type == 4) {
            reach(order, 3);
        } else if (type == 5) {
            reach(order, 4);
        }
        boolean all = true;
        for (Map<String, Object> item : order.ops) {
            all &= "1".equals(item.get("state"));
        }
        if (all) {
            reach(order, 5);
            order.stepState = "3";
        }
        order.files.removeIf(file -> file.get("file_name").equals(op.get("op_name")));
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("file_id", op.get("file_id"));
        file.put("file_name", op.get("op_name"));
        order.files.add(file);
    }

    private Object list(State.Session session) {
        List<Object> list = new ArrayList<>();
        for (Order order : ordersOf(session.user, session.info())) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("order_id", order.id());
            item.put("order_no", order.info.get("order_no"));
            item.put("order_type", order.info.get("order_type"));
            item.put("fund_name", order.info.get("fund_name"));
            item.put("amount", order.info.get("amount"));
            item.put("step_state", order.stepState);
            item.put("step_state_show", seed.step_state_show.get(order.stepState));
            boolean undone = false;
            for (Map<String, Object> op : order.ops) {
                undone |= !"1".equals(op.get("state"));
            }
            item.put("undo_flag", !"3".equals(order.stepState) && undone ? "1" : "0");
            item.put("is_online", "present".equals(order.meeting) ? "1" : "0");
            item.put("glr_state", "1");
            item.put("investor_state", "1");
            item.put("status_list", order.states);
            list.add(item);
        }
        return list;
    }

    private Object detail(Order order) {
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> info = new LinkedHashMap<>(order.info);
        data.put("order_info", info);
        data.put("investor_info", order.investor);
        data.put("lcs_info", seed.manager);
        // an appointment has no steps yet
        data.put("op_list", hasSteps(order) ? order.ops : new ArrayList<>());
        data.put("files", order.files);
        data.put("status_list", order.states);
        return data;
    }

    // ----- steps

    private Object transactionForm(Call call) throws ApiException {
        State.User user = call.session().user;
        String opId = call.require("op_id");
        Map<String, Object> info = Server.GSON.fromJson(call.require("info"),
                new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        for (String field : new String[]{"account_name", "bank_name", "bank_card", "bank_open"}) {
            Object value = info == null ? null : info.get(field);
            if (value == null || value.toString().trim().isEmpty()) {
                throw new ApiException(BAD_FORM, "请完整填写账户信息");
            }
        }
        for (Order order : ordersOf(user, null)) {
            for (Map<String, Object> op : order.ops) {
                if (op.get("op_id").equals(opId)) {
                    if (((Number) op.get("op_type")).intValue() != 4) {
                        throw new ApiException(BAD_FORM, "不是交易申请步骤");
                    }
                    Map<String, Object> ext = new LinkedHashMap<>(info);
                    op.put("ext_info", ext);
                    String fileId = pdfFile(user, null, "transaction form " + info.get("amount"));
                    finish(order, op, fileId);
                    return fileId;
                }
            }
        }
        throw new ApiException(UNKNOWN_ORDER, "订单操作不存在");
    }

    private Object coolingAgreement(Call call) throws ApiException {
        State.User user = call.session().user;
        String opId = call.require("op_id");
        for (Order order : ordersOf(user, null)) {
            for (Map<String, Object> op : order.ops) {
                if (op.get("op_id").equals(opId) && ((Number) op.get("op_type")).intValue() == 5) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    // The cooling-off PDF is a generated one-page file, and the sign positions are
                    // fixed values whatever the document holds.
                    data.put("file_content", Base64.getEncoder().encodeToString(PageApi.pdf("cooling-off confirmation", 1)));
                    Map<String, Object> position = new LinkedHashMap<>();
                    position.put("CoolingConfig", List.of(Map.of("position", "1,420,120", "sealType", "1")));
                    position.put("OrgCoolingConfig", List.of(Map.of("position", "1,420,200", "sealType", "2")));
                    data.put("fund_24h_sign_position", position);
                    return data;
                }
            }
        }
        throw new ApiException(UNKNOWN_ORDER, "订单操作不存在");
    }

    private Object riskConfirm(Call call) throws ApiException {
        List<Map<String, Object>> items = Server.GSON.fromJson(call.param("data") == null ? "[]" : call.param("data"),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        if (items == null || items.size() != seed.risk_statements.size()) {
            throw new ApiException(BAD_FORM, "请确认全部风险揭示条款");
        }
        String fundProdId = null;
        for (Map<String, Object> item : items) {
            int sort = ((Number) item.get("statementSort")).intValue();
            if (sort < 0 || sort >= seed.risk_statements.size()
                    || !seed.risk_statements.get(sort).equals(item.get("confirmedContent"))) {
                throw new ApiException(BAD_FORM, "风险揭示条款不符");
            }
            fundProdId = (String) item.get("fundProdId");
        }
        Order order = byFund(call.thirdUser(), fundProdId);
        finish(order, operation(order, 2), null);
        return null;
    }

    // ----- e-sign platform lists

    private Object assessments(State.User user) {
        List<Object> list = new ArrayList<>();
        if (user != null) {
            for (Order order : ordersOf(user, null)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("assessmentId", order.investor.get("ra_id"));
                item.put("assessmentStatus", 1);
                item.put("investorSignedFileId", order.investor.get("risk_file_id"));
                item.put("managerSignedFileId", order.investor.get("risk_file_id"));
                list.add(item);
            }
        }
        return list;
    }

    private Object documents(State.User user) {
        List<Object> list = new ArrayList<>();
        if (user != null) {
            for (Order order : ordersOf(user, null)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("docType", "INVESTOR_INFO_FORM");
                item.put("signStatus", 1);
                item.put("fileId", order.investor.get("info_file_id"));
                item.put("investorSignedFileId", order.investor.get("info_file_id"));
                item.put("managerSignedFileId", order.investor.get("info_file_id"));
                item.put("signedFileId", order.investor.get("info_file_id"));
                list.add(item);
            }
        }
        return list;
    }

    private static final Map<Integer, String> DOC_TYPES = Map.of(
            2, "RISK_DISCLOSURE", 3, "FUND_CONTRACT", 5, "COOLING_OFF_CONFIRM", 6, "SUPPLEMENTARY_AGREEMENT");

    private Object fundDocuments(Order order) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> op : order.ops) {
            String docType = DOC_TYPES.get(((Number) op.get("op_type")).intValue());
            if (docType != null) {
                boolean done = "1".equals(op.get("state"));
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("docId", "D" + op.get("op_id"));
                item.put("docType", docType);
                item.put("fileId", op.get("unsign_file_id"));
                item.put("fileType", "pdf");
                item.put("signStatus", done ? 1 : 0);
                item.put("signedFileId", done ? op.get("file_id") : null);
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fundInvestorDocList", list);
        return data;
    }

    // ----- video witness

    private Object meetings(State.User user) {
        List<Object> list = new ArrayList<>();
        for (Order order : ordersOf(user, null)) {
            if ("2".equals(order.stepState)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("order_id", order.id());
                item.put("is_online", "present".equals(order.meeting) ? "1" : "0");
                list.add(item);
            }
        }
        return list;
    }

    /** Path fundProdId/investorId/investorType/investorTypeId. */
    private Object enterRoom(Call call) throws ApiException {
        String[] parts = call.rest().split("/", -1);
        Order order = byFund(call.thirdUser(), parts[0]);
        if ("finished".equals(order.meeting)) {
            throw new ApiException(MEETING_ENDED, "双录已完成");
        }
        if (order.roomId == null) {
            order.roomId = state.newId("ROOM");
            order.channel = "channel-" + order.roomId;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("meetingRoomId", order.roomId);
        data.put("agoraAppId", AGORA_APP_ID);
        data.put("agoraChannelName", order.channel);
        return data;
    }

    private Object roomBeat(Call call) throws ApiException {
        String roomId = call.rest();
        for (List<Order> list : orders.values()) {
            for (Order order : list) {
                if (roomId.equals(order.roomId)) {
                    if ("finished".equals(order.meeting)) {
                        throw new ApiException(MEETING_ENDED, "双录已结束");
                    }
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("agoraAppId", AGORA_APP_ID);
                    if ("present".equals(order.meeting)) {
                        if (order.token == null) {
                            // The token is random hex made once per order, not a token signed with
                            // an RTC app certificate, so the RTC service would not accept it.
                            order.token = State.randomHex(16);
                        }
                        data.put("agoraChannelName", order.channel);
                        data.put("agoraToken", order.token);
                        // The video witness step finishes on its own after witness_beats room
                        // beats while present. For example, with witness_beats 3 the third beat
                        // marks the room finished and completes op_type 1, and any later beat gets
                        // MEETING_ENDED.
                        if (++order.roomBeats >= seed.witness_beats) {
                            order.meeting = "finished";
                            finish(order, operation(order, 1), null);
                        }
                    }
                    return data;
                }
            }
        }
        throw new ApiException(UNKNOWN_ORDER, "会议室不存在");
    }
}
