/*
 * Part of the stand-in backend (see StubServer): the question bank and its sync. The bank is
 * seed.json's "questionBank", topics in the shape the app reads as WorkTopicBean (types S, M, J,
 * R, C, G, E, L, T); checkTopic hands out the address of a file built from the bank as it stands,
 * named after its content, so the address changes when the bank does. Other areas read the bank
 * through bank(server) and topic(server, topicCode).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class QuestionBankArea {

    public QuestionBankArea(StubServer server) {
        // the listening topics' audio, under the download base that the app adds their voice to
        for (JsonElement element : bank(server)) {
            if (StubServer.has(element.getAsJsonObject(), "voice")) {
                server.putFile("/files" + element.getAsJsonObject().get("voice").getAsString(), PlanArea.silence());
            }
        }
        server.on("checkTopic", request -> {
            server.student(request);
            byte[] file = bank(server).toString().getBytes(StandardCharsets.UTF_8);
            String path = server.putFile("/files/topic/bank-" + Integer.toHexString(Arrays.hashCode(file)) + ".json", file);
            JsonObject answer = new JsonObject();
            answer.addProperty("downloadUrl", server.url() + path);
            return answer;
        });
    }

    public static JsonArray bank(StubServer server) {
        return server.array("questionBank");
    }

    /** The topic with the topicCode, or null. */
    public static JsonObject topic(StubServer server, String topicCode) {
        for (JsonElement element : bank(server)) {
            if (element.getAsJsonObject().get("topicCode").getAsString().equals(topicCode)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
