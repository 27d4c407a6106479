/*
 * Part of the stand-in backend (see StubServer): the lexicon (word categories, courses, chapters
 * and the lexicon file the app imports into LexiconTable) and the students' word plans.
 * Seed keys: "lexicon" (categories > courses > chapters > words) and "plans" (one row per plan,
 * owned by "studentId"). A plan's "status" is X (switched on, at most one per student) or J (off);
 * it is completed once its "operTotal" (words done, stored by the plan tab's progress endpoint)
 * reaches "planTotal".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlanArea {
    private static final String[] KEYS = {"A", "B", "C", "D"};
    private final StubServer server;

    public PlanArea(StubServer server) {
        this.server = server;
        server.on("getWordTypeInfo", request -> {
            server.student(request);
            JsonArray answer = new JsonArray();
            for (JsonElement type : server.array("lexicon")) {
                JsonArray courses = new JsonArray();
                for (JsonElement course : type.getAsJsonObject().getAsJsonArray("courses")) {
                    JsonArray chapters = new JsonArray();
                    for (JsonElement chapter : course.getAsJsonObject().getAsJsonArray("chapters")) {
                        JsonObject row = new JsonObject();
                        row.add("chapterId", chapter.getAsJsonObject().get("chapterId"));
                        row.add("chapterName", chapter.getAsJsonObject().get("chapterName"));
                        row.addProperty("chapterNumb", String.valueOf(chapter.getAsJsonObject().getAsJsonArray("words").size()));
                        chapters.add(row);
                    }
                    JsonObject unit = new JsonObject();
                    unit.add("courseName", course.getAsJsonObject().get("courseName"));
                    unit.add("courseCode", course.getAsJsonObject().get("courseCode"));
                    unit.add("courseChapter", chapters);
                    courses.add(unit);
                }
                JsonObject lexical = new JsonObject();
                lexical.add("subjectTypeName", type.getAsJsonObject().get("subjectTypeName"));
                lexical.add("subjectTypeList", courses);
                answer.add(lexical);
            }
            return answer;
        });
        // the lexicon file is built from the current lexicon; its name changes with its content
        server.on("checkWord", request -> {
            server.student(request);
            byte[] file = lexiconFile().toString().getBytes(StandardCharsets.UTF_8);
            String path = server.putFile("/files/lexicon/lexicon-" + Integer.toHexString(Arrays.hashCode(file)) + ".json", file);
            JsonObject answer = new JsonObject();
            answer.addProperty("downloadUrl", server.url() + path);
            return answer;
        });
        server.on("addPlanInfo", request -> {
            JsonObject student = server.student(request);
            List<String> chapterIds = new ArrayList<>();
            int total = 0;
            JsonArray chapters = request.get("chapterList").isEmpty() ? new JsonArray()
                    : new JsonParser().parse(request.get("chapterList")).getAsJsonArray();
            for (JsonElement element : chapters) {
                String id = element.getAsJsonObject().get("chapterId").getAsString();
                JsonObject chapter = chapter(id);
                if (chapter == null) {
                    throw new StubServer.Fail(300, "章节不存在");
                }
                chapterIds.add(id);
                total += chapter.getAsJsonArray("words").size();
            }
            if (chapterIds.isEmpty()) {
                throw new StubServer.Fail(300, "请选择章节");
            }
            int id = 0;
            for (JsonElement plan : server.array("plans")) {
                id = Math.max(id, plan.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject plan = new JsonObject();
            plan.addProperty("id", ++id);
            plan.add("studentId", student.get("id"));
            plan.addProperty("planCode", "P" + id);
            plan.addProperty("planType", "S");
            plan.addProperty("chapterId", String.join(",", chapterIds));
            plan.addProperty("planTotal", String.valueOf(total));
            plan.addProperty("operTotal", "0");
            plan.addProperty("createTime", LocalDate.now().toString());
            edit(student, plan, request);
            server.array("plans").add(plan);
            request.message = "提交计划成功";
            return null;
        });
        // status O: not completed, W: completed, X: switched on and not completed, none: all
        server.on("getPlanListInfo", request -> {
            JsonObject student = server.student(request);
            String status = request.get("status");
            List<JsonObject> plans = new ArrayList<>();
            for (JsonElement element : server.array("plans")) {
                JsonObject plan = element.getAsJsonObject();
                boolean completed = completed(plan);
                if (plan.get("studentId").equals(student.get("id"))
                        && (status.isEmpty() || status.equals("W") == completed
                        && (!status.equals("X") || "X".equals(plan.get("status").getAsString())))) {
                    plans.add(0, plan);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject plan : plans) {
                list.add(plan);
            }
            return StubServer.page(list, request);
        });
        server.on("editPlanInfo", request -> {
            JsonObject student = server.student(request);
            JsonObject plan = plan(student, request.get("planId"));
            if (!"S".equals(plan.get("planType").getAsString())) {
                // a teacher's plan keeps its name and days; only switching it on or off is the student's
                switchOn(student, plan, request.get("status"));
            } else {
                edit(student, plan, request);
            }
            request.message = "修改计划成功";
            return null;
        });
        server.on("delPlanInfo", request -> {
            JsonObject student = server.student(request);
            server.array("plans").remove(plan(student, request.get("planId")));
            request.message = "删除成功";
            return null;
        });
    }

    /** Completed once the words done reach the plan's total. */
    public static boolean completed(JsonObject plan) {
        return StubServer.has(plan, "operTotal")
                && Integer.parseInt(plan.get("operTotal").getAsString()) >= Integer.parseInt(plan.get("planTotal").getAsString());
    }

    /** Sets the fields a student gives a plan: name, days, words a day and status. */
    private void edit(JsonObject student, JsonObject plan, StubServer.Request request) throws StubServer.Fail {
        int days = number(request.get("planDay"), "完成天数");
        int perDay = number(request.get("planDayTotal"), "每天词汇量");
        if (request.get("planName").trim().isEmpty()) {
            throw new StubServer.Fail(300, "计划名不能为空");
        }
        if (days > Integer.parseInt(plan.get("planTotal").getAsString())) {
            throw new StubServer.Fail(300, "天数不能大于总词汇量");
        }
        plan.addProperty("planName", request.get("planName").trim());
        plan.addProperty("planDay", String.valueOf(days));
        plan.addProperty("planDayTotal", String.valueOf(perDay));
        plan.addProperty("endedTime", LocalDate.parse(plan.get("createTime").getAsString()).plusDays(days).toString());
        switchOn(student, plan, request.get("status"));
    }

    /** Status X switches the plan on and the student's other plans off. */
    private void switchOn(JsonObject student, JsonObject plan, String status) throws StubServer.Fail {
        if (!status.equals("X") && !status.equals("J")) {
            throw new StubServer.Fail(300, "计划状态不正确");
        }
        if (status.equals("X")) {
            for (JsonElement other : server.array("plans")) {
                if (other.getAsJsonObject().get("studentId").equals(student.get("id"))) {
                    other.getAsJsonObject().addProperty("status", "J");
                }
            }
        }
        plan.addProperty("status", status);
        plan.addProperty("updateTime", LocalDate.now().toString());
    }

    private static int number(String value, String name) throws StubServer.Fail {
        try {
            int number = Integer.parseInt(value.trim());
            if (number > 0) {
                return number;
            }
        } catch (NumberFormatException e) {
            // told below
        }
        throw new StubServer.Fail(300, name + "不正确");
    }

    private JsonObject plan(JsonObject student, String id) throws StubServer.Fail {
        for (JsonElement element : server.array("plans")) {
            JsonObject plan = element.getAsJsonObject();
            if (plan.get("id").getAsString().equals(id) && plan.get("studentId").equals(student.get("id"))) {
                return plan;
            }
        }
        throw new StubServer.Fail(300, "计划不存在");
    }

    private JsonObject chapter(String id) {
        for (JsonElement type : server.array("lexicon")) {
            for (JsonElement course : type.getAsJsonObject().getAsJsonArray("courses")) {
                for (JsonElement chapter : course.getAsJsonObject().getAsJsonArray("chapters")) {
                    if (chapter.getAsJsonObject().get("chapterId").getAsString().equals(id)) {
                        return chapter.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    /** Every word as a LexiconTable row: with its chapter, course and category, audio and options. */
    private List<JsonObject> words() {
        List<JsonObject> words = new ArrayList<>();
        for (JsonElement type : server.array("lexicon")) {
            JsonObject t = type.getAsJsonObject();
            for (JsonElement course : t.getAsJsonArray("courses")) {
                JsonObject c = course.getAsJsonObject();
                for (JsonElement chapter : c.getAsJsonArray("chapters")) {
                    JsonObject ch = chapter.getAsJsonObject();
                    for (JsonElement word : ch.getAsJsonArray("words")) {
                        JsonObject row = word.getAsJsonObject().deepCopy();
                        row.addProperty("chapterId", ch.get("chapterId").getAsInt());
                        row.add("chapterName", ch.get("chapterName"));
                        row.add("courseCode", c.get("courseCode"));
                        row.add("courseName", c.get("courseName"));
                        row.add("subjectTypeCode", t.get("subjectTypeCode"));
                        row.add("subjectTypeName", t.get("subjectTypeName"));
                        words.add(row);
                    }
                }
            }
        }
        return words;
    }

    private JsonArray lexiconFile() {
        List<JsonObject> words = words();
        JsonArray file = new JsonArray();
        for (int i = 0; i < words.size(); i++) {
            JsonObject word = words.get(i);
            String audio = "/files/audio/" + word.get("word").getAsString() + ".wav";
            server.putFile(audio, silence());
            word.addProperty("audio", server.url() + audio);
            // four choices: the word's own and the next three words', the right one at wordId % 4
            int right = word.get("wordId").getAsInt() % 4;
            JsonArray zh = new JsonArray();
            JsonArray ch = new JsonArray();
            for (int k = 0; k < 4; k++) {
                JsonObject other = words.get((i + (k - right + 4) % 4) % words.size());
                zh.add(option(word, "ZH", k, right, other.get("paraphrase").getAsString()));
                ch.add(option(word, "CH", k, right, other.get("word").getAsString()));
            }
            word.add("ZHSelect", zh);
            word.add("CHSelect", ch);
            file.add(word);
        }
        return file;
    }

    private static JsonObject option(JsonObject word, String type, int key, int right, String value) {
        JsonObject option = new JsonObject();
        option.add("id", word.get("wordId"));
        option.addProperty("answerKey", KEYS[right]);
        option.addProperty("selectType", type);
        option.addProperty("selectKey", KEYS[key]);
        option.addProperty("selectVal", value);
        return option;
    }

    /** A short silent WAV (8 kHz, 8 bit, mono) for an audio address: a word's or a listening topic's. */
    static byte[] silence() {
        int samples = 1600;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 0x80);
        }
        return wav.array();
    }
}
