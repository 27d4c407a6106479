/*
 * Part of the stand-in backend (see StubServer): the plan tab's pronunciation training reports a
 * plan's progress (words read aloud, day of the plan, match rate); it is stored on the plan (seed key
 * "plans" of PlanArea), so later plan lists show it and a plan whose words are all read is completed.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

public class PlanTabArea {

    public PlanTabArea(StubServer server) {
        server.on("updatePlanProgress", request -> {
            JsonObject student = server.student(request);
            for (JsonElement element : server.array("plans")) {
                JsonObject plan = element.getAsJsonObject();
                if (plan.get("studentId").equals(student.get("id")) && plan.get("planCode").getAsString().equals(request.get("planCode"))) {
                    int total;
                    try {
                        total = Integer.parseInt(request.get("operTotal"));
                    } catch (NumberFormatException e) {
                        throw new StubServer.Fail(300, "进度不正确");
                    }
                    plan.addProperty("operTotal", String.valueOf(total));
                    plan.addProperty("operDay", request.get("operDay"));
                    plan.addProperty("matchRate", request.get("matchRate"));
                    plan.addProperty("updateTime", LocalDate.now().toString());
                    return null;
                }
            }
            throw new StubServer.Fail(300, "计划不存在");
        });
    }
}
