package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * The patient side (screens no path reaches): login by SMS code, face or ID-card photo,
 * basic info, system messages, "my orders" and the VIP package order.
 */
class Patient {

    static void register(StubServer s) {
        s.route("/login/sms/otp/register/", req -> {
            String mobile = req.path.substring(req.path.lastIndexOf('/') + 1);
            if (mobile.length() != 11) {
                throw new StubServer.Fail(2001, "手机号格式错误");
            }
            s.newSmsCode(mobile);
            return null;
        });
        s.route("/login/getPatientMobile", req -> {
            JsonObject p = find(s, "patients", "cardNo", req.param("cardNo"));
            return p == null || !p.get("name").getAsString().equals(req.param("name")) ? "" : p.get("mobile").getAsString();
        });
        s.route("/login/otpLogin", req -> {
            String code = s.smsCodes.get(req.param("mobile"));
            if (code == null || !code.equals(req.param("otp"))) {
                throw new StubServer.Fail(2002, "验证码错误");
            }
            JsonObject p = find(s, "patients", "cardNo", req.param("cardNo"));
            if (p == null) {
                // A first login registers the patient.
                JsonArray all = s.array("patients");
                p = new JsonObject();
                int id = newId(s);
                p.addProperty("id", id);
                p.addProperty("patientId", "p" + id);
                p.addProperty("name", req.param("name"));
                p.addProperty("cardNo", req.param("cardNo"));
                p.addProperty("mobile", req.param("mobile"));
                p.addProperty("accountNo", "pt" + id);
                p.addProperty("accountPassword", "im" + id);
                p.addProperty("refereeCode", req.param("refereeCode"));
                all.add(p);
            } else if (!p.get("name").getAsString().equals(req.param("name"))) {
                throw new StubServer.Fail(2003, "姓名与身份证号不一致");
            } else if (!p.get("mobile").getAsString().equals(req.param("mobile"))) {
                throw new StubServer.Fail(2004, "手机号与预留号码不一致");
            }
            for (Map.Entry<String, JsonElement> face : s.state.getAsJsonObject("patientFaces").entrySet()) {
                if (req.param("faceId") != null && face.getValue().getAsString().equals(req.param("faceId"))) {
                    p.addProperty("facePhoto", face.getKey());
                    p.addProperty("faceId", face.getValue().getAsInt());
                }
            }
            s.smsCodes.remove(req.param("mobile"));
            return session(s, p);
        });
        s.route("/login/faceLogin", req -> {
            String face = digest(upload(req));
            JsonObject p = find(s, "patients", "facePhoto", face);
            if (p != null) {
                return session(s, p);
            }
            // A face not yet bound: it is kept under a new faceId, and the reply without a mobile
            // sends the user to bind a phone (otpLogin with that faceId).
            JsonObject faces = s.state.getAsJsonObject("patientFaces");
            if (!faces.has(face)) {
                faces.addProperty(face, faces.size() + 100);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", 0);
            data.addProperty("faceId", faces.get(face).getAsInt());
            data.addProperty("mobile", "");
            return data;
        });
        s.route("/login/getOcrUserInfo", req -> {
            JsonElement card = s.state.getAsJsonObject("patientIdCardPhotos").get(digest(upload(req)));
            if (card == null) {
                throw new StubServer.Fail(2006, "未识别到身份证信息");
            }
            return card;
        });
        s.route("/login/logout", req -> {
            String account = s.tokens.get(req.token);
            if (account != null) {
                s.revokeTokens(account);
            }
            return null;
        });
        s.route("/user/avatar", req -> {
            JsonObject p = current(s, req);
            String url = "https://files.example/avatar/" + digest(upload(req)) + ".jpg";
            p.addProperty("avatar", url);
            return url;
        });
        s.route("/user/updateBaseInfo", req -> {
            JsonObject p = current(s, req);
            for (String key : new String[]{"blood", "stature", "weight"}) {
                if (req.param(key) != null) {
                    p.addProperty(key, req.param(key));
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("blood", p.has("blood") ? p.get("blood").getAsString() : null);
            info.addProperty("stature", p.has("stature") ? p.get("stature").getAsString() : null);
            info.addProperty("weight", p.has("weight") ? p.get("weight").getAsString() : null);
            return info;
        });
        s.route("/api/takeWith/updatePatientIcon", req -> {
            for (JsonElement e : s.array("patients")) {
                JsonObject p = e.getAsJsonObject();
                // MainActivity sends the login's id (pay_id, kept as family_id).
                if (p.get("id").getAsString().equals(req.param("userId"))) {
                    p.addProperty("icon", req.param("icon"));
                    return null;
                }
            }
            throw new StubServer.Fail(2008, "就诊人不存在");
        });
        s.route("/consult/sysMsgThirdList", req -> {
            int size = intParam(req, "size", 20);
            int page = Math.max(intParam(req, "page", 1), 1);
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.array("patientSystemMsgs")) {
                JsonObject m = e.getAsJsonObject();
                boolean ofType = req.param("type") == null || req.param("type").equals(m.get("type").getAsString());
                boolean ofPatient = req.param("patientId") == null || req.param("patientId").equals(m.get("patientId").getAsString());
                if (ofType && ofPatient) {
                    hits.add(m);
                }
            }
            return page(hits, page, size <= 0 ? 20 : size);
        });
        s.route("/api/order/selectOrderList4User", req -> {
            int size = intParam(req, "page_size", 20);
            int page = Math.max(intParam(req, "page_index", 1), 1);
            JsonArray hits = new JsonArray();
            for (JsonElement e : s.array("patientOrders")) {
                JsonObject o = e.getAsJsonObject();
                boolean ofUser = o.get("user_id").getAsString().equals(req.param("user_id"));
                boolean ofStatus = req.param("order_status") == null || req.param("order_status").equals(o.get("order_status").getAsString());
                if (ofUser && ofStatus) {
                    hits.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", page(hits, page, size));
            data.addProperty("has_next_page", page * size < hits.size());
            return data;
        });
        StubServer.Handler other = s.routes.get("/api/order/getOrderDetail/");
        s.route("/api/order/getOrderDetail/", req -> {
            String code = req.path.substring(req.path.lastIndexOf('/') + 1);
            for (JsonElement e : s.array("patientOrders")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(code)) {
                    return e;
                }
            }
            if (other != null) {
                return other.handle(req);
            }
            throw new StubServer.Fail(2009, "订单不存在");
        });
        s.route("/api/takeWith/orderStatus", req -> {
            // The patient's latest consultation with the doctor, with the patient's phone; none: null
            // (the chat shows it ended).
            JsonObject latest = null;
            for (JsonElement e : s.array("patientConsultOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("familyUserId").getAsString().equals(req.param("userId"))
                        && o.get("doctorid").getAsString().equals(req.param("doctorAccId"))
                        && (latest == null || o.get("orderno").getAsString().compareTo(latest.get("orderno").getAsString()) > 0)) {
                    latest = o;
                }
            }
            if (latest == null) {
                return null;
            }
            JsonObject order = latest.deepCopy();
            JsonObject family = find(s, "patients", "id", latest.get("familyUserId").getAsString());
            order.addProperty("familyPhone", family == null ? "" : family.get("mobile").getAsString());
            return order;
        });
        // An order for the chat's doctor (添加病历 asks businessType 1): the patient must have a
        // consultation with the doctor; the reply names the order and its payment page.
        s.route("/api/order/create", req -> {
            boolean consulted = false;
            for (JsonElement e : s.array("patientConsultOrders")) {
                JsonObject o = e.getAsJsonObject();
                consulted |= o.get("familyUserId").getAsString().equals(req.param("familyUserId"))
                        && o.get("doctorid").getAsString().equals(req.param("doctorId"));
            }
            if (!consulted) {
                throw new StubServer.Fail(2011, "未找到该医生的问诊");
            }
            JsonArray orders = s.array("patientDoctorOrders");
            JsonObject order = new JsonObject();
            String no = "DO" + (20240001 + orders.size());
            order.addProperty("orderNo", no);
            for (String key : new String[]{"businessType", "doctorId", "familyPhone", "familyRelations", "familyUserId", "userId"}) {
                order.addProperty(key, req.param(key));
            }
            order.addProperty("status", 0);
            order.addProperty("checkoutUrl", "https://pay.example/checkout?orderNo=" + no);
            orders.add(order);
            return order;
        });
        s.route("/order/create", req -> {
            JsonObject p = current(s, req);
            JsonObject goods = find(s, "patientVipPackages", "goodsCode", req.param("goodsCode"));
            if (goods == null) {
                throw new StubServer.Fail(2010, "套餐不存在");
            }
            JsonArray orders = s.array("patientVipOrders");
            JsonObject order = new JsonObject();
            String no = "VIP" + (20240001 + orders.size());
            order.addProperty("orderNo", no);
            order.addProperty("patientId", p.get("patientId").getAsString());
            order.addProperty("goodsCode", goods.get("goodsCode").getAsString());
            order.addProperty("goodsPrice", goods.get("goodsPrice").getAsString());
            order.addProperty("status", 0);
            order.addProperty("checkoutUrl", "https://pay.example/checkout?orderNo=" + no);
            orders.add(order);
            return order;
        });
    }

    static JsonObject find(StubServer s, String list, String key, String value) {
        for (JsonElement e : s.array(list)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(key) && value.equals(o.get(key).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** An id above every id the patients, their orders and consultations hold. */
    private static int newId(StubServer s) {
        int max = 0;
        for (JsonElement e : s.array("patients")) {
            max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement e : s.array("patientOrders")) {
            max = Math.max(max, e.getAsJsonObject().get("user_id").getAsInt());
        }
        for (JsonElement e : s.array("patientConsultOrders")) {
            max = Math.max(max, e.getAsJsonObject().get("familyUserId").getAsInt());
        }
        return max + 1;
    }

    /** The login reply (FaceIdResp) with a new session. */
    private static JsonObject session(StubServer s, JsonObject p) {
        JsonObject data = p.deepCopy();
        data.remove("facePhoto");
        data.addProperty("token", s.newToken(p.get("cardNo").getAsString()));
        return data;
    }

    /** The patient whose session the request carries. */
    private static JsonObject current(StubServer s, StubServer.Req req) {
        String account = req.token == null ? null : s.tokens.get(req.token);
        JsonObject p = account == null ? null : find(s, "patients", "cardNo", account);
        if (p == null) {
            throw new StubServer.Fail(401, "请先登录");
        }
        return p;
    }

    private static int intParam(StubServer.Req req, String name, int otherwise) {
        String v = req.param(name);
        return v == null || v.isEmpty() ? otherwise : (int) Double.parseDouble(v);
    }

    private static JsonArray page(JsonArray all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** The content of the first file part of a multipart body. */
    static byte[] upload(StubServer.Req req) {
        if (req.files.isEmpty()) {
            throw new StubServer.Fail(2007, "请上传图片");
        }
        return req.files.values().iterator().next().bytes;
    }

    static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
