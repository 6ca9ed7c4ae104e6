package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The hospital's orders. An order's detail opens for a user on "hospitalWhiteList";
 * any other user first asks for a one-time code (otp/send makes one for the user's mobile and
 * keeps it in smsCodes, under "ORDER_DETAIL:" and the mobile) and enters it (otp/valid).
 */
class Orders {

    static void register(StubServer s) {
        s.route("/operation/order/page", req -> {
            String hospitalCode = req.param("hospitalCode");
            String keyword = req.param("orderKeyword");
            String scene = req.param("scene");
            String status = req.param("orderStatus");
            String pickStatus = req.param("pickStatus");
            Date start = Hospital.parse(req.param("startTime"));
            Date end = Hospital.parse(req.param("endTime"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(s, hospitalCode)) {
                Date at = Hospital.parse(o.get("createTime").getAsString());
                if (keyword != null && !(o.get("orderCode").getAsString().contains(keyword) || o.get("patientName").getAsString().contains(keyword)
                        || o.get("patientMobile").getAsString().contains(keyword))
                        || scene != null && !scene.equals(o.get("scene").getAsString())
                        || status != null && !status.equals(o.get("orderStatus").getAsString())
                        || pickStatus != null && !pickStatus.equals(o.get("pickStatus").getAsString())
                        || start != null && at.before(start)
                        || end != null && at.after(end)) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"orderCode", "createTime", "doctorName", "orderStatus", "patientAge", "patientMobile",
                        "patientName", "patientSex", "scene"}) {
                    row.add(key, o.get(key));
                }
                row.addProperty("drugTypeCount", o.getAsJsonArray("details").size());
                row.addProperty("drugNum", Hospital.sum(o.getAsJsonArray("details"), "count"));
                rows.add(row);
            }
            Hospital.sort(rows, req);
            return Hospital.page(rows, req);
        });
        s.route("/operation/order/statisticCount", req -> {
            String today = Hospital.now().substring(0, 10);
            int count = 0, received = 0, delivered = 0, paying = 0, refund = 0;
            for (JsonObject o : orders(s, req.param("hospitalCode"))) {
                if (!o.get("createTime").getAsString().startsWith(today)) {
                    continue;
                }
                count++;
                int status = o.get("orderStatus").getAsInt();
                received += status == 9 ? 1 : 0;
                delivered += status == 8 ? 1 : 0;
                paying += status == 4 ? 1 : 0;
                refund += status == 11 || status == 97 || status == 99 ? 1 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            data.addProperty("receivedCount", received);
            data.addProperty("deliveredCount", delivered);
            data.addProperty("payingCount", paying);
            data.addProperty("refundCount", refund);
            return data;
        });
        s.route("/operation/order/orderPickPage", req -> {
            String keyword = req.param("keyword");
            String scene = req.param("scene");
            String pickStatus = req.param("pickStatus");
            Date start = Hospital.parse(req.param("startPickTime"));
            Date end = Hospital.parse(req.param("endPickTime"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(s, req.param("hospitalCode"))) {
                JsonArray picks = o.getAsJsonArray("pickOrders");
                if (picks == null || picks.size() == 0) {
                    continue;
                }
                String pickTime = o.has("pickUpTime") ? o.get("pickUpTime").getAsString() : null;
                if (keyword != null && !(o.get("patientName").getAsString().contains(keyword) || o.get("patientMobile").getAsString().contains(keyword))
                        || scene != null && !scene.equals(o.get("scene").getAsString())
                        || pickStatus != null && !pickStatus.equals(o.get("pickStatus").getAsString())
                        || start != null && (pickTime == null || Hospital.parse(pickTime).before(start))
                        || end != null && (pickTime == null || Hospital.parse(pickTime).after(end))) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"createTime", "doctorName", "patientAge", "patientMobile", "patientName", "patientSex",
                        "pickStatus", "scene", "pickOrderUrl"}) {
                    row.add(key, o.get(key));
                }
                if (pickTime != null) {
                    row.addProperty("pickTime", pickTime);
                }
                JsonArray codes = new JsonArray();
                for (JsonElement p : picks) {
                    codes.add(p.getAsJsonObject().get("pickCode"));
                }
                row.add("pickCodes", codes);
                rows.add(row);
            }
            Hospital.sort(rows, req);
            return Hospital.page(rows, req);
        });
        s.route("/operation/hospitalWhiteList/check", req -> {
            JsonObject data = new JsonObject();
            data.addProperty("result", whitelisted(s, Hospital.user(s, req)) ? 1 : 0);
            return data;
        });
        s.route("/operation/otp/send", req -> {
            JsonObject user = Hospital.user(s, req);
            s.newSmsCode(req.param("otpType") + ":" + user.get("mobile").getAsString());
            return "验证码已发送";
        });
        s.route("/operation/otp/valid", req -> {
            JsonObject user = Hospital.user(s, req);
            String key = req.param("otpType") + ":" + user.get("mobile").getAsString();
            String code = s.smsCodes.get(key);
            if (code == null || !code.equals(req.param("otp"))) {
                throw new StubServer.Fail(2601, "验证码错误");
            }
            s.smsCodes.remove(key);
            user.addProperty("orderDetailVerified", true);
            return new StubServer.Message("成功", null);
        });
        s.route("/operation/order/detail", req -> {
            JsonObject user = Hospital.user(s, req);
            if (!whitelisted(s, user) && !(user.has("orderDetailVerified") && user.get("orderDetailVerified").getAsBoolean())) {
                throw new StubServer.Fail(2602, "请先完成短信验证");
            }
            JsonObject order = Hospital.find(s.array("orders"), "orderCode", req.param("orderCode"));
            if (order == null || !order.get("hospitalCode").getAsString().equals(Hospital.hospitalCode(user))) {
                throw new StubServer.Fail(2603, "订单不存在");
            }
            JsonObject detail = order.deepCopy();
            detail.addProperty("electricUrl", Hospital.pickOrderUrl(s, order.get("orderCode").getAsString()));
            return detail;
        });
    }

    private static List<JsonObject> orders(StubServer s, String hospitalCode) {
        return Hospital.filter(s.array("orders"), o -> o.get("hospitalCode").getAsString().equals(hospitalCode));
    }

    private static boolean whitelisted(StubServer s, JsonObject user) {
        for (JsonObject w : Hospital.filter(s.array("hospitalWhiteList"), w -> true)) {
            if (w.get("username").getAsString().equals(user.get("username").getAsString())
                    && w.get("hospitalCode").getAsString().equals(Hospital.hospitalCode(user))) {
                return true;
            }
        }
        return false;
    }
}
