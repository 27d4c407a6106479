/*
 * Part of the stand-in backend (see StubServer): log in, the register pickers (schools, colleges,
 * majors, classes), SMS codes, register and reset password.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public class EntryArea {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    /** the last code sent to each phone */
    public final Map<String, String> smsCodes = new HashMap<>();
    private int nextCode = 100000;

    public EntryArea(StubServer server) {
        server.on("login", request -> {
            JsonObject student = find(server, "studentNo", request.get("studentNo"));
            if (student == null) {
                student = find(server, "account", request.get("studentNo"));
            }
            if (student == null || !student.get("password").getAsString().equals(request.get("password"))) {
                throw new StubServer.Fail(300, "账号或密码错误");
            }
            String token = UUID.randomUUID().toString();
            student.addProperty("token", token);
            JsonObject login = new JsonObject();
            login.addProperty("token", token);
            login.addProperty("currentNo", student.get("studentNo").getAsString());
            login.addProperty("currentType", "S");
            // the app adds file paths to this base, with or without their leading slash
            login.addProperty("downloadUrl", server.url() + "/files/");
            login.addProperty("uploadUrl", server.url() + "/upload");
            login.addProperty("uploadUrlone", server.url() + "/uploadone");
            login.addProperty("show", server.url() + "/show");
            JsonObject info = new JsonObject();
            for (String key : new String[]{"id", "studentNo", "account", "classCode", "experCode", "email", "headImg", "experName", "className"}) {
                if (StubServer.has(student, key)) {
                    info.add(key, student.get(key));
                }
            }
            login.add("info", info);
            request.message = "登录成功";
            return login;
        });
        // schools, or the colleges of the school named by pid
        server.on("getOrganization", request -> {
            JsonArray answer = new JsonArray();
            for (JsonElement element : server.data.getAsJsonArray("organizations")) {
                JsonObject org = element.getAsJsonObject();
                if (request.get("pid").equals(StubServer.has(org, "pid") ? org.get("pid").getAsString() : "")) {
                    answer.add(org);
                }
            }
            return answer;
        });
        server.on("getExpertiseInfo", request -> select(server.data.getAsJsonArray("majors"), "orgCode", request.get("orgCode")));
        server.on("getClassInfo", request -> {
            JsonArray answer = new JsonArray();
            for (JsonElement element : select(server.data.getAsJsonArray("classes"), "experCode", request.get("experCode"))) {
                if (element.getAsJsonObject().get("gradeCode").getAsString().equals(request.get("gradeCode"))) {
                    answer.add(element);
                }
            }
            return answer;
        });
        server.on("sendSmsRegister", request -> {
            if (!PHONE.matcher(request.get("phone")).matches()) {
                throw new StubServer.Fail(300, "手机号格式不正确");
            }
            String code = String.valueOf(nextCode++);
            smsCodes.put(request.get("phone"), code);
            // The code is only printed to this process's standard output and kept in smsCodes,
            // where register and forgotPwd check it. No text message reaches the phone, unlike a
            // real SMS service, so a run has to read the code from the log.
            System.out.println("stand-in SMS to " + request.get("phone") + ": " + code);
            request.message = "验证码已发送";
            return null;
        });
        server.on("register", request -> {
            checkCode(request);
            if (find(server, "studentNo", request.get("studentNo")) != null || find(server, "account", request.get("account")) != null) {
                throw new StubServer.Fail(300, "该学号或账号已注册");
            }
            JsonObject klass = null;
            for (JsonElement element : select(server.data.getAsJsonArray("classes"), "classCode", request.get("classCode"))) {
                klass = element.getAsJsonObject();
            }
            if (klass == null) {
                throw new StubServer.Fail(300, "请选择班级");
            }
            JsonObject student = new JsonObject();
            student.addProperty("id", server.data.getAsJsonArray("students").size() + 1);
            for (String key : new String[]{"studentNo", "account", "phone", "sex", "classCode", "experCode"}) {
                student.addProperty(key, request.get(key));
            }
            student.addProperty("name", request.get("studentName"));
            student.addProperty("className", klass.get("className").getAsString());
            student.addProperty("experName", klass.get("experName").getAsString());
            // the first password is the phone's last six digits, told in the answer
            String password = request.get("phone").substring(5);
            student.addProperty("password", password);
            server.data.getAsJsonArray("students").add(student);
            request.message = "注册成功，初始密码为手机号后六位：" + password;
            return null;
        });
        server.on("forgotPwd", request -> {
            checkCode(request);
            JsonObject student = find(server, "phone", request.get("phone"));
            if (student == null) {
                throw new StubServer.Fail(300, "该手机号未注册");
            }
            student.addProperty("password", request.get("password"));
            return null;
        });
    }

    private void checkCode(StubServer.Request request) throws StubServer.Fail {
        if (request.get("code").isEmpty() || !request.get("code").equals(smsCodes.get(request.get("phone")))) {
            throw new StubServer.Fail(300, "验证码错误");
        }
        smsCodes.remove(request.get("phone"));
    }

    static JsonObject find(StubServer server, String key, String value) {
        for (JsonElement element : server.data.getAsJsonArray("students")) {
            JsonObject student = element.getAsJsonObject();
            if (StubServer.has(student, key) && student.get(key).getAsString().equals(value)) {
                return student;
            }
        }
        return null;
    }

    static JsonArray select(JsonArray rows, String key, String value) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : rows) {
            if (StubServer.has(element.getAsJsonObject(), key) && element.getAsJsonObject().get(key).getAsString().equals(value)) {
                answer.add(element);
            }
        }
        return answer;
    }
}
