/*
 * Part of the stand-in backend (see StubServer): special and general practice and the vocabulary
 * quiz. Practice sets are seed.json's "practiceSets" (code, name, topic type, the topicCodes of
 * questions of the question bank); the practice settings ("ZHXL" counts per type for general
 * practice, "CHCS" word count for the quiz) are "practiceSettings". Submitted scores are kept per
 * student and exercise code (a redo replaces the earlier one) and mark the set as done.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class PracticeArea {
    private static final String[] SCORE_FIELDS = {"duration", "rightCount", "errorCount", "exercisesScore", "exercisesTotal"};

    public PracticeArea(StubServer server) {
        // the sets of a topic type, a page of "rows" at a time
        server.on("getExercisesTopicListInfo", request -> {
            JsonObject student = server.student(request);
            JsonArray sets = new JsonArray();
            for (JsonElement element : server.array("practiceSets")) {
                JsonObject set = element.getAsJsonObject();
                if (set.get("topicType").getAsString().equals(request.get("topicType"))) {
                    JsonObject row = new JsonObject();
                    row.add("exercisesCode", set.get("exercisesCode"));
                    row.add("exercisesName", set.get("exercisesName"));
                    row.addProperty("exerciseStatus", score(server, student, set.get("exercisesCode").getAsString()) != null ? "1" : "0");
                    sets.add(row);
                }
            }
            int page = number(request, "page");
            int rows = number(request, "rows");
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * rows; i >= 0 && i < sets.size() && i < page * rows; i++) {
                pageRows.add(sets.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("rows", pageRows);
            return answer;
        });
        // the questions of a set, one entry per question of the bank
        server.on("getNolInfo", request -> {
            JsonObject set = set(server, request.get("exercisesCode"));
            JsonArray answer = new JsonArray();
            for (JsonElement code : set.getAsJsonArray("topics")) {
                JsonObject topic = QuestionBankArea.topic(server, code.getAsString());
                if (topic != null) {
                    JsonObject nol = new JsonObject();
                    nol.add("exercisesCode", set.get("exercisesCode"));
                    nol.add("exercisesName", set.get("exercisesName"));
                    nol.add("topicCode", topic.get("topicCode"));
                    nol.add("topicId", topic.get("topicId"));
                    nol.add("score", topic.get("topicScore"));
                    answer.add(nol);
                }
            }
            return answer;
        });
        server.on("shubmitExercisesScoreInfo", request -> {
            JsonObject student = server.student(request);
            String code = request.get("exercisesCode");
            if (code.isEmpty()) {
                throw new StubServer.Fail(300, "练习不存在");
            }
            JsonObject score = new JsonObject();
            score.add("studentId", student.get("id"));
            score.addProperty("exercisesCode", code);
            score.addProperty("topicType", request.get("topicType"));
            for (String field : SCORE_FIELDS) {
                score.addProperty(field, String.valueOf(number(request, field)));
            }
            try {
                score.addProperty("precisionRate", String.format("%.2f", Double.parseDouble(request.get("precisionRate"))));
            } catch (NumberFormatException e) {
                throw new StubServer.Fail(300, "成绩不正确");
            }
            JsonObject earlier = score(server, student, code);
            if (earlier != null) {
                server.array("practiceScores").remove(earlier);
            }
            server.array("practiceScores").add(score);
            return null;
        });
        server.on("getExercisesScoreInfo", request -> {
            JsonObject score = score(server, server.student(request), request.get("exercisesCode"));
            if (score == null) {
                throw new StubServer.Fail(300, "暂无成绩");
            }
            JsonObject answer = new JsonObject();
            for (String key : new String[]{"duration", "rightCount", "errorCount", "precisionRate"}) {
                answer.add(key, score.get(key));
            }
            return answer;
        });
        server.on("getSetingInfo", request -> {
            server.student(request);
            return server.array("practiceSettings");
        });
    }

    /** The student's stored score of the exercise code, or null. */
    public static JsonObject score(StubServer server, JsonObject student, String code) {
        for (JsonElement element : server.array("practiceScores")) {
            JsonObject score = element.getAsJsonObject();
            if (score.get("studentId").equals(student.get("id")) && score.get("exercisesCode").getAsString().equals(code)) {
                return score;
            }
        }
        return null;
    }

    private static JsonObject set(StubServer server, String code) throws StubServer.Fail {
        for (JsonElement element : server.array("practiceSets")) {
            if (element.getAsJsonObject().get("exercisesCode").getAsString().equals(code)) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(300, "练习不存在");
    }

    private static int number(StubServer.Request request, String key) throws StubServer.Fail {
        try {
            return Integer.parseInt(request.get(key));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(300, "参数不正确：" + key);
        }
    }
}
