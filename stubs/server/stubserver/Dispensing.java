package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The dispensing center: store orders waiting for (1) or past (2) their pick-up. */
class Dispensing {

    static void register(StubServer s) {
        // status, or statusList (search), and searchKey on the patient, phone or prescription.
        s.route("/api/prescription/storeOrder/list/page", req -> {
            String status = req.param("status");
            String statusList = req.body.has("statusList") ? req.body.get("statusList").toString() : null;
            String key = req.param("searchKey");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.array("storeOrders")) {
                JsonObject o = e.getAsJsonObject();
                String own = o.get("status").getAsString();
                if (status != null && !status.equals(own) || statusList != null && !statusList.contains("\"" + own + "\"")) {
                    continue;
                }
                if (!Prescriptions.isEmpty(key) && !(o.get("patientName").getAsString().contains(key)
                        || o.get("patientMobile").getAsString().contains(key)
                        || o.get("prescriptionId").getAsString().contains(key))) {
                    continue;
                }
                JsonObject row = o.deepCopy();
                row.remove("drugList");
                row.remove("payList");
                found.add(row);
            }
            int index = Prescriptions.intParam(req, "pageIndex", 1);
            int size = Prescriptions.intParam(req, "pageSize", 20);
            JsonObject data = new JsonObject();
            data.add("list", Prescriptions.array(Prescriptions.slice(found, index, size)));
            data.addProperty("hasNextPage", index * size < found.size());
            return data;
        });
        s.route("/api/prescription/storeOrder/detail", req -> find(s, req.param("id")));
        // The patient picked the drugs up: the order is dispensed, with its time and barcode.
        s.route("/api/prescription/storeOrder/received", req -> {
            JsonObject o = find(s, req.param("id"));
            if (o.get("status").getAsInt() != 1) {
                throw new StubServer.Fail(4002, "该订单已发药，请勿重复操作");
            }
            o.addProperty("status", 2);
            o.addProperty("deliverCompleteTime", System.currentTimeMillis() / 1000);
            o.addProperty("barcode", "FY" + o.get("prescriptionId").getAsString());
            return null;
        });
    }

    static JsonObject find(StubServer s, String id) {
        for (JsonElement e : s.array("storeOrders")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(4001, "订单不存在");
    }
}
