/*
 * Part of the stand-in backend (see StubServer): homework. Seed key "homework": one row per
 * homework of a class, "submitType" 0 (online: "topics" names questions of the bank, see
 * QuestionBankArea) or 1 (photos), due by "endedTime" (yyyy-MM-dd HH:mm). Hand-ins are kept under
 * "workSubmits" (workCode, userId, answers, score or photos).
 * A row's status for the asking student: isSubmit "0" once handed in, else "1"; compleStatus "1"
 * when due and not handed in; openStatus "1" (answers shown) once handed in or due.
 * The online paper is a file built from the bank as it stands, named after its content, at the
 * download address; photos go to the upload address and come back through the show address.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;

public class HomeworkArea {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final StubServer server;
    private int uploads;

    public HomeworkArea(StubServer server) {
        this.server = server;
        server.on("getWorkListInfo", request -> {
            JsonObject student = server.student(request);
            JsonArray list = new JsonArray();
            for (JsonElement element : server.array("homework")) {
                JsonObject work = element.getAsJsonObject();
                if (work.get("classCode").equals(student.get("classCode"))
                        && work.get("submitType").getAsString().equals(request.get("submitType"))) {
                    list.add(row(work, student));
                }
            }
            return StubServer.page(list, request);
        });
        server.on("shumitWorkAByWorkId", request -> {
            JsonObject work = open(request);
            JsonArray answers = new JsonParser().parse(request.get("selectData")).getAsJsonArray();
            JsonObject submit = submit(request);
            submit.add("answers", answers);
            submit.addProperty("score", score(work, answers));
            request.message = "作业提交成功";
            return null;
        });
        // the photos of a hand-in, answered with their stored paths joined by commas
        server.onPath("/upload", request -> {
            JsonObject student = server.student(request);
            StringBuilder paths = new StringBuilder();
            for (Entry<String, byte[]> file : request.files.entrySet()) {
                paths.append(paths.length() > 0 ? "," : "").append(server.putFile("/work/"
                        + student.get("id").getAsString() + "/" + (++uploads) + ".jpg", file.getValue()));
            }
            if (paths.length() == 0) {
                throw new StubServer.Fail(300, "没有上传文件");
            }
            return new JsonPrimitive(paths.toString());
        });
        server.on("shumitWorkBByWorkId", request -> {
            open(request);
            for (String path : request.get("selectUrl").split(",")) {
                if (server.file(path) == null) {
                    throw new StubServer.Fail(300, "照片不存在");
                }
            }
            submit(request).addProperty("photos", request.get("selectUrl"));
            request.message = "作业提交成功";
            return null;
        });
        server.on("getWorkUrl", request -> {
            JsonObject student = server.student(request);
            JsonArray answer = new JsonArray();
            JsonObject submit = find(request.get("workCode"), student);
            if (submit != null && submit.has("photos")) {
                JsonObject pic = new JsonObject();
                pic.add("path", submit.get("photos"));
                answer.add(pic);
            }
            return answer;
        });
    }

    private JsonObject row(JsonObject work, JsonObject student) {
        JsonObject row = work.deepCopy();
        row.remove("topics");
        JsonObject submit = find(work.get("workCode").getAsString(), student);
        boolean due = due(work);
        row.addProperty("isSubmit", submit != null ? "0" : "1");
        row.addProperty("compleStatus", submit == null && due ? "1" : "0");
        row.addProperty("openStatus", submit != null || due ? "1" : "0");
        if (work.has("topics")) {
            JsonArray topics = new JsonArray();
            int full = 0;
            for (JsonElement code : work.getAsJsonArray("topics")) {
                JsonObject topic = QuestionBankArea.topic(server, code.getAsString());
                topics.add(topic);
                full += topic.get("topicScore").getAsInt();
            }
            JsonObject paper = new JsonObject();
            paper.add("workCode", work.get("workCode"));
            paper.add("topicList", topics);
            byte[] file = paper.toString().getBytes(StandardCharsets.UTF_8);
            row.addProperty("filePath", server.url() + server.putFile("/files/work/" + work.get("workCode").getAsString()
                    + "-" + Integer.toHexString(Arrays.hashCode(file)) + ".json", file));
            row.addProperty("topicScore", String.valueOf(full));
            row.addProperty("totalScore", submit != null ? submit.get("score").getAsString() : "");
        }
        return row;
    }

    private static boolean due(JsonObject work) {
        return LocalDateTime.parse(work.get("endedTime").getAsString(), TIME).isBefore(LocalDateTime.now());
    }

    /** The homework a hand-in names, while it may still be handed in. */
    private JsonObject open(StubServer.Request request) throws StubServer.Fail {
        JsonObject student = server.student(request);
        for (JsonElement element : server.array("homework")) {
            JsonObject work = element.getAsJsonObject();
            if (work.get("workCode").getAsString().equals(request.get("workCode")) && work.get("classCode").equals(student.get("classCode"))) {
                if (find(request.get("workCode"), student) != null) {
                    throw new StubServer.Fail(300, "作业已提交");
                }
                if (due(work)) {
                    throw new StubServer.Fail(300, "作业已截止");
                }
                return work;
            }
        }
        throw new StubServer.Fail(300, "作业不存在");
    }

    private JsonObject submit(StubServer.Request request) throws StubServer.Fail {
        JsonObject submit = new JsonObject();
        submit.addProperty("workCode", request.get("workCode"));
        submit.add("userId", server.student(request).get("id"));
        server.array("workSubmits").add(submit);
        return submit;
    }

    private JsonObject find(String workCode, JsonObject student) {
        for (JsonElement element : server.array("workSubmits")) {
            JsonObject submit = element.getAsJsonObject();
            if (submit.get("workCode").getAsString().equals(workCode) && submit.get("userId").equals(student.get("id"))) {
                return submit;
            }
        }
        return null;
    }

    /**
     * Marks of the answers: a choice counts when its keys are the right ones, a blank when its
     * text is the right word; each answer names its question by nolCode (parts) or topicCode.
     * Translations and compositions are left to the teacher. The app keeps one answer a part (each
     * blank writes the same row), so a homework listening fill-in has one blank, its word.
     */
    private int score(JsonObject work, JsonArray answers) {
        Map<String, String> given = new HashMap<>();
        for (JsonElement element : answers) {
            JsonObject answer = element.getAsJsonObject();
            String code = StubServer.has(answer, "nolCode") ? answer.get("nolCode").getAsString() : answer.get("topicCode").getAsString();
            given.put(code, StubServer.has(answer, "answer") ? answer.get("answer").getAsString() : "");
        }
        int score = 0;
        for (JsonElement code : work.getAsJsonArray("topics")) {
            JsonObject topic = QuestionBankArea.topic(server, code.getAsString());
            if (!topic.has("selectList")) {
                continue;
            }
            JsonArray list = topic.getAsJsonArray("selectList");
            if (!list.get(0).getAsJsonObject().has("selectOps")) {
                score += right(list, given.get(topic.get("topicCode").getAsString())) ? topic.get("topicScore").getAsInt() : 0;
                continue;
            }
            for (JsonElement element : list) {
                JsonObject part = element.getAsJsonObject();
                String answer = given.get(part.get("nolCode").getAsString());
                if (answer == null && "L".equals(topic.get("topicType").getAsString())) {
                    answer = given.get(part.get("topicCode").getAsString());
                }
                score += right(part.getAsJsonArray("selectOps"), answer) ? part.get("topicScore").getAsInt() : 0;
            }
        }
        return score;
    }

    private static boolean right(JsonArray options, String answer) {
        if (answer == null) {
            return false;
        }
        if (options.size() == 1) {
            return answer.trim().equalsIgnoreCase(options.get(0).getAsJsonObject().get("selectVal").getAsString().trim());
        }
        HashSet<String> keys = new HashSet<>();
        for (JsonElement option : options) {
            if (option.getAsJsonObject().get("isAnswer").getAsBoolean()) {
                keys.add(option.getAsJsonObject().get("selectKey").getAsString());
            }
        }
        return keys.equals(new HashSet<>(Arrays.asList(answer.split(","))));
    }
}
