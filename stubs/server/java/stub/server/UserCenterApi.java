package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * User center area of the stand-in server. Risk evaluation on the third-party API: the
 * questionnaire (seed/risk_questions.json; THIRD_ACCOUNT_GET_RISK_EVALUATE_LIST) and the answers
 * (THIRD_ACCOUNT_UPLOAD_RISK_EVALUATE), scored with the seed's option scores into a level C1..C5
 * with a result document to sign. On the main API: UPLOAD_RISK_EVALUATE (the identity takes a level
 * the server computed for this person), USER_SUBSCRIBE_APPLY and GET_USER_SUBSCRIBE_ORDER_LIST (the
 * applications of the identity acted as). Reply shapes: ThirdAccountGetRiskEvaluateList,
 * ThirdAccountUploadRiskEvaluate, GetUserSubscribeOrderList of the app.
 */
public final class UserCenterApi implements Api {
    static final int BAD_ANSWER = 4000;
    static final int UNKNOWN_EVALUATION = 4001;
    static final int BAD_AMOUNT = 4002;

    static final class Option {
        String id;
        String sort;
        String text;
        int score;
    }

    static final class Question {
        String id;
        String sort;
        /** "1" single choice, "2" multiple choice. */
        String type;
        String required;
        String content;
        List<Option> options = new ArrayList<>();
    }

    static final class Level {
        String level;
        int minScore;
    }

    static final class Seed {
        List<Question> questions = new ArrayList<>();
        List<Level> levels = new ArrayList<>();
    }

    /** A scored questionnaire of one person: its assessment, level and result document. */
    static final class Evaluation {
        final String assessmentId;
        final int score;
        final String level;
        final String fileId;

        Evaluation(String assessmentId, int score, String level, String fileId) {
            this.assessmentId = assessmentId;
            this.score = score;
            this.level = level;
            this.fileId = fileId;
        }
    }

    private Seed seed;
    /** By the person's third-party user name, oldest first. */
    private final Map<String, List<Evaluation>> evaluations = new LinkedHashMap<>();
    /** Subscription applications by identity (see identityKey), oldest first. */
    private final Map<String, List<Map<String, Object>>> applications = new LinkedHashMap<>();

    @Override
    public void register(Server server) {
        seed = Server.seed("risk_questions.json", Seed.class);
        server.third("risk/evaluate/questions", call -> questions());
        server.third("risk/evaluate/answer", this::answer);
        server.api("api/risk/evaluate", this::setRiskLevel);
        server.api("api/order/subscribe_apply", this::apply);
        server.api("api/order/subscribe_list", call -> orders(call.session()));
    }

    /** The questionnaire as the app reads it: options joined with "#|". */
    private Object questions() {
        List<Object> list = new ArrayList<>();
        for (Question q : seed.questions) {
            List<String> ids = new ArrayList<>();
            List<String> sorts = new ArrayList<>();
            List<String> texts = new ArrayList<>();
            for (Option o : q.options) {
                ids.add(o.id);
                sorts.add(o.sort);
                texts.add(o.text);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("questionId", q.id);
            item.put("questionSort", q.sort);
            item.put("questionContent", q.content);
            item.put("questionType", q.type);
            item.put("answerRequired", q.required);
            item.put("questionOptionId", String.join("#|", ids));
            item.put("questionOptionSort", String.join("#|", sorts));
            item.put("questionOptionText", String.join("#|", texts));
            list.add(item);
        }
        return list;
    }

    private Object answer(Call call) throws ApiException {
        String assessmentId = call.require("raAssessmentId");
        Map<String, Set<String>> chosen = new LinkedHashMap<>();
        try {
            JsonElement list = JsonParser.parseString(call.require("raAssessmentResponseAnswerDTOList"));
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject answer = e.getAsJsonObject();
                chosen.computeIfAbsent(answer.get("questionId").getAsString(), k -> new LinkedHashSet<>())
                        .add(answer.get("answerOptionId").getAsString());
            }
        } catch (RuntimeException e) {
            throw new ApiException(ApiException.BAD_PARAMETER, "答案格式不正确");
        }
        int score = score(chosen);
        String level = seed.levels.get(0).level;
        for (Level l : seed.levels) {
            if (score >= l.minScore) {
                level = l.level;
            }
        }
        State.User user = call.thirdUser();
        // the result document is signed under the assessment's id
        String fileId = call.server().area(SignApi.class).addDocument(user, assessmentId, "RISK_EVALUATION", "风险测评结果",
                PageApi.pdf("Risk evaluation " + assessmentId + ": " + level + " (score " + score + ")", 1)).get("fileId");
        evaluations.computeIfAbsent(user.thirdUsername, k -> new ArrayList<>())
                .add(new Evaluation(assessmentId, score, level, fileId));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("assessmentFileId", fileId);
        data.put("assessmentLevel", level);
        return data;
    }

    /**
     * Each required question answered, a single-choice one once, only with its own options; a
     * single choice scores its option, a multiple choice its highest chosen option.
     */
    private int score(Map<String, Set<String>> chosen) throws ApiException {
        int total = 0;
        Set<String> known = new LinkedHashSet<>();
        for (Question q : seed.questions) {
            known.add(q.id);
            Set<String> answers = chosen.getOrDefault(q.id, Collections.emptySet());
            if (answers.isEmpty()) {
                if ("1".equals(q.required)) {
                    throw new ApiException(BAD_ANSWER, "第" + q.sort + "题未作答");
                }
                continue;
            }
            if ("1".equals(q.type) && answers.size() > 1) {
                throw new ApiException(BAD_ANSWER, "第" + q.sort + "题为单选题");
            }
            int best = Integer.MIN_VALUE;
            for (String optionId : answers) {
                Option option = null;
                for (Option o : q.options) {
                    if (o.id.equals(optionId)) {
                        option = o;
                    }
                }
                if (option == null) {
                    throw new ApiException(BAD_ANSWER, "第" + q.sort + "题的答案无效");
                }
                best = Math.max(best, option.score);
            }
            total += best;
        }
        if (!known.containsAll(chosen.keySet())) {
            throw new ApiException(BAD_ANSWER, "答案中有未知的题目");
        }
        return total;
    }

    /**
     * The identity takes the level of an evaluation this person made (file_id names it); its
     * document waits to be signed (unsign_risk_file_id) and the signed one is cleared.
     */
    private Object setRiskLevel(Call call) throws ApiException {
        State.Session session = call.session();
        String level = call.require("risk_level");
        String fileId = call.require("file_id");
        Evaluation found = null;
        for (Evaluation e : evaluations.getOrDefault(session.user.thirdUsername, Collections.emptyList())) {
            if (e.fileId.equals(fileId)) {
                found = e;
            }
        }
        if (found == null || !found.level.equals(level)) {
            throw new ApiException(UNKNOWN_EVALUATION, "测评结果不存在");
        }
        Map<String, Object> info = session.info();
        info.put("risk_level", found.level);
        info.put("unsign_risk_file_id", found.fileId);
        info.put("risk_file_id", "");
        return null;
    }

    /** Applications belong to the identity acted as: the person, the institution or the fund. */
    private static String identityKey(State.Session session) {
        if ("4".equals(session.type) && session.fund != null) {
            return "fund:" + session.fund.id;
        }
        if ("2".equals(session.type) && session.org != null) {
            return "org:" + session.org.id;
        }
        return "user:" + session.user.uid;
    }

    /** A positive whole amount (the app sends digits only) for a named fund series. */
    private Object apply(Call call) throws ApiException {
        State.Session session = call.session();
        String series = call.require("fund_series");
        String text = call.require("amount").trim();
        int amount;
        try {
            amount = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new ApiException(BAD_AMOUNT, "认购金额无效");
        }
        if (amount <= 0) {
            throw new ApiException(BAD_AMOUNT, "认购金额必须大于0");
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("fund_series", series);
        order.put("amount", amount);
        order.put("create_time", System.currentTimeMillis());
        applications.computeIfAbsent(identityKey(session), k -> new ArrayList<>()).add(order);
        return null;
    }

    /** Newest first. */
    private Object orders(State.Session session) {
        List<Map<String, Object>> list = new ArrayList<>(applications.getOrDefault(identityKey(session), Collections.emptyList()));
        Collections.reverse(list);
        return list;
    }
}
