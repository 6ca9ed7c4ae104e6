package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * VIP applications, escort orders and their audit, with the expert picker's areas,
 * hospitals, departments and doctors.
 *
 * An application (vipApplications) has status 0 to make, 1 in review (order_status 1) or rejected
 * (order_status 3), 2 made, 3 cancelled (cancel "1" patient, "2" hospital). An order (vipOrders)
 * has audit_status 1 pending, 2 passed, 3 rejected, 4 cancelled; status 1 in review, 3 rejected,
 * 2 to pay, 4 to visit, 6 visited, -1 closed; pay_status 0/1; refund_status 0 none, 2 partly,
 * 3 fully refunded. Each order change is carried over to its application.
 */
class VipOrders {

    static void register(StubServer s) {
        for (JsonElement e : s.array("vipOrders")) {
            complete(s, e.getAsJsonObject());
        }

        // ---- applications
        s.route("/api/applyOrder/am/getApplyOrderList", req -> {
            int status = intParam(req, "status", 0);
            String keyword = req.param("keyword");
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : s.array("vipApplications")) {
                JsonObject a = e.getAsJsonObject();
                if (applyTab(a, status) && matches(a, keyword, "patient_name", "patient_phone", "order_no")) {
                    hits.add(a);
                }
            }
            hits.sort((x, y) -> str(y, "create_time").compareTo(str(x, "create_time")));
            return page(hits, req);
        });
        s.route("/api/applyOrder/am/getApplyOrderInfo", req -> application(s, "id", req.param("id")));
        s.route("/api/applyOrder/am/cancelApplyOrder", req -> {
            user(s, req);
            JsonObject a = application(s, "id", req.param("id"));
            if (a.get("status").getAsInt() != 0) {
                throw new StubServer.Fail(1202, "申请单当前状态不可取消");
            }
            String cancel = req.param("cancel");
            if (!"1".equals(cancel) && !"2".equals(cancel)) {
                throw new StubServer.Fail(1203, "请选择取消方");
            }
            if (empty(req.param("reason"))) {
                throw new StubServer.Fail(1204, "请填写取消原因");
            }
            a.addProperty("status", 3);
            a.addProperty("cancel", cancel);
            a.addProperty("cancel_reason", req.param("reason"));
            return null;
        });
        s.route("/api/doctor/loginClient", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("clientId", "records-" + user(s, req).get("user_id").getAsString());
            data.addProperty("token_type", "Bearer");
            data.addProperty("access_token", UUID.randomUUID().toString());
            return data;
        });

        // ---- making an order
        s.route("/api/user/getReviewerAllList", req -> s.array("vipReviewers"));
        s.route("/api/vipEquity/getDockingDoctor", req -> {
            int area = intParam(req, "areaId", 0);
            int hospital = intParam(req, "hospitalId", 0);
            int department = intParam(req, "departmentId", 0);
            String keyword = req.param("keyword");
            List<JsonObject> hits = filter(s.array("vipDockingDoctors"), d ->
                    (area == 0 || d.get("areaId").getAsInt() == area)
                            && (hospital == 0 || d.get("hospitalId").getAsInt() == hospital)
                            && (department == 0 || d.get("departmentId").getAsInt() == department)
                            && matches(d, keyword, "doctorName", "hospitalName"));
            JsonObject data = new JsonObject();
            data.add("list", slice(hits, intParam(req, "pageNum", 1), intParam(req, "pageSize", 20)));
            data.addProperty("total", hits.size());
            return data;
        });
        s.route("/api/order/createOrder", req -> {
            JsonObject creator = user(s, req);
            JsonObject a = application(s, "order_no", req.param("apply_order_code"));
            if (a.get("status").getAsInt() != 0) {
                throw new StubServer.Fail(1302, "该申请单已制作订单或已取消");
            }
            JsonObject order = new JsonObject();
            int id = 201;
            for (JsonElement e : s.array("vipOrders")) {
                id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            order.addProperty("id", id);
            order.addProperty("order_code", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", id));
            order.addProperty("apply_order_code", str(a, "order_no"));
            order.addProperty("create_user", creator.get("user_id").getAsString());
            order.addProperty("create_time", now());
            order.addProperty("pay_status", 0);
            order.addProperty("refund_status", 0);
            order.addProperty("refund_money", 0.0);
            order.add("audit_list", new JsonArray());
            fill(s, order, req);
            submit(s, order, creator);
            complete(s, order);
            s.array("vipOrders").add(order);
            carry(s, order);
            return order.get("order_code").getAsString();
        });
        s.route("/api/order/editOrder", req -> {
            JsonObject creator = user(s, req);
            JsonObject order = order(s, "id", req.param("id"));
            if (order.get("audit_status").getAsInt() != 3) {
                throw new StubServer.Fail(1303, "只有被驳回的订单可以修改");
            }
            fill(s, order, req);
            submit(s, order, creator);
            carry(s, order);
            return null;
        });

        // ---- the expert picker
        s.route("/api/newCommon/getAreaAll", req -> s.array("vipAreas"));
        s.route("/api/newCommon/getAreaHospital", req -> {
            String area = req.param("areaId");
            if (empty(area)) {
                throw new StubServer.Fail(1601, "请选择地区");
            }
            String keyword = req.param("keyword");
            return filter(s.array("vipHospitals"), h -> (area.equals(str(h, "areaId")) || area.equals(province(s, str(h, "areaId"))))
                    && matches(h, keyword, "name"));
        });
        s.route("/api/newCommon/getHospitalDepartment", req -> {
            String hospital = req.param("hospitalId");
            if (empty(hospital)) {
                throw new StubServer.Fail(1602, "请选择医院");
            }
            return filter(s.array("vipDepartments"), d -> hospital.equals(str(d, "hospitalId")));
        });
        s.route("/api/vipEquity/searchVipDoctor", req -> {
            int area = intParam(req, "areaId", 0);
            int hospital = intParam(req, "hospitalId", 0);
            String department = String.valueOf(intParam(req, "departmentId", 0));
            String keyword = req.param("keyword");
            List<JsonObject> hits = filter(s.array("vipDoctors"), d ->
                    (area == 0 || d.get("areaId").getAsInt() == area)
                            && (hospital == 0 || d.get("hospitalId").getAsInt() == hospital)
                            && ("0".equals(department) || department.equals(str(d, "departmentId"))
                            || department.equals(parentDepartment(s, str(d, "departmentId"))))
                            && matches(d, keyword, "doctorName", "hospitalName", "departmentName", "specialty"));
            int pageNum = intParam(req, "pageNum", 1);
            int pageSize = intParam(req, "pageSize", 20);
            JsonObject data = new JsonObject();
            data.add("list", slice(hits, pageNum, pageSize));
            data.addProperty("total", hits.size());
            data.addProperty("pageNum", pageNum);
            data.addProperty("pageSize", pageSize);
            data.addProperty("page", pageNum);
            data.addProperty("size", pageSize);
            data.addProperty("totalPage", (hits.size() + pageSize - 1) / pageSize);
            return data;
        });

        // ---- audit center and order center
        s.route("/api/order/selectOrderList4Customer", req -> {
            boolean audit = req.body.has("audit_user");
            String user = req.param(audit ? "audit_user" : "create_user");
            int status = intParam(req, audit ? "audit_status" : "order_status", 0);
            String keyword = req.param("search_key");
            List<JsonObject> hits = filter(s.array("vipOrders"), o ->
                    (audit ? str(o, "audit_user_id").equals(user) && (status == 0 || o.get("audit_status").getAsInt() == status)
                            : str(o, "create_user").equals(user) && orderTab(o, status))
                            && matches(o, keyword, "patient_name", "patient_phone", "order_code", "hospital_name", "doctor_name"));
            hits.sort((x, y) -> str(y, "create_time").compareTo(str(x, "create_time")));
            return page(hits, req);
        });
        s.route("/api/order/getOrderDetail/", req -> order(s, "order_code", req.path.substring(req.path.lastIndexOf('/') + 1)));
        s.route("/api/order/auditOrder", req -> {
            JsonObject auditor = user(s, req);
            JsonObject order = order(s, "order_code", req.param("order_code"));
            if (!str(order, "audit_user_id").equals(auditor.get("user_id").getAsString())) {
                throw new StubServer.Fail(1402, "您不是该订单的审核员");
            }
            if (order.get("audit_status").getAsInt() != 1) {
                throw new StubServer.Fail(1403, "该订单已审核");
            }
            int result = intParam(req, "status", 0);
            if (result != 2 && result != 3) {
                throw new StubServer.Fail(1404, "审核结果不正确");
            }
            if (result == 3 && empty(req.param("remark"))) {
                throw new StubServer.Fail(1405, "请填写驳回原因");
            }
            order.addProperty("audit_status", result);
            order.addProperty("status", result == 2 ? 2 : 3);
            JsonArray audits = order.getAsJsonArray("audit_list");
            JsonObject pending = audits.get(audits.size() - 1).getAsJsonObject();
            pending.addProperty("status", result);
            pending.addProperty("status_name", result == 2 ? "审核通过" : "已驳回");
            pending.addProperty("remark", req.param("remark"));
            pending.addProperty("create_time", now());
            carry(s, order);
            return null;
        });
        s.route("/api/order/cancelAuditFail", req -> {
            JsonObject auditor = user(s, req);
            JsonObject order = order(s, "order_code", req.param("order_code"));
            if (order.get("audit_status").getAsInt() != 3) {
                throw new StubServer.Fail(1406, "只有被驳回的订单可以取消");
            }
            order.addProperty("audit_status", 4);
            order.addProperty("status", -1);
            order.getAsJsonArray("audit_list").add(audit(auditor, 4, req.param("remark")));
            carry(s, order);
            return null;
        });
        s.route("/api/order/cancelOrder", req -> {
            user(s, req);
            JsonObject order = order(s, "order_code", req.param("order_code"));
            int status = order.get("status").getAsInt();
            if (status != 1 && status != 2 && status != 3) {
                throw new StubServer.Fail(1407, "订单当前状态不可取消");
            }
            if (empty(req.param("reason"))) {
                throw new StubServer.Fail(1408, "请填写取消原因");
            }
            if (order.get("audit_status").getAsInt() != 2) {
                order.addProperty("audit_status", 4);
            }
            order.addProperty("status", -1);
            order.addProperty("cancel_reason", req.param("reason"));
            carry(s, order);
            return null;
        });
        s.route("/api/refundOrder/refund", req -> {
            user(s, req);
            JsonObject order = order(s, "pay_order_id", req.param("pay_order_id"));
            if (order.get("pay_status").getAsInt() != 1 || order.get("status").getAsInt() == -1) {
                throw new StubServer.Fail(1409, "订单未支付或已关闭，不能退款");
            }
            double amount;
            try {
                amount = Double.parseDouble(req.param("refund_money"));
            } catch (RuntimeException e) {
                throw new StubServer.Fail(1410, "请输入正确的退款金额");
            }
            double money = order.get("money").getAsDouble();
            double refunded = order.get("refund_money").getAsDouble() + amount;
            if (amount <= 0 || refunded > money + 0.001) {
                throw new StubServer.Fail(1411, "退款金额不能大于实付金额");
            }
            if (empty(req.param("refund_reason"))) {
                throw new StubServer.Fail(1412, "请填写退款原因");
            }
            order.addProperty("refund_money", refunded);
            order.addProperty("refund_reason", req.param("refund_reason"));
            order.addProperty("refund_time", now());
            if (refunded >= money - 0.001) {
                order.addProperty("refund_status", 3);
                order.addProperty("status", -1);
            } else {
                order.addProperty("refund_status", 2);
            }
            return null;
        });
        s.route("/api/order/finishOrder", req -> {
            user(s, req);
            JsonObject order = order(s, "order_code", req.param("order_code"));
            int status = order.get("status").getAsInt();
            if (order.get("pay_status").getAsInt() != 1 || (status != 4 && status != 5)) {
                throw new StubServer.Fail(1413, "订单当前状态不可完成");
            }
            order.addProperty("status", 6);
            order.addProperty("finish_time", now());
            return null;
        });
    }

    /** The apply-center tab a list request names: 0 all, then 待制作, 审核中, 被驳回, 已完成, 已取消. */
    static boolean applyTab(JsonObject a, int tab) {
        int status = a.get("status").getAsInt();
        int orderStatus = a.get("order_status").getAsInt();
        switch (tab) {
            case 0: return true;
            case 1: return status == 0;
            case 2: return status == 1 && orderStatus == 1;
            case 3: return status == 1 && orderStatus == 3;
            case 4: return status == 2;
            case 5: return status == 3;
            default: return false;
        }
    }

    /** The order-center tab: 0 all, then 审核中, 已驳回, 待付款, 待就诊, 已就诊, 退费, 已关闭. */
    static boolean orderTab(JsonObject o, int tab) {
        int status = o.get("status").getAsInt();
        boolean refunded = o.get("refund_status").getAsInt() != 0;
        switch (tab) {
            case 0: return true;
            case 1: return status == 1;
            case 2: return status == 3;
            case 3: return status == 2;
            case 4: return (status == 4 || status == 5) && !refunded;
            case 5: return status == 6 && !refunded;
            case 6: return refunded;
            case 7: return status == -1 && !refunded;
            default: return false;
        }
    }

    /** Takes the form fields of a create or edit request into the order. */
    private static void fill(StubServer s, JsonObject order, StubServer.Req req) {
        JsonObject b = req.body;
        String[] required = {"service_content", "hospital_name", "visit_start_time", "visit_address", "remark",
                "audit_user_id", "service_doctor_id"};
        for (String key : required) {
            if (empty(req.param(key))) {
                throw new StubServer.Fail(1304, "请填写完整的订单信息");
            }
        }
        if (!b.has("money") || b.get("money").getAsDouble() <= 0) {
            throw new StubServer.Fail(1305, "请填写项目金额");
        }
        JsonObject reviewer = null;
        for (JsonElement e : s.array("vipReviewers")) {
            if (str(e.getAsJsonObject(), "user_id").equals(req.param("audit_user_id"))) {
                reviewer = e.getAsJsonObject();
            }
        }
        if (reviewer == null) {
            throw new StubServer.Fail(1306, "审核员不存在");
        }
        for (String key : new String[]{"service_content", "disease_desc", "has_medical_card", "medical_card_address",
                "hospital_latitude", "hospital_longitude", "hospital_name", "department_id", "department_name", "doctor_id",
                "doctor_name", "doctor_photo", "service_doctor_id", "service_doctor_name", "service_doctor_phone",
                "patient_age", "patient_name", "patient_card_no", "patient_phone", "patient_sex", "remark", "visit_address",
                "visit_start_time", "visit_end_time"}) {
            if (b.has(key) && !b.get(key).isJsonNull()) {
                order.addProperty(key, b.get(key).getAsString());
            }
        }
        order.addProperty("hospital_id", intParam(req, "hospital_id", 0));
        order.addProperty("audit_user_id", reviewer.get("user_id").getAsInt());
        order.addProperty("money", b.get("money").getAsDouble());
        order.add("charge_list", b.has("charge_list") ? b.get("charge_list") : new JsonArray());
        order.add("file_list", b.has("file_list") ? b.get("file_list") : new JsonArray());
    }

    /** Sends the order to review: the maker's entry and the reviewer's pending one. */
    private static void submit(StubServer s, JsonObject order, JsonObject creator) {
        order.addProperty("status", 1);
        order.addProperty("audit_status", 1);
        JsonArray audits = order.getAsJsonArray("audit_list");
        audits.add(audit(creator, 0, ""));
        audits.add(audit(reviewer(s, str(order, "audit_user_id")), 1, ""));
    }

    /** Fills what an order shows from its application and the reference data, where not set. */
    private static void complete(StubServer s, JsonObject o) {
        JsonObject a = application(s, "order_no", str(o, "apply_order_code"));
        for (String key : new String[]{"patient_name", "patient_sex", "patient_age", "patient_card_no", "patient_phone",
                "vip_user_phone", "service_content", "disease_desc", "hospital_name", "department_name", "doctor_name",
                "doctor_photo", "area_name", "signature"}) {
            if (!o.has(key) && a.has(key)) {
                o.add(key, a.get(key));
            }
        }
        putIfAbsent(o, "order_type_name", a.get("apply_type_name"));
        putIfAbsent(o, "visit_start_time", a.get("visit_time"));
        putIfAbsent(o, "visit_end_time", o.get("visit_start_time"));
        putIfAbsent(o, "create_time", new JsonPrimitive(str(a, "create_time")));
        putIfAbsent(o, "service_tel", s.state.get("vipServiceTel"));
        putIfAbsent(o, "pay_order_id", new JsonPrimitive("PAY" + str(o, "order_code")));
        putIfAbsent(o, "has_medical_card", new JsonPrimitive("2"));
        putIfAbsent(o, "medical_card_address", new JsonPrimitive(""));
        putIfAbsent(o, "remark", new JsonPrimitive("请提前30分钟到达医院"));
        putIfAbsent(o, "file_list", a.get("file_list"));
        for (JsonElement e : s.array("vipHospitals")) {
            JsonObject h = e.getAsJsonObject();
            if (str(h, "name").equals(str(o, "hospital_name"))) {
                putIfAbsent(o, "hospital_id", h.get("hospitalid"));
                putIfAbsent(o, "visit_address", h.get("address"));
                putIfAbsent(o, "hospital_latitude", h.get("latitude"));
                putIfAbsent(o, "hospital_longitude", h.get("longitude"));
            }
        }
        for (JsonElement e : s.array("vipDockingDoctors")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "hospitalName").equals(str(o, "hospital_name"))) {
                putIfAbsent(o, "service_doctor_id", new JsonPrimitive(str(d, "doctorid")));
                putIfAbsent(o, "service_doctor_name", d.get("doctorName"));
                putIfAbsent(o, "service_doctor_phone", d.get("mobile"));
            }
        }
        if (!o.has("charge_list")) {
            JsonArray charges = new JsonArray();
            JsonObject charge = new JsonObject();
            charge.addProperty("name", "陪诊服务费");
            charge.add("price", o.get("money"));
            charges.add(charge);
            o.add("charge_list", charges);
        }
        if (!o.has("audit_list")) {
            JsonArray audits = new JsonArray();
            for (JsonElement e : s.array("drugstoreUsers")) {
                if (str(e.getAsJsonObject(), "user_id").equals(str(o, "create_user"))) {
                    audits.add(audit(e.getAsJsonObject(), 0, ""));
                }
            }
            int status = o.get("audit_status").getAsInt();
            audits.add(audit(reviewer(s, str(o, "audit_user_id")), status == 4 ? 2 : status,
                    o.has("reject_remark") ? str(o, "reject_remark") : ""));
            o.add("audit_list", audits);
        }
    }

    /** Carries an order's state over to its application. */
    private static void carry(StubServer s, JsonObject o) {
        JsonObject a = application(s, "order_no", str(o, "apply_order_code"));
        int audit = o.get("audit_status").getAsInt();
        if (o.get("status").getAsInt() == -1 && o.get("pay_status").getAsInt() == 0) {
            a.addProperty("status", 3);
            a.addProperty("cancel", "2");
        } else if (audit == 1 || audit == 3) {
            a.addProperty("status", 1);
            a.addProperty("order_status", audit);
        } else if (audit == 2) {
            a.addProperty("status", 2);
            a.addProperty("order_status", 2);
        }
    }

    private static JsonObject audit(JsonObject who, int status, String remark) {
        String[] names = {"发起申请", "审核中", "审核通过", "已驳回", "取消驳回"};
        JsonObject e = new JsonObject();
        e.addProperty("id", who.get("user_id").getAsInt());
        e.addProperty("status", status);
        e.addProperty("status_name", names[status]);
        e.addProperty("remark", remark == null ? "" : remark);
        e.addProperty("user_name", who.has("user_name") ? str(who, "user_name") : str(who, "name"));
        e.addProperty("user_company", str(who, "company"));
        e.addProperty("user_photo", who.has("photo") ? str(who, "photo") : "");
        e.addProperty("create_time", now());
        return e;
    }

    /** The logged-in drugstore user of the request's token. */
    private static JsonObject user(StubServer s, StubServer.Req req) {
        return MainScreen.loggedIn(s, req);
    }

    private static JsonObject reviewer(StubServer s, String userId) {
        for (JsonElement e : s.array("vipReviewers")) {
            if (str(e.getAsJsonObject(), "user_id").equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(1306, "审核员不存在");
    }

    private static JsonObject application(StubServer s, String key, String value) {
        for (JsonElement e : s.array("vipApplications")) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(1201, "申请单不存在");
    }

    private static JsonObject order(StubServer s, String key, String value) {
        for (JsonElement e : s.array("vipOrders")) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.Fail(1420, "订单不存在");
    }

    private static String province(StubServer s, String cityId) {
        for (JsonElement p : s.array("vipAreas")) {
            for (JsonElement c : p.getAsJsonObject().getAsJsonArray("child")) {
                if (str(c.getAsJsonObject(), "id").equals(cityId)) {
                    return str(p.getAsJsonObject(), "id");
                }
            }
        }
        return null;
    }

    private static String parentDepartment(StubServer s, String departmentId) {
        for (JsonElement d : s.array("vipDepartments")) {
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("childList")) {
                if (str(c.getAsJsonObject(), "departmentid").equals(departmentId)) {
                    return str(d.getAsJsonObject(), "departmentid");
                }
            }
        }
        return null;
    }

    /** One page of a list as ApplicationFormBean reads it. */
    private static JsonObject page(List<JsonObject> all, StubServer.Req req) {
        int index = intParam(req, "page_index", 1);
        int size = intParam(req, "page_size", 20);
        JsonObject data = new JsonObject();
        data.add("list", slice(all, index, size));
        data.addProperty("row_count", all.size());
        data.addProperty("has_next_page", index * size < all.size());
        return data;
    }

    private static JsonArray slice(List<JsonObject> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static boolean matches(JsonObject o, String keyword, String... keys) {
        if (empty(keyword)) {
            return true;
        }
        for (String key : keys) {
            if (str(o, key).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static int intParam(StubServer.Req req, String name, int fallback) {
        String v = req.param(name);
        if (empty(v)) {
            return fallback;
        }
        try {
            return (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(1100, "参数错误：" + name);
        }
    }

    private static void putIfAbsent(JsonObject o, String key, JsonElement value) {
        if (!o.has(key) && value != null) {
            o.add(key, value);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
