/*
 * Registers the prescription routes on the stub server and first serves the slip of each seeded
 * prescription that already has an image. The list routes filter the seeded "prescriptions" array,
 * turn each match into a copy through row, and cut the result into pages. The audit and confirm
 * routes change the stored objects in place, so later list and detail calls see the new stage. The
 * stage and rejected methods work out every derived status from the three per-stage status fields.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Prescriptions of the drugstores: the review, dispensing and checking lists,
 * the records, the detail, the audit of a stage, and the automatic reviews to confirm.
 * A prescription keeps one status per stage (approvalStatus, deployStatus, checkStatus):
 * "" not reached, "1" pending, "2" passed, "3" rejected. A finished prescription has a slip image;
 * every slip is served from the placeholder picture beside the seed.
 */
class Prescriptions {

    static final String[] STAGES = {"approval", "deploy", "check"};
    static final String[] STAGE_NAMES = {"审方", "调配", "核对"};
    static final String[] PENDING_NAMES = {"待审核", "待调配", "待核对"};
    static final String SLIP = "prescription-slip.png";

    static void register(StubServer s) {
        for (JsonElement e : s.array("prescriptions")) {
            serveSlip(s, e.getAsJsonObject());
        }
        // 审方 / 调配 / 核对 centers: the prescriptions of a store whose stage (auditRoleType 1 to 3)
        // has the asked status (auditStatus 1 pending, 2 passed, 3 rejected).
        s.route("/api/prescription/getStoreAuditPrescriptionList", req -> {
            int role = intParam(req, "auditRoleType", 0);
            String status = req.param("auditStatus");
            String storeId = req.param("storeId");
            String keyword = req.param("keyword");
            if (role < 1 || role > 3) {
                throw new StubServer.Fail(2001, "审核角色错误");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.array("prescriptions")) {
                JsonObject p = e.getAsJsonObject();
                if (storeId != null && !storeId.equals(p.get("storeId").getAsString())) {
                    continue;
                }
                if (status != null && !status.equals(p.get(STAGES[role - 1] + "Status").getAsString())) {
                    continue;
                }
                if (!matches(p, keyword)) {
                    continue;
                }
                found.add(row(p));
            }
            return page(found, intParam(req, "pageIndex", 1), intParam(req, "pageSize", 20));
        });
        // 处方中心 / 处方记录: the logged-in user's store's prescriptions; prescriptionStatus 0 all, 1 to 5
        // the tabs 待审核 / 待调配 / 待核对 / 已完成 / 已驳回 (a row's own prescriptionStatus is the tab less one).
        s.route("/api/prescription/getStorePrescriptionList", req -> {
            String storeId = MainScreen.loggedIn(s, req).get("drugstore_id").getAsString();
            int status = intParam(req, "prescriptionStatus", 0);
            String keyword = req.param("keyword");
            String drugName = req.param("drugName");
            String patientAccId = req.param("patientAccId");
            String startTime = req.param("startTime");
            String endTime = req.param("endTime");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.array("prescriptions")) {
                JsonObject p = e.getAsJsonObject();
                if (!storeId.equals(p.get("storeId").getAsString())) {
                    continue;
                }
                JsonObject row = row(p);
                if (status != 0 && row.get("prescriptionStatus").getAsInt() != status - 1) {
                    continue;
                }
                if (patientAccId != null && !patientAccId.equals(p.get("patientAccId").getAsString())) {
                    continue;
                }
                if (!matches(p, keyword)) {
                    continue;
                }
                if (drugName != null && !p.get("drugs").toString().contains(drugName)) {
                    continue;
                }
                String day = day(p.get("addtime").getAsLong());
                if (startTime != null && day.compareTo(startTime) < 0 || endTime != null && day.compareTo(endTime) > 0) {
                    continue;
                }
                found.add(row);
            }
            return page(found, intParam(req, "pageIndex", 1), intParam(req, "pageSize", 20));
        });
        s.route("/api/prescription/getPrescriptionDetail", req -> {
            JsonObject p = find(s, req.param("id"));
            int stage = stage(p);
            JsonObject data = new JsonObject();
            data.addProperty("detailUrl", p.get("detailUrl").getAsString());
            // reviewStatus is the pending stage (0 review, 1 dispensing, 2 checking); status 1 while
            // one is pending, 2 when done, 3 when rejected.
            data.addProperty("reviewStatus", stage < 0 ? "" : String.valueOf(stage));
            data.addProperty("status", stage >= 0 ? 1 : rejected(p) ? 3 : 2);
            data.add("auditRecords", p.get("auditRecords"));
            return data;
        });
        // Passes ("2") or rejects ("3", with a reason) the pending stage auditRoleType; a pass opens
        // the next stage.
        s.route("/api/prescription/audit", req -> {
            JsonObject p = find(s, req.param("prescriptionId"));
            int role = intParam(req, "auditRoleType", 0);
            String status = req.param("auditStatus");
            if (isEmpty(req.param("auditSignUrl"))) {
                throw new StubServer.Fail(2003, "请先设置电子签名");
            }
            if (role < 1 || role > 3 || stage(p) != role - 1) {
                throw new StubServer.Fail(2004, "该处方已处理，请勿重复操作");
            }
            if (!"2".equals(status) && !"3".equals(status)) {
                throw new StubServer.Fail(2005, "审核状态错误");
            }
            if ("3".equals(status) && isEmpty(req.param("auditRemark"))) {
                throw new StubServer.Fail(2006, "请填写驳回原因");
            }
            String stageKey = STAGES[role - 1];
            p.addProperty(stageKey + "Status", status);
            p.addProperty(stageKey + "UserName", req.param("auditUserName"));
            if ("2".equals(status) && role < 3) {
                p.addProperty(STAGES[role] + "Status", "1");
            } else if ("2".equals(status)) {
                // Checked: the prescription is finished and gets its slip.
                p.addProperty("image", "https://file.example/files/rx-" + p.get("id").getAsString() + ".png");
                serveSlip(s, p);
            }
            JsonObject record = new JsonObject();
            record.addProperty("auditRoleType", role);
            record.addProperty("auditStatus", status);
            record.addProperty("auditRemark", req.param("auditRemark"));
            record.addProperty("auditPhoto", req.param("auditPhoto"));
            record.addProperty("auditSignUrl", req.param("auditSignUrl"));
            record.addProperty("auditStoreId", req.param("auditStoreId"));
            record.addProperty("auditStoreName", req.param("auditStoreName"));
            record.addProperty("auditUserId", req.param("auditUserId"));
            record.addProperty("auditUserName", req.param("auditUserName"));
            record.addProperty("nextAuditUserId", req.param("nextAuditUserId"));
            p.getAsJsonArray("auditRecords").add(record);
            return null;
        });
        // 自动审方确认: state 0 to confirm, 1 confirmed; absent for both.
        s.route("/api/prescription/audit/auto/list/page", req -> {
            String state = req.param("state");
            String keyword = req.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.array("autoAuditPrescriptions")) {
                JsonObject a = e.getAsJsonObject();
                if (state != null && !state.equals(a.get("auto_audit_state").getAsString())) {
                    continue;
                }
                if (!isEmpty(keyword) && !(a.get("patient_name").getAsString().contains(keyword)
                        || a.get("prescription_num").getAsString().contains(keyword)
                        || a.get("patient_mobile").getAsString().contains(keyword)
                        || a.get("patient_identity_id").getAsString().contains(keyword))) {
                    continue;
                }
                found.add(a);
            }
            int index = intParam(req, "page_index", 1);
            int size = intParam(req, "page_size", 20);
            List<JsonObject> rows = slice(found, index, size);
            JsonObject data = new JsonObject();
            data.add("list", array(rows));
            data.addProperty("row_count", found.size());
            data.addProperty("page_index", index);
            data.addProperty("page_size", size);
            data.addProperty("current_page_size", rows.size());
            data.addProperty("page_count", (found.size() + size - 1) / size);
            data.addProperty("first_page", index == 1);
            data.addProperty("has_pre_page", index > 1);
            data.addProperty("has_next_page", index * size < found.size());
            data.addProperty("last_page", index * size >= found.size());
            return data;
        });
        s.route("/api/prescription/audit/auto/confirm", req -> {
            for (JsonElement e : s.array("autoAuditPrescriptions")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("id").getAsString().equals(req.param("id"))) {
                    if (a.get("auto_audit_state").getAsInt() != 0) {
                        throw new StubServer.Fail(2007, "该处方已确认，请勿重复操作");
                    }
                    a.addProperty("auto_audit_state", 1);
                    return null;
                }
            }
            throw new StubServer.Fail(2002, "处方不存在");
        });
    }

    /** Serves the slip that the prescription names, if any, at its path. */
    static void serveSlip(StubServer s, JsonObject p) {
        String image = p.get("image").getAsString();
        if (!image.isEmpty()) {
            s.files.put(java.net.URI.create(image).getPath(), s.placeholder(SLIP));
        }
    }

    static JsonObject find(StubServer s, String id) {
        for (JsonElement e : s.array("prescriptions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(2002, "处方不存在");
    }

    /** The pending stage (0 to 2), or -1 when none is pending. */
    static int stage(JsonObject p) {
        for (int i = 0; i < STAGES.length; i++) {
            if ("1".equals(p.get(STAGES[i] + "Status").getAsString())) {
                return i;
            }
        }
        return -1;
    }

    static boolean rejected(JsonObject p) {
        for (String stage : STAGES) {
            if ("3".equals(p.get(stage + "Status").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A list row: the stored prescription with its status and status name worked out. */
    static JsonObject row(JsonObject p) {
        JsonObject row = p.deepCopy();
        int stage = stage(p);
        int status;
        String name;
        if (stage >= 0) {
            status = stage;
            name = PENDING_NAMES[stage];
        } else if (rejected(p)) {
            status = 4;
            int i = 0;
            while (!"3".equals(p.get(STAGES[i] + "Status").getAsString())) {
                i++;
            }
            name = STAGE_NAMES[i] + "驳回";
        } else {
            status = 3;
            name = "已完成";
        }
        row.addProperty("prescriptionStatus", status);
        row.addProperty("prescriptionStatusName", name);
        row.remove("auditRecords");
        return row;
    }

    /** Name, ID card, phone or prescription number contains the keyword. */
    static boolean matches(JsonObject p, String keyword) {
        return isEmpty(keyword)
                || p.get("patientName").getAsString().contains(keyword)
                || p.get("patientIdCard").getAsString().contains(keyword)
                || p.get("patientMobile").getAsString().contains(keyword)
                || p.get("prescriptionNum").getAsString().contains(keyword);
    }

    static JsonObject page(List<JsonObject> found, int index, int size) {
        JsonObject data = new JsonObject();
        data.add("data", array(slice(found, index, size)));
        data.addProperty("totalCount", found.size());
        data.addProperty("currentPage", index);
        data.addProperty("totalPage", Math.max(1, (found.size() + size - 1) / size));
        return data;
    }

    static List<JsonObject> slice(List<JsonObject> found, int index, int size) {
        int from = Math.min(found.size(), Math.max(0, (index - 1) * size));
        return found.subList(from, Math.min(found.size(), from + size));
    }

    static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    static int intParam(StubServer.Req req, String name, int fallback) {
        String value = req.param(name);
        return isEmpty(value) ? fallback : Integer.parseInt(value);
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /** yyyy-MM-dd of a time in seconds, in China's time zone. */
    static String day(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(new Date(seconds * 1000));
    }
}
