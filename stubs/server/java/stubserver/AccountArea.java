/*
 * Part of the stand-in backend (see StubServer): the account screens. The avatar upload at the
 * uploadUrlone address (the stored file's path is the answer; the show address serves it back),
 * uploadHeadImg, bindEmail, updatePwd, and the update checks against seed.json's "softUpdate"
 * (the current release, its update file and the releases each user chose to skip).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public class AccountArea {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private int uploads;

    public AccountArea(StubServer server) {
        server.onPath("/uploadone", request -> {
            JsonObject student = server.student(request);
            byte[] file = request.files.get("file");
            if (file == null || file.length == 0) {
                throw new StubServer.Fail(300, "没有上传文件");
            }
            String path = server.putFile(request.get("folder") + "/" + student.get("id").getAsString() + "/"
                    + (++uploads) + "_" + request.fileNames.get("file"), file);
            request.message = "上传成功";
            return new JsonPrimitive(path);
        });
        server.on("uploadHeadImg", request -> {
            JsonObject student = server.student(request);
            if (server.file(request.get("headImgUrl")) == null) {
                throw new StubServer.Fail(300, "头像文件不存在");
            }
            student.addProperty("headImg", request.get("headImgUrl"));
            return null;
        });
        server.on("bindEmail", request -> {
            JsonObject student = server.student(request);
            if (!EMAIL.matcher(request.get("email")).matches()) {
                throw new StubServer.Fail(300, "邮箱格式错误");
            }
            student.addProperty("email", request.get("email"));
            return null;
        });
        server.on("updatePwd", request -> {
            JsonObject student = server.student(request);
            if (!student.get("studentNo").getAsString().equals(request.get("currentNo"))) {
                throw new StubServer.Fail(300, "用户信息不符");
            }
            if (request.get("password").isEmpty()) {
                throw new StubServer.Fail(300, "请输入新密码");
            }
            student.addProperty("password", request.get("password"));
            return null;
        });
        // the manual check (about screen) and the one at start, which skips a release the user
        // chose to skip
        server.on("mCheckSoftUpdate", request -> check(server, request, false));
        server.on("checkSoftUpdate", request -> check(server, request, true));
        server.on("ignoreCheckSoftUpdate", request -> {
            JsonObject student = server.student(request);
            server.data.getAsJsonObject("softUpdate").getAsJsonArray("ignored").add(student.get("id").getAsString() + "/" + request.get("softId"));
            return null;
        });
    }

    private static JsonElement check(StubServer server, StubServer.Request request, boolean skipIgnored) throws StubServer.Fail {
        JsonObject student = server.student(request);
        JsonObject release = server.data.getAsJsonObject("softUpdate");
        boolean ignored = release.getAsJsonArray("ignored").contains(new JsonPrimitive(student.get("id").getAsString() + "/" + release.get("id").getAsString()));
        if (compare(request.get("appVersion"), release.get("versions").getAsString()) >= 0 || skipIgnored && ignored) {
            throw new StubServer.Fail(300, "当前已是最新版本");
        }
        String file = server.putFile(release.get("file").getAsString(),
                ("stand-in update package V" + release.get("versions").getAsString()).getBytes(StandardCharsets.UTF_8));
        JsonObject answer = new JsonObject();
        answer.addProperty("softPath", server.url() + file);
        for (String key : new String[]{"versions", "content", "isForce", "id"}) {
            answer.add(key, release.get(key));
        }
        return answer;
    }

    /** Compares dotted version names part by part, as numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
