package stubserver;

import com.google.gson.JsonElement;

/** The workbench counts of a drugstore (HomeFragment). */
class Home {

    static void register(StubServer s) {
        s.route("/api/statistic/home/count", req -> {
            JsonElement counts = s.state.getAsJsonObject("homeCounts").get(req.param("drugstore_id"));
            if (counts == null) {
                throw new StubServer.Fail(1101, "药店不存在");
            }
            return counts;
        });
    }
}
