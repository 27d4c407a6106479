/*
 * Part of the stand-in backend (see StubServer): points and their detail, the class's courses of
 * a date, the gesture of a course open for sign-in, sign-ins and their list by date.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SignArea {

    public SignArea(StubServer server) {
        // the sum of the student's points
        server.on("getInteractCount", request -> {
            int total = 0;
            for (JsonElement element : integrals(server, server.student(request))) {
                total += element.getAsJsonObject().get("integral").getAsInt();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("interactCount", String.valueOf(total));
            return answer;
        });
        server.on("getStudentIntegralInfo", request -> StubServer.page(integrals(server, server.student(request)), request));
        server.on("getCourseList", request -> {
            JsonArray answer = new JsonArray();
            for (JsonElement element : courses(server, server.student(request), request.get("courseDate"))) {
                JsonObject course = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                for (String key : new String[]{"courseCode", "courseName", "times"}) {
                    row.add(key, course.get(key));
                }
                answer.add(row);
            }
            return answer;
        });
        // the gesture, while the teacher has the course's sign-in open; none otherwise
        server.on("getGestureInfo", request -> {
            JsonObject course = course(server, request);
            JsonObject answer = new JsonObject();
            answer.addProperty("gesture", course.get("signinOpen").getAsBoolean() ? course.get("gesture").getAsString() : "");
            return answer;
        });
        server.on("submitSigninInfo", request -> {
            JsonObject student = server.student(request);
            JsonObject course = course(server, request);
            if (!course.get("signinOpen").getAsBoolean()) {
                throw new StubServer.Fail(300, "未到签到时间");
            }
            String day = request.get("courseDate").substring(0, 10);
            for (JsonElement element : signins(server, student, day)) {
                if (element.getAsJsonObject().get("courseCode").equals(course.get("courseCode"))) {
                    throw new StubServer.Fail(300, "该课程今天已签到");
                }
            }
            JsonObject signin = new JsonObject();
            signin.add("studentNo", student.get("studentNo"));
            signin.add("courseCode", course.get("courseCode"));
            signin.add("courseName", course.get("courseName"));
            for (String key : new String[]{"courseDate", "longitude", "latitude"}) {
                signin.addProperty(key, request.get(key));
            }
            server.array("signins").add(signin);
            // a sign-in earns a point
            JsonObject integral = new JsonObject();
            integral.add("studentNo", student.get("studentNo"));
            integral.addProperty("integralName", "考勤签到：" + course.get("courseName").getAsString());
            integral.addProperty("integral", "1");
            integral.addProperty("createTime", request.get("courseDate"));
            server.array("integrals").add(integral);
            request.message = "签到成功";
            return null;
        });
        server.on("getSigninList", request -> signins(server, server.student(request), request.get("courseDate")));
    }

    /** the student's points, newest first */
    private static JsonArray integrals(StubServer server, JsonObject student) {
        List<JsonElement> rows = new ArrayList<>();
        EntryArea.select(server.array("integrals"), "studentNo", student.get("studentNo").getAsString()).forEach(rows::add);
        rows.sort(Comparator.comparing((JsonElement row) -> row.getAsJsonObject().get("createTime").getAsString()).reversed());
        JsonArray answer = new JsonArray();
        rows.forEach(answer::add);
        return answer;
    }

    /** the courses of the student's class held on the date's weekday (1 Monday .. 7 Sunday) */
    private static JsonArray courses(StubServer server, JsonObject student, String date) throws StubServer.Fail {
        int weekday = LocalDate.parse(date.substring(0, 10)).getDayOfWeek().getValue();
        JsonArray answer = new JsonArray();
        for (JsonElement element : EntryArea.select(server.array("courses"), "classCode", student.get("classCode").getAsString())) {
            for (JsonElement day : element.getAsJsonObject().getAsJsonArray("weekdays")) {
                if (day.getAsInt() == weekday) {
                    answer.add(element);
                }
            }
        }
        return answer;
    }

    /** the course of the request's courseCode held that day */
    private static JsonObject course(StubServer server, StubServer.Request request) throws StubServer.Fail {
        for (JsonElement element : courses(server, server.student(request), request.get("courseDate"))) {
            if (element.getAsJsonObject().get("courseCode").getAsString().equals(request.get("courseCode"))) {
                return element.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(300, "今天没有该课程");
    }

    private static JsonArray signins(StubServer server, JsonObject student, String day) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : EntryArea.select(server.array("signins"), "studentNo", student.get("studentNo").getAsString())) {
            if (element.getAsJsonObject().get("courseDate").getAsString().startsWith(day)) {
                answer.add(element);
            }
        }
        return answer;
    }
}
