/*
 * Part of the stand-in backend (see StubServer): the class's exams (model "S" and comprehensive
 * "C"), their paper files drawn from the question bank, the two submits, and dictation results.
 * Exams are seed.json's "exams" (a paper lists bank topic codes); submissions go to
 * "examResults", dictations to "speeds".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ExamArea {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private final StubServer server;

    public ExamArea(StubServer server) {
        this.server = server;
        // each paper under the download base: the exam with its topics from the bank
        for (JsonElement element : server.array("exams")) {
            JsonObject exam = element.getAsJsonObject();
            JsonObject paper = new JsonObject();
            for (String key : new String[]{"evaluatingCode", "evaluatingName", "evaluatingType", "duration", "evaluatingUrl"}) {
                paper.add(key, exam.get(key));
            }
            JsonArray topics = new JsonArray();
            for (JsonElement code : exam.getAsJsonArray("topics")) {
                topics.add(QuestionBankArea.topic(server, code.getAsString()));
            }
            paper.add("topicList", topics);
            server.putFile("/files/" + exam.get("evaluatingUrl").getAsString(), paper.toString().getBytes(StandardCharsets.UTF_8));
        }
        // the exams of the student's class, of one type or (no type) all, with the student's result
        server.on("getEvaluatingList", request -> {
            JsonObject student = server.student(request);
            String now = new SimpleDateFormat(TIME).format(new Date());
            JsonArray answer = new JsonArray();
            for (JsonElement element : EntryArea.select(server.array("exams"), "classCode", student.get("classCode").getAsString())) {
                JsonObject exam = element.getAsJsonObject().deepCopy();
                if (!request.get("evaluatingType").isEmpty() && !request.get("evaluatingType").equals(exam.get("evaluatingType").getAsString())) {
                    continue;
                }
                exam.remove("topics");
                exam.addProperty("evaluatingTime", exam.get("startTime").getAsString() + " 至 " + exam.get("endedTime").getAsString());
                boolean open = now.compareTo(exam.get("startTime").getAsString()) >= 0 && now.compareTo(exam.get("endedTime").getAsString()) <= 0;
                exam.addProperty("hiden", open ? "1" : "0");
                JsonObject result = result(student, exam.get("evaluatingCode").getAsString());
                exam.addProperty("isSubmit", result == null ? "1" : "0");
                if (result != null) {
                    for (String key : new String[]{"score", "useDuration", "createTime", "status"}) {
                        exam.add(key, result.get(key));
                    }
                }
                answer.add(exam);
            }
            return answer;
        });
        // a model exam's score, counted by the app
        server.on("shubmitEvaluatingScoreInfo", request -> {
            JsonObject student = server.student(request);
            store(student, exam(request), request.get("score"), request.get("duration"));
            request.message = "提交成功";
            return null;
        });
        // a comprehensive exam's answers, scored here against the bank
        server.on("submitEvaluatingList", request -> {
            JsonObject student = server.student(request);
            JsonObject exam = exam(request);
            int score = 0;
            Map<String, Integer> sent = new HashMap<>();
            for (JsonElement element : new JsonParser().parse(request.get("selectData")).getAsJsonArray()) {
                JsonObject answer = element.getAsJsonObject();
                score += score(answer, sent.merge(string(answer, "topicCode") + " " + string(answer, "nolCode"), 1, Integer::sum) - 1);
            }
            store(student, exam, String.valueOf(score), request.get("duration"));
            request.message = "提交成功";
            return null;
        });
        // a dictation's result
        server.on("addSpeed", request -> {
            JsonObject student = server.student(request);
            JsonObject speed = new JsonObject();
            speed.add("userId", student.get("id"));
            for (String key : new String[]{"speedName", "courseCode", "chapterIds", "speedTotal", "rightCount", "errorCount",
                    "precisionRate", "speedScore", "duration"}) {
                speed.addProperty(key, request.get(key));
            }
            speed.addProperty("createTime", new SimpleDateFormat(TIME).format(new Date()));
            server.array("speeds").add(speed);
            request.message = "提交成功";
            return null;
        });
    }

    private JsonObject exam(StubServer.Request request) throws StubServer.Fail {
        for (JsonElement element : EntryArea.select(server.array("exams"), "evaluatingCode", request.get("evaluatingCode"))) {
            return element.getAsJsonObject();
        }
        throw new StubServer.Fail(300, "考试不存在");
    }

    /** The student's stored result of the exam, or null. */
    private JsonObject result(JsonObject student, String evaluatingCode) {
        for (JsonElement element : server.array("examResults")) {
            JsonObject result = element.getAsJsonObject();
            if (result.get("userId").equals(student.get("id")) && result.get("evaluatingCode").getAsString().equals(evaluatingCode)) {
                return result;
            }
        }
        return null;
    }

    private void store(JsonObject student, JsonObject exam, String score, String duration) {
        JsonObject result = result(student, exam.get("evaluatingCode").getAsString());
        if (result == null) {
            result = new JsonObject();
            result.add("userId", student.get("id"));
            result.add("evaluatingCode", exam.get("evaluatingCode"));
            server.array("examResults").add(result);
        }
        result.addProperty("score", score);
        result.addProperty("useDuration", duration);
        result.addProperty("createTime", new SimpleDateFormat(TIME).format(new Date()));
        // "2": scored
        result.addProperty("status", "2");
    }

    /**
     * One answer's points: the bank entry that its nolCode names (a sub-question, a blank or a
     * listening part), else the topic itself; keys for choices, text for blanks and dictation. The
     * n-th answer sent for an entry (from 0) is marked against its n-th blank: each blank of a
     * listening fill-in arrives with its part's nolCode.
     */
    private int score(JsonObject answer, int n) {
        JsonObject topic = QuestionBankArea.topic(server, answer.get("topicCode").getAsString());
        if (topic == null || !StubServer.has(topic, "selectList")) {
            return 0;
        }
        String nolCode = StubServer.has(answer, "nolCode") ? answer.get("nolCode").getAsString() : "";
        JsonObject entry = topic;
        JsonArray options = topic.getAsJsonArray("selectList");
        for (JsonElement element : topic.getAsJsonArray("selectList")) {
            JsonObject sub = element.getAsJsonObject();
            if (StubServer.has(sub, "selectOps") && (nolCode.equals(string(sub, "nolCode")) || nolCode.equals(string(sub, "topicCode")))) {
                entry = sub;
                options = sub.getAsJsonArray("selectOps");
                break;
            }
        }
        String given = StubServer.has(answer, "answer") ? answer.get("answer").getAsString().trim() : "";
        String subType = string(answer, "subTopicType");
        boolean text = "G".equals(string(answer, "topicType")) || "L-H".equals(subType) || "L-W".equals(subType);
        Set<String> right = new HashSet<>();
        Set<String> keys = new HashSet<>();
        for (int i = 0; i < options.size(); i++) {
            JsonObject option = options.get(i).getAsJsonObject();
            if (option.get("isAnswer").getAsBoolean() && (!text || i == n)) {
                right.add(text ? option.get("selectVal").getAsString().toLowerCase() : option.get("selectKey").getAsString());
            }
        }
        if (text) {
            keys.add(given.toLowerCase());
        } else {
            // one letter a key: "B", or a multiple choice as "A,C,"
            for (char key : given.replace(",", "").toCharArray()) {
                keys.add(String.valueOf(key));
            }
        }
        boolean ok = text ? right.containsAll(keys) && !given.isEmpty() : keys.equals(right) && !right.isEmpty();
        return ok ? Integer.parseInt(entry.get("topicScore").getAsString()) : 0;
    }

    private static String string(JsonObject object, String key) {
        return StubServer.has(object, key) ? object.get(key).getAsString() : "";
    }
}
