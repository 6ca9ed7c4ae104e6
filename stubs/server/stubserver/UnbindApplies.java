package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Phone-number change applications: status 1 待审核, 2 已通过, 3 已驳回. */
class UnbindApplies {

    static final String[] NAMES = {"", "待审核", "已通过", "已驳回"};

    static void register(StubServer s) {
        s.route("/api/unbind/selectApplyUnbindList", req -> {
            String status = req.param("status");
            String key = req.param("search_key");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.array("unbindApplies")) {
                JsonObject a = e.getAsJsonObject();
                if (status != null && !status.equals(a.get("status").getAsString())) {
                    continue;
                }
                if (!Prescriptions.isEmpty(key) && !(a.get("patient_name").getAsString().contains(key)
                        || a.get("mobile").getAsString().contains(key)
                        || a.get("card_no").getAsString().contains(key))) {
                    continue;
                }
                JsonObject row = a.deepCopy();
                row.addProperty("status_name", NAMES[a.get("status").getAsInt()]);
                found.add(row);
            }
            int index = Prescriptions.intParam(req, "page_index", 1);
            int size = Prescriptions.intParam(req, "page_size", 20);
            JsonObject data = new JsonObject();
            data.add("list", Prescriptions.array(Prescriptions.slice(found, index, size)));
            data.addProperty("row_count", found.size());
            data.addProperty("has_next_page", index * size < found.size());
            return data;
        });
        s.route("/api/unbind/getUnbindApplyInfo", req -> find(s, req.param("id")));
        // status 1 approves, 2 rejects with a remark.
        s.route("/api/unbind/auditUnbindApply", req -> {
            JsonObject a = find(s, req.param("id"));
            String status = req.param("status");
            if (a.get("status").getAsInt() != 1) {
                throw new StubServer.Fail(5002, "该申请已审核，请勿重复操作");
            }
            if ("1".equals(status)) {
                a.addProperty("status", 2);
            } else if ("2".equals(status)) {
                if (Prescriptions.isEmpty(req.param("remark"))) {
                    throw new StubServer.Fail(5003, "请填写驳回原因");
                }
                a.addProperty("status", 3);
                a.addProperty("remark", req.param("remark"));
            } else {
                throw new StubServer.Fail(5004, "审核状态错误");
            }
            a.addProperty("audit_user_id", req.param("user_id"));
            a.addProperty("audit_user_name", req.param("user_name"));
            return null;
        });
    }

    static JsonObject find(StubServer s, String id) {
        for (JsonElement e : s.array("unbindApplies")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(5001, "申请不存在");
    }
}
