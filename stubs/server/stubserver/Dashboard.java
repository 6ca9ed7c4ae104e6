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

/**
 * The store data dashboard: today's figures computed from the store's prescriptions and
 * consultations, each compared with the day before, which is the store's latest record in
 * storeDailyCounts; drug names, classes, units and approval numbers from the storeDrugs catalogue.
 */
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
            JsonObject yesterday = yesterday(s, req.param("store_id"));
            Map<String, Integer> yesterdayClasses = classCounts(s, yesterdayDrugs(yesterday));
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
            // Customer flow: the visitor of each prescription, and each consultation whose patient got
            // no prescription that day.
            int clinics = 0;
            for (JsonObject p : prescriptions) {
                clinicHours[Instant.ofEpochSecond(p.get("addtime").getAsLong()).atZone(ZoneId.of("Asia/Shanghai")).getHour()]++;
                clinics++;
            }
            for (JsonElement e : s.array("consultations")) {
                JsonObject c = e.getAsJsonObject();
                if (Consultations.inStore(s, c, req.param("store_id")) && !prescribed(prescriptions, c)) {
                    clinicHours[Integer.parseInt(c.get("orderTime").getAsString().substring(11, 13))]++;
                    clinics++;
                }
            }
            int drugSales = sum(drugs);
            JsonObject today = new JsonObject();
            today.addProperty("prescriptionNum", prescriptions.size());
            change(today, "prescriptionNum", prescriptions.size(), yesterday.get("prescriptions").getAsInt());
            today.addProperty("drugSaleNum", drugSales);
            change(today, "drugSaleNum", drugSales, sum(yesterdayDrugs(yesterday)));
            today.addProperty("drugClassifySaleNum", classes.size());
            change(today, "drugClassifySaleNum", classes.size(), yesterdayClasses.size());
            today.addProperty("clinicNum", clinics);
            change(today, "clinicNum", clinics, yesterday.get("consultations").getAsInt());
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
                // The bare number: the tab adds the "%".
                profile.addProperty("age_" + bins[i] + "_per", String.valueOf(prescriptions.isEmpty() ? 0 : ages[i] * 100 / prescriptions.size()));
            }
            JsonObject data = new JsonObject();
            data.add("todayStatistics", today);
            data.add("storeDrugSaleRanks", drugRanks(s, drugs));
            data.add("storeDrugClassifyRanks", classRanks(classes, yesterdayClasses));
            data.add("storePrescriptionHours", prescriptionHourList);
            data.add("storeClinicHours", clinicHourList);
            data.add("storeHours", storeHours);
            data.add("userProfileDay", profile);
            JsonObject index = new JsonObject();
            index.add("data", data);
            return index;
        });
        s.route("/api/statistic/getStoreDrugSaleDayRank", req ->
                page(drugRanks(s, drugCounts(prescriptions(s, req.param("store_id")), req.param("drug_name"))), req));
        s.route("/api/statistic/getStoreDrugClassifyRank", req -> {
            JsonArray all = classRanks(classCounts(s, drugCounts(prescriptions(s, req.param("store_id")), null)),
                    classCounts(s, yesterdayDrugs(yesterday(s, req.param("store_id")))));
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

    /** The store's prescriptions (null: every store's). */
    static List<JsonObject> prescriptions(StubServer s, String storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.array("prescriptions")) {
            if (storeId == null || e.getAsJsonObject().get("storeId").getAsString().equals(storeId)) {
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
        drugs.forEach((drug, n) -> counts.merge(catalogue(s, drug, "classifyName", "其他"), n, Integer::sum));
        return counts;
    }

    static String catalogue(StubServer s, String drug, String key, String otherwise) {
        JsonObject drugs = s.state.getAsJsonObject("storeDrugs");
        return drugs.has(drug) ? drugs.getAsJsonObject(drug).get(key).getAsString() : otherwise;
    }

    /** The store's latest daily record, which stands for the day before today (none: all zero). */
    static JsonObject yesterday(StubServer s, String storeId) {
        JsonObject latest = null;
        for (JsonElement e : s.array("storeDailyCounts")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("store_id").getAsString().equals(storeId)
                    && (latest == null || r.get("date").getAsString().compareTo(latest.get("date").getAsString()) > 0)) {
                latest = r;
            }
        }
        if (latest == null) {
            latest = new JsonObject();
            latest.addProperty("prescriptions", 0);
            latest.addProperty("consultations", 0);
        }
        return latest;
    }

    static Map<String, Integer> yesterdayDrugs(JsonObject record) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        if (record.has("drugSales")) {
            record.getAsJsonObject("drugSales").entrySet().forEach(e -> counts.put(e.getKey(), e.getValue().getAsInt()));
        }
        return counts;
    }

    /** Whether a prescription of the store went to the consultation's patient on its day. */
    static boolean prescribed(List<JsonObject> prescriptions, JsonObject consultation) {
        for (JsonObject p : prescriptions) {
            if (p.get("patientAccId").getAsString().equals(consultation.get("patientAccId").getAsString())
                    && Prescriptions.day(p.get("addtime").getAsLong()).equals(consultation.get("orderTime").getAsString().substring(0, 10))) {
                return true;
            }
        }
        return false;
    }

    static int sum(Map<String, Integer> counts) {
        return counts.values().stream().mapToInt(Integer::intValue).sum();
    }

    /** The change from the day before as the tab shows it: the percentage, and 1 up, 2 down, 0 the same. */
    static void change(JsonObject row, String key, int now, int before) {
        // From nothing the rise counts as 100%.
        int percent = before == 0 ? (now == 0 ? 0 : 100) : Math.round(Math.abs(now - before) * 100f / before);
        row.addProperty(key + "Change", percent + "%");
        row.addProperty(key + "ChangeType", now > before ? 1 : now < before ? 2 : 0);
    }

    /** Drug rows: the store's sales, the market's (every store's), the store's share and the catalogue's data. */
    static JsonArray drugRanks(StubServer s, Map<String, Integer> drugs) {
        Map<String, Integer> market = drugCounts(prescriptions(s, null), null);
        JsonArray rows = ranks(drugs, "drugName", "drugSaleNum");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            String drug = row.get("drugName").getAsString();
            int marketSales = market.getOrDefault(drug, 0);
            row.addProperty("marketSaleNum", marketSales);
            row.addProperty("marketRatio", marketSales == 0 ? 0 : row.get("drugSaleNum").getAsInt() * 100 / marketSales);
            row.addProperty("approvalNo", catalogue(s, drug, "approvalNo", ""));
            row.addProperty("drugUnit", catalogue(s, drug, "drugUnit", ""));
        }
        return rows;
    }

    /** Class rows with yesterday's sales and rank (0 when not sold yesterday) and the changes. */
    static JsonArray classRanks(Map<String, Integer> classes, Map<String, Integer> yesterdayClasses) {
        Map<String, Integer> yesterdayRanks = new LinkedHashMap<>();
        for (JsonElement e : ranks(yesterdayClasses, "classifyName", "drugSaleNum")) {
            yesterdayRanks.put(e.getAsJsonObject().get("classifyName").getAsString(), e.getAsJsonObject().get("rankSort").getAsInt());
        }
        JsonArray rows = ranks(classes, "classifyName", "drugSaleNum");
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            String name = row.get("classifyName").getAsString();
            int rank = row.get("rankSort").getAsInt();
            int yesterdayRank = yesterdayRanks.getOrDefault(name, 0);
            row.addProperty("yesDrugSaleNum", yesterdayClasses.getOrDefault(name, 0));
            row.addProperty("yesRankSort", yesterdayRank);
            change(row, "drugSaleNum", row.get("drugSaleNum").getAsInt(), yesterdayClasses.getOrDefault(name, 0));
            // A rank rises as its number falls.
            row.addProperty("rankSortChange", String.valueOf(yesterdayRank == 0 ? 0 : Math.abs(rank - yesterdayRank)));
            row.addProperty("rankSortChangeType", yesterdayRank == 0 || rank == yesterdayRank ? 0 : rank < yesterdayRank ? 1 : 2);
        }
        return rows;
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
