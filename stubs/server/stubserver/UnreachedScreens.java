package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Screens no path reaches: the appointment entry page, the hospital's
 * verify-by-SMS screen, the old operations and ranking dashboard, the address book and the
 * app-version check.
 */
class UnreachedScreens {
    private static final String HOSPITAL_HOST = "health-api.example";

    static void register(StubServer s) {
        s.route("/api/operaPage/getOperaPageInfo/", req -> {
            String code = req.path.substring(req.path.lastIndexOf('/') + 1);
            JsonElement page = s.state.getAsJsonObject("operaPages").get(code);
            if (page == null) {
                throw new StubServer.Fail(3001, "页面不存在");
            }
            return page;
        });
        // The hospital's verify screen (health-api host) asks for a code by its own key and for
        // the phones of hospital users; the drugstore's requests go on to their own handler.
        StubServer.Handler drugstoreCode = s.routes.get("/api/user/getValidateCode2");
        s.route("/api/user/getValidateCode2", req -> {
            if (!HOSPITAL_HOST.equals(req.host)) {
                return drugstoreCode.handle(req);
            }
            String phone = Crypto.decryptPhone(req.param("sign"), "AES_KEY_16_CHARS");
            if (!s.state.getAsJsonObject("hospitalUserPhones").has(phone)) {
                throw new StubServer.Fail(3002, "该手机号未绑定医院账号");
            }
            s.newSmsCode(phone);
            return "验证码已发送";
        });
    
        s.route("/api/user/getAddressBookList", req -> {
            String storeId = user(s, req).get("drugstore_id").getAsString();
            JsonArray book = new JsonArray();
            for (JsonElement e : s.array("drugstoreUsers")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("drugstore_id").getAsString().equals(storeId)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("name", u.get("user_name").getAsString());
                    c.addProperty("phone", u.get("account").getAsString());
                    c.addProperty("photo", u.get("photo").getAsString());
                    c.add("user_role_list", u.get("user_role_list"));
                    book.add(c);
                }
            }
            return book;
        });
        // The patient app's version check (app-server host); the other hosts' checks go on to
        // their own handler.
        StubServer.Handler otherVersions = s.routes.get("/api/appVersion/latestVersion");
        s.route("/api/appVersion/latestVersion", req -> {
            if (!"app-server.example".equals(req.host) && otherVersions != null) {
                return otherVersions.handle(req);
            }
            JsonObject latest = s.state.getAsJsonObject("patientAppVersions").getAsJsonObject(req.param("sys_type"));
            if (latest == null) {
                throw new StubServer.Fail(3004, "未知的系统类型");
            }
            JsonObject data = latest.deepCopy();
            data.addProperty("is_update", newer(latest.get("version_name").getAsString(), req.param("version")) ? 1 : 0);
            return data;
        });
        s.route("/api/drugstore/getDrugstore", req -> {
            String storeId = user(s, req).get("drugstore_id").getAsString();
            JsonObject store = new JsonObject();
            store.addProperty("id", storeId);
            store.addProperty("name", storeName(s, storeId));
            return store;
        });
        s.route("/api/analysis/getOurStoreOperationalData", req -> {
            JsonObject data = operations(s, user(s, req).get("drugstore_id").getAsString());
            int staff = 0;
            for (JsonElement e : s.array("drugstoreUsers")) {
                if (e.getAsJsonObject().get("drugstore_id").getAsString().equals(user(s, req).get("drugstore_id").getAsString())) {
                    staff++;
                }
            }
            data.addProperty("staff_count", String.valueOf(staff));
            return data;
        });
        s.route("/api/analysis/getStoreOperationalData", req -> {
            if (storeName(s, req.param("drugstoreId")) == null) {
                throw new StubServer.Fail(3003, "药店不存在");
            }
            JsonObject data = operations(s, req.param("drugstoreId"));
            Map<String, Boolean> stores = new LinkedHashMap<>();
            for (JsonElement e : s.array("storeDailyCounts")) {
                stores.put(e.getAsJsonObject().get("store_id").getAsString(), true);
            }
            data.addProperty("store_count", String.valueOf(stores.size()));
            return data;
        });
        s.route("/api/analysis/getStoreRanking", req -> {
            String today = today(s);
            String month = today.substring(0, 7);
            JsonObject rank = new JsonObject();
            rank.add("store_consultation_day_count_list", ranking(s.array("storeDailyCounts"), "store", "consultations", today));
            rank.add("store_consultation_month_count_list", ranking(s.array("storeDailyCounts"), "store", "consultations", month));
            rank.add("store_prescription_day_ranking_list", ranking(s.array("storeDailyCounts"), "store", "prescriptions", today));
            rank.add("store_prescription_month_ranking_list", ranking(s.array("storeDailyCounts"), "store", "prescriptions", month));
            rank.add("doctor_day_visits", ranking(s.array("doctorDailyVisits"), "doctor", "visits", today));
            rank.add("doctor_month_visits", ranking(s.array("doctorDailyVisits"), "doctor", "visits", month));
            return rank;
        });
    }

    /** Whether dotted version a is above b (1.2.0 above 1.1.12). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static JsonObject user(StubServer s, StubServer.Req req) {
        String account = req.token == null ? null : s.tokens.get(req.token);
        JsonObject user = account == null ? null : Accounts.find(s, "drugstoreUsers", "account", account);
        if (user == null) {
            throw new StubServer.Fail(401, "请先登录");
        }
        return user;
    }

    private static String storeName(StubServer s, String storeId) {
        for (JsonElement e : s.array("storeDailyCounts")) {
            if (e.getAsJsonObject().get("store_id").getAsString().equals(storeId)) {
                return e.getAsJsonObject().get("store_name").getAsString();
            }
        }
        return null;
    }

    /** The latest day the records hold stands for today. */
    private static String today(StubServer s) {
        String today = "";
        for (JsonElement e : s.array("storeDailyCounts")) {
            String date = e.getAsJsonObject().get("date").getAsString();
            today = date.compareTo(today) > 0 ? date : today;
        }
        return today;
    }

    /** A store's consultations and prescriptions: today, this month, this year, by day and by month. */
    private static JsonObject operations(StubServer s, String storeId) {
        String today = today(s);
        JsonObject data = new JsonObject();
        for (String figure : new String[]{"consultations", "prescriptions"}) {
            Map<String, Long> byDay = new TreeMap<>();
            Map<String, Long> byMonth = new TreeMap<>();
            long year = 0;
            for (JsonElement e : s.array("storeDailyCounts")) {
                JsonObject r = e.getAsJsonObject();
                String date = r.get("date").getAsString();
                if (r.get("store_id").getAsString().equals(storeId) && date.startsWith(today.substring(0, 4))) {
                    long n = r.get(figure).getAsLong();
                    byDay.merge(date, n, Long::sum);
                    byMonth.merge(date.substring(0, 7), n, Long::sum);
                    year += n;
                }
            }
            JsonObject f = new JsonObject();
            f.addProperty("total_day", String.valueOf(byDay.getOrDefault(today, 0L)));
            f.addProperty("total_month", String.valueOf(byMonth.getOrDefault(today.substring(0, 7), 0L)));
            f.addProperty("total_year", String.valueOf(year));
            f.add("day_time_count_volist", counts(byDay));
            f.add("month_time_count_volist", counts(byMonth));
            data.add(figure.equals("consultations") ? "consultation_data" : "prescription_data", f);
        }
        return data;
    }

    private static JsonArray counts(Map<String, Long> totals) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Long> e : totals.entrySet()) {
            JsonObject c = new JsonObject();
            c.addProperty("day_time", e.getKey());
            c.addProperty("total", String.valueOf(e.getValue()));
            out.add(c);
        }
        return out;
    }

    /** Stores or doctors by their total over the days that start with the period, highest first. */
    private static JsonArray ranking(JsonArray records, String who, String figure, String period) {
        Map<String, JsonObject> totals = new LinkedHashMap<>();
        for (JsonElement e : records) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("date").getAsString().startsWith(period)) {
                continue;
            }
            String key = who.equals("store") ? r.get("store_id").getAsString() : r.get("doctor_name").getAsString();
            JsonObject row = totals.computeIfAbsent(key, k -> {
                JsonObject o = new JsonObject();
                if (who.equals("store")) {
                    o.addProperty("store_id", r.get("store_id").getAsString());
                    o.addProperty("store_name", r.get("store_name").getAsString());
                } else {
                    o.addProperty("doctor_name", r.get("doctor_name").getAsString());
                    o.addProperty("hospital_name", r.get("hospital_name").getAsString());
                }
                o.addProperty("total", 0L);
                return o;
            });
            row.addProperty("total", row.get("total").getAsLong() + r.get(figure).getAsLong());
        }
        List<JsonObject> rows = new ArrayList<>(totals.values());
        rows.sort((a, b) -> Long.compare(b.get("total").getAsLong(), a.get("total").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            row.addProperty("total", row.get("total").getAsString());
            out.add(row);
        }
        return out;
    }
}
