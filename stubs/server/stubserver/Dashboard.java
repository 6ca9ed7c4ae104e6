package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The store data dashboard (job 22): figures computed from the store's prescriptions and consultations. */
class Dashboard {

    static void register(StubServer s) {
        s.route("/api/statistic/getDrugstore", req -> {
            String account = s.tokens.get(req.token);
            JsonObject user = account == null ? null : Accounts.find(s, "drugstoreUsers", "account", account);
            if (user == null) {
                throw new StubServer.Fail(100, "暂无权限");
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", user.get("drugstore_id").getAsString());
            result.addProperty("name", user.get("drugstore_name").getAsString());
            JsonArray stores = new JsonArray();
            for (JsonElement e : s.array("retailStores")) {
                if (e.getAsJsonObject().get("company").getAsString().equals(user.get("company").getAsString())) {
                    stores.add(e);
                }
            }
            result.addProperty("store_count", String.valueOf(stores.size()));
            result.add("store_result", stores);
            return result;
        });
        s.route("/api/statistic/store/index", req -> {
            List<JsonObject> prescriptions = prescriptions(s, req.param("store_id"));
            Map<String, Integer> drugs = drugCounts(prescriptions, null);
            Map<String, Integer> classes = classCounts(s, drugs);
            int[] prescriptionHours = new int[24];
            int[] clinicHours = new int[24];
            JsonObject profile = new JsonObject();
            int[] ages = new int[10];
            int male = 0;
            for (JsonObject p : prescriptions) {
                prescriptionHours[Instant.ofEpochSecond(p.get("addtime").getAsLong()).atZone(ZoneId.of("Asia/Shanghai")).getHour()]++;
                if (p.get("patientSex").getAsInt() == 1) {
                    male++;
                }
                ages[Math.min(9, Math.max(0, (Integer.parseInt(p.get("patientAge").getAsString().replace("岁", "")) - 1) / 10))]++;
            }
            int clinics = 0;
            for (JsonElement e : s.array("consultations")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("storeName").getAsString().equals(storeName(s, req.param("store_id")))) {
                    clinicHours[Integer.parseInt(c.get("orderTime").getAsString().substring(11, 13))]++;
                    clinics++;
                }
            }
            JsonObject today = new JsonObject();
            today.addProperty("prescriptionNum", prescriptions.size());
            today.addProperty("drugSaleNum", drugs.values().stream().mapToInt(Integer::intValue).sum());
            today.addProperty("drugClassifySaleNum", classes.size());
            today.addProperty("clinicNum", clinics);
            JsonArray prescriptionHourList = new JsonArray();
            JsonArray clinicHourList = new JsonArray();
            JsonArray storeHours = new JsonArray();
            for (int h = 0; h < 24; h++) {
                JsonObject ph = new JsonObject();
                ph.addProperty("prescriptionNum", prescriptionHours[h]);
                prescriptionHourList.add(ph);
                JsonObject ch = new JsonObject();
                ch.addProperty("clinicNum", clinicHours[h]);
                clinicHourList.add(ch);
                JsonObject both = ph.deepCopy();
                both.addProperty("clinicNum", clinicHours[h]);
                storeHours.add(both);
            }
            profile.addProperty("sexMale", male);
            profile.addProperty("sexFemale", prescriptions.size() - male);
            profile.addProperty("totalPersonCount", prescriptions.size());
            String[] bins = {"0_10", "11_20", "21_30", "31_40", "41_50", "51_60", "61_70", "71_80", "81_90", "gt_90"};
            for (int i = 0; i < bins.length; i++) {
                profile.addProperty("age_" + bins[i], ages[i]);
                profile.addProperty("age_" + bins[i] + "_per", prescriptions.isEmpty() ? "0%" : (ages[i] * 100 / prescriptions.size()) + "%");
            }
            JsonObject data = new JsonObject();
            data.add("todayStatistics", today);
            data.add("storeDrugSaleRanks", ranks(drugs, "drugName", "drugSaleNum"));
            data.add("storeDrugClassifyRanks", ranks(classes, "classifyName", "drugSaleNum"));
            data.add("storePrescriptionHours", prescriptionHourList);
            data.add("storeClinicHours", clinicHourList);
            data.add("storeHours", storeHours);
            data.add("userProfileDay", profile);
            JsonObject index = new JsonObject();
            index.add("data", data);
            return index;
        });
        s.route("/api/statistic/getStoreDrugSaleDayRank", req ->
                page(ranks(drugCounts(prescriptions(s, req.param("store_id")), req.param("drug_name")), "drugName", "drugSaleNum"), req));
        s.route("/api/statistic/getStoreDrugClassifyRank", req -> {
            JsonArray all = ranks(classCounts(s, drugCounts(prescriptions(s, req.param("store_id")), null)), "classifyName", "drugSaleNum");
            JsonArray matching = new JsonArray();
            String keyword = req.param("classify_name");
            for (JsonElement e : all) {
                if (keyword == null || e.getAsJsonObject().get("classifyName").getAsString().contains(keyword)) {
                    matching.add(e);
                }
            }
            return page(matching, req);
        });
    }

    static String storeName(StubServer s, String storeId) {
        for (JsonElement e : s.array("retailStores")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(storeId)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    static List<JsonObject> prescriptions(StubServer s, String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.array("prescriptions")) {
            if (e.getAsJsonObject().get("storeId").getAsString().equals(storeId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** How often each drug was prescribed, optionally only drugs whose name holds the keyword. */
    static Map<String, Integer> drugCounts(List<JsonObject> prescriptions, String keyword) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : prescriptions) {
            for (JsonElement d : p.getAsJsonArray("drugs")) {
                if (keyword == null || d.getAsString().contains(keyword)) {
                    counts.merge(d.getAsString(), 1, Integer::sum);
                }
            }
        }
        return counts;
    }

    static Map<String, Integer> classCounts(StubServer s, Map<String, Integer> drugs) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonObject classes = s.state.getAsJsonObject("drugClasses");
        drugs.forEach((drug, n) -> counts.merge(classes.has(drug) ? classes.get(drug).getAsString() : "其他", n, Integer::sum));
        return counts;
    }

    /** Rows sorted by count, most first, numbered from 1. */
    static JsonArray ranks(Map<String, Integer> counts, String nameKey, String countKey) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray rows = new JsonArray();
        for (int i = 0; i < entries.size(); i++) {
            JsonObject row = new JsonObject();
            row.addProperty(nameKey, entries.get(i).getKey());
            row.addProperty(countKey, entries.get(i).getValue());
            row.addProperty("rankSort", i + 1);
            row.addProperty("drugUnit", "盒");
            rows.add(row);
        }
        return rows;
    }

    static JsonObject page(JsonArray rows, StubServer.Req req) {
        int size = Integer.parseInt(req.param("page_size"));
        int from = (Integer.parseInt(req.param("current")) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            list.add(rows.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.add("list", list);
        bean.addProperty("total", rows.size());
        JsonObject sale = new JsonObject();
        sale.add("data", bean);
        return sale;
    }
}
