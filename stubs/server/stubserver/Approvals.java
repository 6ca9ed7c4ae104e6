package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Purchase-plan approval, price-adjustment approval and contract warnings.
 * A plan goes through the departments of its "flow", one step at a time ("step"); the hospital
 * user's audit decides the step it waits at: a pass moves it to the next step, or ends it approved
 * after the last; a denial ends it. Either way its notice becomes handled. A price adjustment's
 * request is the first of its "priceCheckList"; checking it sets its status (99 passed, -10
 * denied) and, when passed, the prices it asked for.
 */
class Approvals {

    static void register(StubServer s) {
        s.route("/operation/purchase/detail", req -> {
            JsonObject plan = plan(s, req.param("hospitalCode"), req.param("purchasePlanNo"));
            JsonObject data = plan.deepCopy();
            data.remove("flow");
            data.remove("audits");
            data.remove("step");
            data.addProperty("categoryNumber", plan.getAsJsonArray("drugDetailList").size());
            data.addProperty("sumNumber", Hospital.sum(plan.getAsJsonArray("drugDetailList"), "purchasePlanNumber"));
            return data;
        });
        s.route("/operation/process/purchasePlanInfo", req -> {
            JsonObject plan = plan(s, req.param("hospitalCode"), req.param("purchasePlanCode"));
            JsonArray flow = plan.getAsJsonArray("flow");
            JsonArray audits = plan.getAsJsonArray("audits");
            JsonArray items = new JsonArray();
            for (int i = 0; i < audits.size(); i++) {
                JsonObject item = audits.get(i).getAsJsonObject().deepCopy();
                item.addProperty("index", i + 1);
                item.addProperty("departName", flow.get(i).getAsJsonObject().get("departName").getAsString());
                if (!item.has("userTrueName")) {
                    item.addProperty("userTrueName", flow.get(i).getAsJsonObject().get("userTrueName").getAsString());
                }
                items.add(item);
            }
            if (pending(plan)) {
                JsonObject item = flow.get(plan.get("step").getAsInt()).getAsJsonObject().deepCopy();
                item.addProperty("index", items.size() + 1);
                item.addProperty("status", 0);
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("items", items);
            return data;
        });
        s.route("/operation/process/purchasePlanAuditInfo", req -> {
            JsonObject notice = notice(s, req.param("hospitalCode"), req.param("processCode"), req.param("outTradeCode"));
            JsonObject data = new JsonObject();
            data.addProperty("noticeCode", notice.get("id").getAsString());
            JsonArray accesses = new JsonArray();
            if (notice.get("noticeStatus").getAsInt() == 0) {
                for (String code : new String[]{"AUDIT_PASS", "AUDIT_DENY"}) {
                    JsonObject access = new JsonObject();
                    access.addProperty("actionCode", code);
                    accesses.add(access);
                }
            }
            data.add("accesses", accesses);
            return data;
        });
        s.route("/operation/process/audit", req -> {
            JsonObject user = Hospital.user(s, req);
            JsonObject notice = Hospital.find(s.array("notices"), "id", req.param("noticeCode"));
            if (notice == null || !notice.get("hospitalCode").getAsString().equals(req.param("hospitalCode"))) {
                throw new StubServer.Fail(2101, "审批单不存在");
            }
            if (notice.get("noticeStatus").getAsInt() != 0) {
                throw new StubServer.Fail(2102, "该申请已处理");
            }
            String action = req.param("actionCode");
            String remarks = req.param("remarks") == null ? "" : req.param("remarks").trim();
            if (!"AUDIT_PASS".equals(action) && !"AUDIT_DENY".equals(action)) {
                throw new StubServer.Fail(2103, "不支持的审批操作");
            }
            if ("AUDIT_DENY".equals(action) && remarks.isEmpty()) {
                throw new StubServer.Fail(2104, "请填写拒绝原因");
            }
            JsonObject plan = plan(s, notice.get("hospitalCode").getAsString(), notice.get("outTradeCode").getAsString());
            JsonObject audit = new JsonObject();
            audit.addProperty("status", "AUDIT_PASS".equals(action) ? 1 : 2);
            audit.addProperty("auditTime", Hospital.now());
            audit.addProperty("remarks", remarks);
            audit.addProperty("userTrueName", user.get("trueName").getAsString());
            plan.getAsJsonArray("audits").add(audit);
            int next = plan.get("step").getAsInt() + 1;
            plan.addProperty("step", next);
            if ("AUDIT_DENY".equals(action)) {
                plan.addProperty("purchaseStatus", 4);
            } else {
                plan.addProperty("purchaseStatus", next < plan.getAsJsonArray("flow").size() ? 3 : 5);
            }
            Hospital.handled(s, "PURCHASE_PLAN", plan.get("purchasePlanNo").getAsString());
            return new StubServer.Message("审批成功", null);
        });

        s.route("/operation/drugPrice/get", req -> adjustment(s, req, "DRUG_PLUS_ADJUST"));
        s.route("/operation/drugPrice/getStrategy", req -> adjustment(s, req, "DRUG_PLUS_ADJUSTSTRATEGY"));
        s.route("/drugPrice/check", req -> check(s, req, "DRUG_PLUS_ADJUST"));
        s.route("/drugPriceStrategy/check", req -> check(s, req, "DRUG_PLUS_ADJUSTSTRATEGY"));

        s.route("/hospital/contract/messageList", req -> {
            String code = req.param("contractCode");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.array("contracts")) {
                JsonObject contract = e.getAsJsonObject();
                long days = Hospital.remainDays(contract);
                if ((code == null || code.equals(contract.get("contractCode").getAsString()))
                        && days >= 0 && days <= Hospital.CONTRACT_WARNING_DAYS) {
                    JsonObject inner = contract.deepCopy();
                    inner.addProperty("remaindays", String.valueOf(days));
                    list.add(inner);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
    }

    private static boolean pending(JsonObject plan) {
        int status = plan.get("purchaseStatus").getAsInt();
        return status == 1 || status == 3;
    }

    private static JsonObject plan(StubServer s, String hospitalCode, String planNo) {
        JsonObject plan = Hospital.find(s.array("purchasePlans"), "purchasePlanNo", planNo);
        if (plan == null || !plan.get("hospitalCode").getAsString().equals(hospitalCode)) {
            throw new StubServer.Fail(2105, "采购计划不存在");
        }
        return plan;
    }

    private static JsonObject notice(StubServer s, String hospitalCode, String processCode, String outTradeCode) {
        for (JsonElement e : s.array("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("hospitalCode").getAsString().equals(hospitalCode) && n.get("processCode").getAsString().equals(processCode)
                    && n.get("outTradeCode").getAsString().equals(outTradeCode)) {
                return n;
            }
        }
        throw new StubServer.Fail(2101, "审批单不存在");
    }

    private static JsonObject findAdjustment(StubServer s, StubServer.Req req, String bizCode) {
        JsonObject adjust = Hospital.find(s.array("priceAdjustments"), "id", req.param("id"));
        if (adjust == null || !adjust.get("hospitalCode").getAsString().equals(req.param("hospitalCode"))
                || !adjust.get("bizCode").getAsString().equals(bizCode)) {
            throw new StubServer.Fail(2201, "调价申请不存在");
        }
        return adjust;
    }

    private static JsonObject adjustment(StubServer s, StubServer.Req req, String bizCode) {
        JsonObject data = findAdjustment(s, req, bizCode).deepCopy();
        data.remove("id");
        data.remove("bizCode");
        data.remove("hospitalCode");
        return data;
    }

    private static Object check(StubServer s, StubServer.Req req, String bizCode) {
        JsonObject user = Hospital.user(s, req);
        JsonObject adjust = findAdjustment(s, req, bizCode);
        JsonObject request = adjust.getAsJsonArray("priceCheckList").get(0).getAsJsonObject();
        if (request.get("status").getAsInt() != 0) {
            throw new StubServer.Fail(2202, "该申请已处理");
        }
        int check = Integer.parseInt(req.param("check"));
        String reason = req.param("remarkWithdraw") == null ? "" : req.param("remarkWithdraw").trim();
        if (check != 99 && check != -10) {
            throw new StubServer.Fail(2203, "不支持的审批操作");
        }
        if (check == -10 && reason.isEmpty()) {
            throw new StubServer.Fail(2204, "请填写拒绝原因");
        }
        request.addProperty("status", check);
        request.addProperty("checkName", user.get("trueName").getAsString());
        request.addProperty("checkTime", Hospital.now());
        request.addProperty("remarkWithdraw", reason);
        if (check == 99) {
            if (request.get("adjustType").getAsInt() == 1) {
                adjust.addProperty("selledPrice", request.get("uniformPrice").getAsString());
                adjust.add("successAdjustList", new JsonArray());
            } else {
                adjust.add("successAdjustList", request.getAsJsonArray("customPriceDTO").deepCopy());
            }
        }
        Hospital.handled(s, "DRUG_PLUS_ADJUST", adjust.get("id").getAsString());
        return new StubServer.Message(check == 99 ? "审核通过" : "审核拒绝", null);
    }
}
