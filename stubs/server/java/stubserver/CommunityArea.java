/*
 * Part of the stand-in backend (see StubServer): the class's discussion topics, their pages and
 * members, system messages, and the replies to a student with their page.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public class CommunityArea {
    private final StubServer server;

    public CommunityArea(StubServer server) {
        this.server = server;
        for (JsonElement element : server.array("discussions")) {
            JsonObject topic = element.getAsJsonObject();
            server.putFile(topic.get("url").getAsString(), html(topic.get("discussName").getAsString(),
                    "<p>" + topic.get("teacherName").getAsString() + "：" + topic.get("discussText").getAsString() + "</p>"));
        }
        // topics of the student's class, paged
        server.on("getDiscussListInfo", request -> {
            String classCode = server.student(request).get("classCode").getAsString();
            JsonArray rows = new JsonArray();
            for (JsonElement element : EntryArea.select(server.array("discussions"), "classCode", classCode)) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                row.addProperty("totalNumber", String.valueOf(row.remove("members").getAsJsonArray().size()));
                rows.add(row);
            }
            return StubServer.page(rows, request);
        });
        server.on("getDiscussMemberListInfo", request -> {
            JsonObject student = server.student(request);
            JsonArray members = new JsonArray();
            for (JsonElement element : EntryArea.select(server.array("discussions"), "discussCode", request.get("discussCode"))) {
                if (!element.getAsJsonObject().get("classCode").equals(student.get("classCode"))) {
                    continue;
                }
                for (JsonElement no : element.getAsJsonObject().getAsJsonArray("members")) {
                    JsonObject member = EntryArea.find(server, "studentNo", no.getAsString());
                    JsonObject row = new JsonObject();
                    row.add("studentName", member.get("name"));
                    row.add("studentNo", member.get("studentNo"));
                    members.add(row);
                }
                return members;
            }
            throw new StubServer.Fail(300, "话题不存在");
        });
        server.on("getMsgInfo", request -> StubServer.page(server.array("systemMessages"), request));
        // the ids of the newest teacher's and student's reply, and the page listing the replies
        server.on("getInteractMsg", request -> {
            JsonObject student = server.student(request);
            JsonObject answer = new JsonObject();
            answer.addProperty("teaIssueId", newest(student, "T"));
            answer.addProperty("stuIssueId", newest(student, "S"));
            answer.addProperty("url", replyPage(student));
            return answer;
        });
        // clears the student's replies up to the ids it was shown
        server.on("clearInteractMsg", request -> {
            JsonObject student = server.student(request);
            Iterator<JsonElement> replies = server.array("interactMessages").iterator();
            while (replies.hasNext()) {
                JsonObject reply = replies.next().getAsJsonObject();
                String upTo = request.get("T".equals(reply.get("issuer").getAsString()) ? "teaIssueId" : "stuIssueId");
                if (reply.get("studentNo").equals(student.get("studentNo"))
                        && !upTo.isEmpty() && reply.get("id").getAsInt() <= Integer.parseInt(upTo)) {
                    replies.remove();
                }
            }
            replyPage(student);
            request.message = "清空成功";
            return null;
        });
    }

    /** The replies of a student, listed on the page it serves; returns the page's path. */
    private String replyPage(JsonObject student) {
        StringBuilder body = new StringBuilder();
        for (JsonElement element : EntryArea.select(server.array("interactMessages"), "studentNo", student.get("studentNo").getAsString())) {
            JsonObject reply = element.getAsJsonObject();
            body.append("<p>").append(reply.get("name").getAsString()).append(" 回复：")
                    .append(reply.get("content").getAsString()).append(" ").append(reply.get("createTime").getAsString()).append("</p>");
        }
        return server.putFile("/page/interact/" + student.get("studentNo").getAsString() + ".html",
                html("互动消息", body.length() == 0 ? "<p>暂无互动消息</p>" : body.toString()));
    }

    private String newest(JsonObject student, String issuer) {
        int newest = 0;
        for (JsonElement element : EntryArea.select(server.array("interactMessages"), "studentNo", student.get("studentNo").getAsString())) {
            if (issuer.equals(element.getAsJsonObject().get("issuer").getAsString())) {
                newest = Math.max(newest, element.getAsJsonObject().get("id").getAsInt());
            }
        }
        return newest == 0 ? "" : String.valueOf(newest);
    }

    private static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }
}
