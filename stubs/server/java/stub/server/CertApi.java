package stub.server;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Personal investor certification: identity (name, ID number, investor type), the face check
 * (token, nonce ticket at {@link #TICKET_PATH}, face id, similarity score), the investor
 * questionnaire (seed/investor_questions.json; answers checked and kept), the investor's extended
 * info and the pictures it names (kept in State.files, served back). Each step sets the flag the
 * certification hub reads.
 */
public final class CertApi implements Api {
    /** Where the face-check nonce ticket is served (the app's setting "face_ticket_url" points here). */
    public static final String TICKET_PATH = "face/api_ticket";
    /** Lowest similarity the face check accepts. */
    static final double PASS_SCORE = 70;

    /** Access tokens handed out, by token: the uid they were issued to. */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    /** Nonce tickets handed out, by the app's user id ("userID" + uid). */
    private final Map<String, String> tickets = new LinkedHashMap<>();
    /** Face ids handed out, by uid (the latest one). */
    private final Map<String, String> faceIds = new LinkedHashMap<>();
    /** Questionnaire answers, by the investor record they belong to. */
    private final Map<Map<String, Object>, List<Map<String, String>>> answers = new IdentityHashMap<>();

    @Override
    public void register(Server server) {
        server.api("api/investor/identity_card", this::setIdentity);
        server.api("api/face/token", this::token);
        server.get(TICKET_PATH, this::ticket);
        server.api("api/face/face_id", this::faceId);
        server.api("api/face/score", this::score);
        server.api("api/investor/question_list", call -> questions(call.session()));
        server.api("api/investor/question_answer", this::answer);
        server.api("api/investor/ext_info", this::setExtInfo);
        server.api("api/file/upload_picture", this::uploadPicture);
        server.api("api/file/download_picture", this::downloadPicture);
    }

    /** The answers last stored for this session's investor, or null. */
    public List<Map<String, String>> answersOf(State.Session session) {
        return answers.get(session.info());
    }

    private Object setIdentity(Call call) throws ApiException {
        State.Session session = call.session();
        String last = call.require("last_name").trim();
        String first = call.require("first_name").trim();
        String idNo = call.require("identity_card_no").trim().toUpperCase();
        String subtype = call.require("investor_subtype");
        String prodType = call.require("investor_prod_type");
        LocalDate birth = birthOf(idNo);
        if (birth == null) {
            throw new ApiException(ApiException.BAD_PARAMETER, "身份证号码格式不正确");
        }
        if (!"1".equals(prodType) && !"2".equals(prodType)) {
            throw new ApiException(ApiException.BAD_PARAMETER, "投资者分类不正确");
        }
        Map<String, Object> info = session.info();
        info.put("last_name", last);
        info.put("first_name", first);
        info.put("realname", last + first);
        info.put("identity_type", "身份证");
        info.put("identity_card_no", idNo);
        info.put("investor_subtype", subtype);
        info.put("investor_prod_type", prodType);
        // 17th digit: odd for men ("1"), even for women ("2").
        info.put("gender", (idNo.charAt(16) - '0') % 2 == 1 ? "1" : "2");
        info.put("age", String.valueOf(ChronoUnit.YEARS.between(birth, LocalDate.now())));
        return null;
    }

    /** Birth date of an 18-character ID number with a valid check character, else null. */
    static LocalDate birthOf(String idNo) {
        if (!idNo.matches("\\d{17}[\\dX]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != idNo.charAt(17)) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(idNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private Object token(Call call) throws ApiException {
        State.Session session = call.session();
        String token = State.randomHex(16);
        tokens.put(token, session.user.uid);
        call.top("access_token", token);
        return null;
    }

    /** The vendor's ticket reply shape: {"code":"0","msg":..,"tickets":[{"value":..,"expire_in":120}]}. */
    private Object ticket(Call call) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String uid = tokens.get(call.param("access_token"));
        String userId = call.param("user_id");
        List<Map<String, Object>> list = new ArrayList<>();
        if (uid == null || !"NONCE".equals(call.param("type")) || userId == null || !userId.equals("userID" + uid)) {
            reply.put("code", "400101");
            reply.put("msg", "access_token无效或参数错误");
        } else {
            String value = State.randomHex(20);
            tickets.put(userId, value);
            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("value", value);
            ticket.put("expire_in", 120);
            list.add(ticket);
            reply.put("code", "0");
            reply.put("msg", "请求成功");
        }
        reply.put("tickets", list);
        return Raw.json(Server.GSON.toJson(reply));
    }

    private Object faceId(Call call) throws ApiException {
        State.Session session = call.session();
        String userId = call.require("userId");
        call.require("orderNo");
        if (call.require("nonce").length() != 32) {
            throw new ApiException(ApiException.BAD_PARAMETER, "nonce格式不正确");
        }
        if (!userId.equals("userID" + session.user.uid) || !tickets.containsKey(userId)) {
            throw new ApiException(ApiException.BAD_PARAMETER, "请先获取签名票据");
        }
        // The face is compared with the person's own ID card: the user (an institution's agent too).
        Map<String, Object> person = session.user.info;
        if (!call.require("realname").equals(person.get("realname")) || !call.require("identity_card_no").equals(person.get("identity_card_no"))) {
            throw new ApiException(ApiException.BAD_PARAMETER, "姓名或身份证号码与认证信息不一致");
        }
        String faceId = "face" + State.randomHex(12);
        faceIds.put(session.user.uid, faceId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("faceId", faceId);
        return data;
    }

    private Object score(Call call) throws ApiException {
        State.Session session = call.session();
        if (!faceIds.containsKey(session.user.uid)) {
            throw new ApiException(ApiException.BAD_PARAMETER, "请先进行人脸识别");
        }
        double score;
        try {
            score = Double.parseDouble(call.require("score"));
        } catch (NumberFormatException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "相似度格式不正确");
        }
        if (score < PASS_SCORE || score > 100) {
            throw new ApiException(ApiException.BAD_PARAMETER, "人脸比对未通过");
        }
        faceIds.remove(session.user.uid);
        session.info().put("face_check_score", call.param("score"));
        session.info().put("face_check_flag", "1");
        return null;
    }

    /** The questionnaire of the identity acted as ("institution" for organizations and funds when seeded). */
    private List<Map<String, Object>> questions(State.Session session) {
        Map<String, List<Map<String, Object>>> all = Server.seed("investor_questions.json",
                new TypeToken<LinkedHashMap<String, List<Map<String, Object>>>>() { }.getType());
        boolean institution = "2".equals(session.type) || "4".equals(session.type);
        List<Map<String, Object>> list = institution ? all.get("institution") : null;
        return list != null ? list : all.get("personal");
    }

    @SuppressWarnings("unchecked")
    private Object answer(Call call) throws ApiException {
        State.Session session = call.session();
        List<Map<String, String>> given;
        try {
            given = Server.GSON.fromJson(call.require("answer"), new TypeToken<List<Map<String, String>>>() { }.getType());
        } catch (RuntimeException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "答案格式不正确");
        }
        Map<String, Map<String, String>> byId = new LinkedHashMap<>();
        for (Map<String, String> a : given == null ? new ArrayList<Map<String, String>>() : given) {
            byId.put(a.get("id"), a);
        }
        for (Map<String, Object> question : questions(session)) {
            Map<String, String> a = byId.get(String.valueOf(question.get("id")));
            List<String> options = (List<String>) question.get("answer");
            List<String> detailed = (List<String>) question.get("answer_detail");
            if (a == null || a.get("answer") == null || options == null || !options.contains(a.get("answer"))) {
                throw new ApiException(ApiException.BAD_PARAMETER, "请回答第" + question.get("id") + "题");
            }
            String detail = a.get("answer_detail");
            if (detailed != null && detailed.contains(a.get("answer")) && (detail == null || detail.trim().isEmpty())) {
                throw new ApiException(ApiException.BAD_PARAMETER, "请填写第" + question.get("id") + "题的说明");
            }
        }
        answers.put(session.info(), new ArrayList<>(byId.values()));
        session.info().put("answer_flag", "1");
        return null;
    }

    private static final String[] EXT_FIELDS = {"gender", "age", "nationality", "email", "telephone", "mobile", "postcode",
            "address", "profession", "duty", "identity_card_head", "identity_card_insignia", "identity_card_end_date",
            "capital_files", "income_files", "other_files"};

    private Object setExtInfo(Call call) throws ApiException {
        State.Session session = call.session();
        call.require("email");
        call.require("address");
        call.require("identity_card_end_date");
        for (String side : new String[]{"identity_card_head", "identity_card_insignia"}) {
            if (!call.state().files.containsKey(call.require(side))) {
                throw new ApiException(ApiException.BAD_PARAMETER, "身份证照片不存在");
            }
        }
        String capital = call.param("capital_files");
        String income = call.param("income_files");
        if ((capital == null || capital.isEmpty()) && (income == null || income.isEmpty())) {
            throw new ApiException(ApiException.BAD_PARAMETER, "请上传资产或收入证明");
        }
        for (String list : new String[]{capital, income, call.param("other_files")}) {
            for (String id : list == null || list.isEmpty() ? new String[0] : list.split(",")) {
                if (!call.state().files.containsKey(id)) {
                    throw new ApiException(ApiException.BAD_PARAMETER, "证明材料不存在：" + id);
                }
            }
        }
        Map<String, Object> info = session.info();
        for (String field : EXT_FIELDS) {
            String value = call.param(field);
            if (value != null) {
                info.put(field, value);
            }
        }
        info.put("ext_info_flag", "1");
        return null;
    }

    private Object uploadPicture(Call call) throws ApiException {
        call.session();
        String name = call.require("file_name");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(call.require("file_content").getBytes(StandardCharsets.US_ASCII));
        } catch (IllegalArgumentException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "图片内容不正确");
        }
        if (bytes.length == 0) {
            throw new ApiException(ApiException.BAD_PARAMETER, "图片内容为空");
        }
        String type = name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        State.StoredFile file = call.state().putFile(name, type, bytes);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("file_id", file.id);
        data.put("file_url", call.server().getUrl() + "files/" + file.id);
        return data;
    }

    private Object downloadPicture(Call call) throws ApiException {
        call.session();
        State.StoredFile file = call.state().files.get(call.require("file_id"));
        if (file == null) {
            throw new ApiException(ApiException.BAD_PARAMETER, "文件不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("file_name", file.name);
        data.put("file_content", Base64.getEncoder().encodeToString(file.bytes));
        return data;
    }
}
