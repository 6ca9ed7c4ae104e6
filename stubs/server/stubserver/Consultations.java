package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The consultation center: the consultations of the logged-in user's store. */
class Consultations {

    static void register(StubServer s) {
        // status 1 待接诊, 2 问诊中, 3 已完成, 5 已开方; absent for all. The keyword matches the
        // patient, the doctor or the hospital.
        s.route("/api/consultation/selectOperateOrderList", req -> {
            String status = req.param("status");
            String keyword = req.param("keyword");
            String storeId = MainScreen.loggedIn(s, req).get("drugstore_id").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.array("consultations")) {
                JsonObject c = e.getAsJsonObject();
                if (!inStore(s, c, storeId)) {
                    continue;
                }
                if (status != null && !status.equals(c.get("status").getAsString())) {
                    continue;
                }
                if (!Prescriptions.isEmpty(keyword) && !(c.get("patientName").getAsString().contains(keyword)
                        || c.get("doctorName").getAsString().contains(keyword)
                        || c.get("hospitalName").getAsString().contains(keyword))) {
                    continue;
                }
                found.add(c);
            }
            JsonObject data = new JsonObject();
            data.add("list", Prescriptions.array(Prescriptions.slice(found,
                    Prescriptions.intParam(req, "page_num", 1), Prescriptions.intParam(req, "page_size", 20))));
            data.addProperty("total", found.size());
            return data;
        });
    }

    static boolean inStore(StubServer s, JsonObject c, String storeId) {
        return c.get("storeName").getAsString().equals(Dashboard.storeName(s, storeId));
    }
}
