package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * The hospital user's notices, profile and update check.
 * Notices live in "notices"; at start the server adds one for every purchase plan and price
 * adjustment waiting for approval, and for every contract near its end. Their status and
 * parameters are read from the plan, adjustment or contract they name, so they follow it.
 * Also the helpers the other hospital classes share: times, paging, the user of the token.
 */
class Hospital {

    static final long DAY = 24L * 60 * 60 * 1000;
    /** Contracts ending within this many days are warned of. */
    static final int CONTRACT_WARNING_DAYS = 30;

    static void register(StubServer s) {
        relativeTimes(s);
        makeNotices(s);

        s.route("/operation/process/notice/list", req -> {
            String hospitalCode = req.param("hospitalCode");
            String processCode = req.param("processCode");
            String readStatus = req.param("readStatus");
            String noticeStatus = req.param("noticeStatus");
            String noticeType = req.param("noticeType");
            String keyword = req.param("keyword");
            Date start = parse(req.param("startTime"));
            Date end = parse(req.param("endTime"));
            List<JsonObject> all = new ArrayList<>();
            int unread = 0;
            for (JsonElement e : s.array("notices")) {
                JsonObject n = view(s, e.getAsJsonObject());
                if (!n.get("hospitalCode").getAsString().equals(hospitalCode)) {
                    continue;
                }
                if (n.get("readStatus").getAsInt() == 0) {
                    unread++;
                }
                if (processCode != null && !processCode.equals(n.get("processCode").getAsString())
                        || readStatus != null && !readStatus.equals(n.get("readStatus").getAsString())
                        || noticeStatus != null && !noticeStatus.equals(n.get("noticeStatus").getAsString())
                        || noticeType != null && !noticeType.equals(n.get("noticeType").getAsString())
                        || start != null && parse(n.get("createTime").getAsString()).before(start)
                        || end != null && parse(n.get("createTime").getAsString()).after(end)
                        || keyword != null && !(n.get("outTradeCode").getAsString() + n.get("bizDesc").getAsString()
                        + n.get("bizPrams").toString()).contains(keyword)) {
                    continue;
                }
                all.add(n);
            }
            sort(all, req);
            JsonObject data = page(all, req);
            data.addProperty("unReadCount", unread);
            return data;
        });
        s.route("/operation/process/notice/read", req -> {
            JsonArray ids = req.body.getAsJsonArray("noticeIds");
            if (ids == null || ids.size() == 0) {
                throw new StubServer.Fail(2001, "请选择消息");
            }
            for (JsonElement id : ids) {
                JsonObject n = find(s.array("notices"), "id", id.getAsString());
                if (n == null || !n.get("hospitalCode").getAsString().equals(req.param("hospitalCode"))) {
                    throw new StubServer.Fail(2002, "消息不存在");
                }
                n.addProperty("readStatus", 1);
            }
            return null;
        });
        s.route("/operation/process/notice/readAll", req -> {
            String hospitalCode = hospitalCode(user(s, req));
            for (JsonElement e : s.array("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("hospitalCode").getAsString().equals(hospitalCode)) {
                    n.addProperty("readStatus", 1);
                }
            }
            return null;
        });
        s.route("/operation/auth/info", req -> {
            JsonObject data = user(s, req).deepCopy();
            data.remove("password");
            data.remove("token");
            return data;
        });
    }

    /** A notice as the lists show it: its status and parameters read from what it names. */
    static JsonObject view(StubServer s, JsonObject notice) {
        JsonObject n = notice.deepCopy();
        String code = n.get("outTradeCode").getAsString();
        JsonObject params = new JsonObject();
        switch (n.get("processCode").getAsString()) {
            case "PURCHASE_PLAN": {
                JsonObject plan = find(s.array("purchasePlans"), "purchasePlanNo", code);
                params.addProperty("buyer", plan.get("buyer").getAsString());
                params.addProperty("categoryNumber", plan.getAsJsonArray("drugDetailList").size());
                params.addProperty("drugSum", sum(plan.getAsJsonArray("drugDetailList"), "purchasePlanNumber"));
                int status = plan.get("purchaseStatus").getAsInt();
                n.addProperty("resultStatus", status == 5 ? 1 : status == 4 ? 2 : 0);
                break;
            }
            case "DRUG_PLUS_ADJUST": {
                JsonObject adjust = find(s.array("priceAdjustments"), "id", code);
                params.addProperty("drugName", adjust.get("drugName").getAsString());
                params.addProperty("drugSpecifications", adjust.get("drugSpecifications").getAsString());
                params.addProperty("status", adjust.getAsJsonArray("priceCheckList").get(0).getAsJsonObject().get("status").getAsInt());
                break;
            }
            case "CONTRACT_NOTICE_PROCESS": {
                JsonObject contract = find(s.array("contracts"), "contractCode", code);
                params.addProperty("remaindays", String.valueOf(remainDays(contract)));
                break;
            }
            case "ORDER_NOTICE_PROCESS":
                params.addProperty("pickOrderUrl", pickOrderUrl(s, code));
                break;
            default:
                break;
        }
        n.add("bizPrams", params);
        return n;
    }

    /** The electronic pickup-order page of an order. */
    static String pickOrderUrl(StubServer s, String orderCode) {
        return s.state.get("pickOrderPage").getAsString() + "?orderNo=" + orderCode;
    }

    /** One notice for each plan, adjustment and near-ending contract that has none yet. */
    private static void makeNotices(StubServer s) {
        JsonArray notices = s.array("notices");
        for (JsonElement e : s.array("purchasePlans")) {
            JsonObject plan = e.getAsJsonObject();
            addNotice(notices, plan.get("hospitalCode").getAsString(), "PURCHASE_PLAN", "PURCHASE_PLAN",
                    plan.get("purchasePlanNo").getAsString(), plan.get("applicationDate").getAsString(), 1,
                    plan.get("purchaseStatus").getAsInt() == 1 ? 0 : 1, plan.get("purchaseStatus").getAsInt() == 1 ? 0 : 1,
                    "采购计划" + plan.get("purchasePlanNo").getAsString() + "（" + plan.get("purchaseDepartment").getAsString()
                            + "，采购人员" + plan.get("buyer").getAsString() + "）待审批");
        }
        for (JsonElement e : s.array("priceAdjustments")) {
            JsonObject adjust = e.getAsJsonObject();
            JsonObject check = adjust.getAsJsonArray("priceCheckList").get(0).getAsJsonObject();
            addNotice(notices, adjust.get("hospitalCode").getAsString(), "DRUG_PLUS_ADJUST", adjust.get("bizCode").getAsString(),
                    adjust.get("id").getAsString(), check.get("createTime").getAsString(), 1,
                    check.get("status").getAsInt() == 0 ? 0 : 1, check.get("status").getAsInt() == 0 ? 0 : 1,
                    adjust.get("drugName").getAsString() + "（" + adjust.get("drugSpecifications").getAsString() + "）调价申请待审批");
        }
        for (JsonElement e : s.array("contracts")) {
            JsonObject contract = e.getAsJsonObject();
            long days = remainDays(contract);
            if (days >= 0 && days <= CONTRACT_WARNING_DAYS) {
                addNotice(notices, contract.get("hospitalCode").getAsString(), "CONTRACT_NOTICE_PROCESS", "CONTRACT_NOTICE_PROCESS",
                        contract.get("contractCode").getAsString(), format(new Date()), 2, 1, 0,
                        "合约" + contract.get("contractCode").getAsString() + "（" + contract.get("supplierName").getAsString() + "）将于" + days + "天后到期");
            }
        }
    }

    private static void addNotice(JsonArray notices, String hospitalCode, String processCode, String bizCode, String outTradeCode,
                                  String createTime, int noticeType, int noticeStatus, int readStatus, String bizDesc) {
        int id = 1;
        for (JsonElement e : notices) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("processCode").getAsString().equals(processCode) && n.get("outTradeCode").getAsString().equals(outTradeCode)) {
                return;
            }
            id = Math.max(id, n.get("id").getAsInt() + 1);
        }
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("hospitalCode", hospitalCode);
        n.addProperty("processCode", processCode);
        n.addProperty("bizCode", bizCode);
        n.addProperty("outTradeCode", outTradeCode);
        n.addProperty("bizDesc", bizDesc);
        n.addProperty("createTime", createTime);
        n.addProperty("noticeType", noticeType);
        n.addProperty("noticeStatus", noticeStatus);
        n.addProperty("readStatus", readStatus);
        notices.add(n);
    }

    /** The notice of a plan or an adjustment is handled: it moves to 已处理. */
    static void handled(StubServer s, String processCode, String outTradeCode) {
        for (JsonElement e : s.array("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("processCode").getAsString().equals(processCode) && n.get("outTradeCode").getAsString().equals(outTradeCode)) {
                n.addProperty("noticeStatus", 1);
                n.addProperty("readStatus", 1);
            }
        }
    }

    static long remainDays(JsonObject contract) {
        long end = parse(contract.get("endTime").getAsString()).getTime();
        return (end - today()) / DAY;
    }

    private static long today() {
        return parse(format(new Date()).substring(0, 10) + " 00:00:00").getTime();
    }

    /**
     * Seed times are written as days from now ("daysAgo", "endInDays", ...) so that the time
     * filters keep working; they become dates here, in every object of the hospital lists.
     */
    private static void relativeTimes(StubServer s) {
        for (String list : new String[]{"notices", "purchasePlans", "priceAdjustments", "contracts", "moves",
                "upLowShelves", "orders"}) {
            JsonArray array = s.array(list);
            if (array != null) {
                for (JsonElement e : array) {
                    relativeTimes(e);
                }
            }
        }
    }

    private static void relativeTimes(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                relativeTimes(c);
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                JsonElement v = o.get(key);
                if (v.isJsonObject() && v.getAsJsonObject().has("daysFromNow")) {
                    long at = System.currentTimeMillis() + (long) (v.getAsJsonObject().get("daysFromNow").getAsDouble() * DAY);
                    String text = format(new Date(at));
                    o.addProperty(key, v.getAsJsonObject().has("dateOnly") ? text.substring(0, 10) : text);
                } else {
                    relativeTimes(v);
                }
            }
        }
    }

    // ---- shared helpers ----

    /** The hospital user the request's token belongs to. */
    static JsonObject user(StubServer s, StubServer.Req req) {
        for (JsonElement e : s.array("hospitalUsers")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("token") && req.token != null && req.token.equals("Bearer " + u.get("token").getAsString())) {
                return u;
            }
        }
        throw new StubServer.Fail(401, "登录已过期，请重新登录");
    }

    static String hospitalCode(JsonObject user) {
        return user.getAsJsonObject("hospital").get("hospitalCode").getAsString();
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> filter(JsonArray list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static int sum(JsonArray list, String key) {
        int total = 0;
        for (JsonElement e : list) {
            total += e.getAsJsonObject().get(key).getAsInt();
        }
        return total;
    }

    /** Sorts by the request's "orders" ([{column, asc}]), if it names a column the rows have. */
    static void sort(List<JsonObject> rows, StubServer.Req req) {
        JsonArray orders = req.body.getAsJsonArray("orders");
        if (orders == null || orders.size() == 0) {
            return;
        }
        JsonObject order = orders.get(0).getAsJsonObject();
        String column = order.get("column").getAsString();
        Comparator<JsonObject> by = Comparator.comparing(o -> o.has(column) ? o.get(column).getAsString() : "");
        rows.sort(order.has("asc") && !order.get("asc").getAsBoolean() ? by.reversed() : by);
    }

    /** {list, total} of the page the request asks for ("current" or "pageNum", and "pageSize"). */
    static JsonObject page(List<JsonObject> rows, StubServer.Req req) {
        String current = req.param("current") != null ? req.param("current") : req.param("pageNum");
        int page = current == null ? 1 : Integer.parseInt(current);
        int size = req.param("pageSize") == null ? 20 : Integer.parseInt(req.param("pageSize"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("total", rows.size());
        return data;
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    static String now() {
        return format(new Date());
    }

    /** A time as the app sends it ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"); null for none. */
    static Date parse(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(text.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd", Locale.CHINA).parse(text);
        } catch (ParseException e) {
            throw new StubServer.Fail(400, "时间格式错误：" + text);
        }
    }
}
