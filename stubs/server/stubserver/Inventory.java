package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The hospital's drug catalogue and its stock. "hospitalDrugs" is the catalogue,
 * "drugCategories" and "drugCategoryParents" its categories and types, "drugstores" the locations
 * (drugstore, storage, chest) and "stocks" one record per drug and batch in a chest; every stock
 * figure is summed from these records.
 */
class Inventory {

    static void register(StubServer s) {
        s.route("/operation/hospitalDrug/page", req -> {
            String name = req.param("drugName");
            String enabled = req.param("enabled");
            String category = req.param("categoryCode");
            String drugCode = req.param("drugCode");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject drug : drugs(s, req.param("hospitalCode"))) {
                if (name != null && !(drug.get("drugName").getAsString().contains(name) || drug.get("commonName").getAsString().contains(name))
                        || enabled != null && !enabled.equals(drug.get("enabled").getAsString())
                        || category != null && !category.equals(drug.get("categoryCode").getAsString())
                        || drugCode != null && !drugCode.equals(drug.get("drugCode").getAsString())) {
                    continue;
                }
                rows.add(withCategory(s, drug));
            }
            Hospital.sort(rows, req);
            return Hospital.page(rows, req);
        });
        s.route("/operation/hospitalDrug/categoryList", req -> {
            String parent = req.param("parentCode");
            JsonArray list = new JsonArray();
            for (JsonObject c : Hospital.filter(s.array("drugCategories"), c -> parent == null || parent.equals(c.get("parentCode").getAsString()))) {
                JsonObject item = c.deepCopy();
                item.addProperty("parentName", Hospital.find(s.array("drugCategoryParents"), "parentCode", c.get("parentCode").getAsString()).get("parentName").getAsString());
                list.add(item);
            }
            return list;
        });
        s.route("/operation/hospitalDrug/parentlist", req -> s.array("drugCategoryParents"));

        s.route("/operation/app-inventory/directory", req -> directory(s, req));
        s.route("/operation/app-inventory/byDrug/page", req -> {
            String keyword = req.param("drugNameAppNum");
            String category = req.param("categoryCode");
            String hospitalCode = req.param("hospitalCode");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject drug : drugs(s, hospitalCode)) {
                if (keyword != null && !keyword.isEmpty() && !(drug.get("drugName").getAsString().contains(keyword)
                        || drug.get("commonName").getAsString().contains(keyword) || drug.get("approvalNumber").getAsString().contains(keyword))
                        || category != null && !category.equals(drug.get("categoryCode").getAsString())) {
                    continue;
                }
                JsonObject row = new JsonObject();
                for (String key : new String[]{"drugCode", "drugName", "commonName", "drugSpecifications", "approvalNumber", "hospitalCode"}) {
                    row.add(key, drug.get(key));
                }
                row.addProperty("categoryName", withCategory(s, drug).get("categoryName").getAsString());
                row.addProperty("sumInventory", sum(stocks(s, hospitalCode, drug.get("drugCode").getAsString(), null, null), "drugStock"));
                rows.add(row);
            }
            return Hospital.page(rows, req);
        });
        s.route("/operation/app-inventory/byDrug/detail", req -> {
            String hospitalCode = req.param("hospitalCode");
            String drugCode = req.param("drugCode");
            JsonArray list = new JsonArray();
            for (JsonObject store : Hospital.filter(s.array("drugstores"), d -> d.get("hospitalCode").getAsString().equals(hospitalCode))) {
                List<JsonObject> inStore = stocks(s, hospitalCode, drugCode, store.get("drugstoreCode").getAsString(), null);
                if (inStore.isEmpty()) {
                    continue;
                }
                JsonArray chests = new JsonArray();
                for (JsonObject chest : chests(store)) {
                    List<JsonObject> inChest = stocks(s, hospitalCode, drugCode, null, chest.get("chestCode").getAsString());
                    if (!inChest.isEmpty()) {
                        JsonObject c = new JsonObject();
                        c.addProperty("chestName", chest.get("chestName").getAsString());
                        c.addProperty("chestDrugNum", sum(inChest, "drugStock"));
                        c.addProperty("transitStock", sum(inChest, "transitStock"));
                        c.addProperty("sumStock", sum(inChest, "drugStock") + sum(inChest, "transitStock"));
                        chests.add(c);
                    }
                }
                JsonObject kuCun = new JsonObject();
                kuCun.addProperty("drugstoreName", store.get("drugstoreName").getAsString());
                kuCun.addProperty("drugstoreDrugNum", sum(inStore, "drugStock"));
                kuCun.add("chestList", chests);
                list.add(kuCun);
            }
            return list;
        });
        s.route("/operation/app-inventory/byStore/list", req -> {
            String hospitalCode = req.param("hospitalCode");
            String code = req.param("drugstoreCode");
            String name = req.param("drugstoreName");
            JsonArray list = new JsonArray();
            Set<String> drugs = new LinkedHashSet<>();
            for (JsonObject store : Hospital.filter(s.array("drugstores"), d -> d.get("hospitalCode").getAsString().equals(hospitalCode))) {
                if (code != null && !code.isEmpty() && !code.equals(store.get("drugstoreCode").getAsString())
                        || name != null && !store.get("drugstoreName").getAsString().contains(name)) {
                    continue;
                }
                List<JsonObject> inStore = stocks(s, hospitalCode, null, store.get("drugstoreCode").getAsString(), null);
                JsonObject row = new JsonObject();
                row.addProperty("drugstoreCode", store.get("drugstoreCode").getAsString());
                row.addProperty("drugstoreName", store.get("drugstoreName").getAsString());
                row.addProperty("drugstoreDrugNum", sum(inStore, "drugStock"));
                row.addProperty("storeDrugCategoryNum", drugCodes(inStore).size());
                drugs.addAll(drugCodes(inStore));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("hospitalCode", hospitalCode);
            data.addProperty("drugStoreNum", list.size());
            data.addProperty("drugCategoryNum", drugs.size());
            data.add("drugStoreDrugList", list);
            return data;
        });
        s.route("/operation/app-inventory/byStore/detail", req -> {
            String hospitalCode = req.param("hospitalCode");
            String chestCode = req.param("chestCode");
            String name = req.param("drugName");
            List<JsonObject> records = stocks(s, hospitalCode, null, req.param("drugstoreCode"),
                    chestCode == null || chestCode.isEmpty() ? null : chestCode);
            Map<String, JsonObject> byDrug = new LinkedHashMap<>();
            for (JsonObject record : records) {
                JsonObject drug = drug(s, hospitalCode, record.get("drugCode").getAsString());
                if (name != null && !drug.get("drugName").getAsString().contains(name)) {
                    continue;
                }
                JsonObject row = byDrug.get(drug.get("drugCode").getAsString());
                if (row == null) {
                    row = new JsonObject();
                    for (String key : new String[]{"drugCode", "drugName", "commonName", "drugSpecifications", "drugDosageForm",
                            "packingUnit", "manufacturingEnterprise"}) {
                        row.add(key, drug.get(key));
                    }
                    row.addProperty("sumInventory", 0);
                    byDrug.put(drug.get("drugCode").getAsString(), row);
                }
                row.addProperty("sumInventory", row.get("sumInventory").getAsInt() + record.get("drugStock").getAsInt());
            }
            JsonArray list = new JsonArray();
            byDrug.values().forEach(list::add);
            return list;
        });
        s.route("/operation/app-inventory/byChest/list", req -> {
            String hospitalCode = req.param("hospitalCode");
            String storeCode = req.param("drugstoreCode");
            String chestCode = req.param("chestCode");
            String name = req.param("chestName");
            JsonArray list = new JsonArray();
            Set<String> drugs = new LinkedHashSet<>();
            for (JsonObject store : Hospital.filter(s.array("drugstores"), d -> d.get("hospitalCode").getAsString().equals(hospitalCode))) {
                if (storeCode != null && !storeCode.equals(store.get("drugstoreCode").getAsString())) {
                    continue;
                }
                for (JsonObject chest : chests(store)) {
                    if (chestCode != null && !chestCode.equals(chest.get("chestCode").getAsString())
                            || name != null && !chest.get("chestName").getAsString().contains(name)) {
                        continue;
                    }
                    List<JsonObject> inChest = stocks(s, hospitalCode, null, null, chest.get("chestCode").getAsString());
                    JsonObject row = new JsonObject();
                    row.addProperty("chestCode", chest.get("chestCode").getAsString());
                    row.addProperty("chestName", chest.get("chestName").getAsString());
                    row.addProperty("drugstoreCode", store.get("drugstoreCode").getAsString());
                    row.addProperty("chestDrugNum", sum(inChest, "drugStock"));
                    row.addProperty("chestDrugCategoryNum", drugCodes(inChest).size());
                    drugs.addAll(drugCodes(inChest));
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("hospitalCode", hospitalCode);
            data.addProperty("chestNum", list.size());
            data.addProperty("chestDrugCategorySumNum", drugs.size());
            data.add("chestDrugList", list);
            return data;
        });
    }

    /** The locations of the user's hospital: [{hospital, drugStoreList: [{storageList: [{chestList}]}]}]. */
    static JsonArray directory(StubServer s, StubServer.Req req) {
        JsonObject user = Hospital.user(s, req);
        String hospitalCode = Hospital.hospitalCode(user);
        JsonArray stores = new JsonArray();
        for (JsonObject store : Hospital.filter(s.array("drugstores"), d -> d.get("hospitalCode").getAsString().equals(hospitalCode))) {
            JsonObject d = new JsonObject();
            d.addProperty("drugstoreCode", store.get("drugstoreCode").getAsString());
            d.addProperty("drugstoreName", store.get("drugstoreName").getAsString());
            JsonArray storages = new JsonArray();
            for (JsonElement e : store.getAsJsonArray("storages")) {
                JsonObject storage = e.getAsJsonObject();
                JsonObject st = new JsonObject();
                st.addProperty("storageCode", storage.get("storageCode").getAsString());
                st.addProperty("storageName", storage.get("storageName").getAsString());
                st.add("chestList", storage.getAsJsonArray("chests").deepCopy());
                storages.add(st);
            }
            d.add("storageList", storages);
            stores.add(d);
        }
        JsonObject hospital = new JsonObject();
        hospital.addProperty("hospitalCode", hospitalCode);
        hospital.addProperty("hospitalName", user.getAsJsonObject("hospital").get("hospitalName").getAsString());
        hospital.add("drugStoreList", stores);
        JsonArray list = new JsonArray();
        list.add(hospital);
        return list;
    }

    static List<JsonObject> drugs(StubServer s, String hospitalCode) {
        return Hospital.filter(s.array("hospitalDrugs"), d -> d.get("hospitalCode").getAsString().equals(hospitalCode));
    }

    static JsonObject drug(StubServer s, String hospitalCode, String drugCode) {
        for (JsonObject d : drugs(s, hospitalCode)) {
            if (d.get("drugCode").getAsString().equals(drugCode)) {
                return d;
            }
        }
        throw new StubServer.Fail(2301, "药品不存在");
    }

    /** The catalogue entry with the names of its category and type. */
    private static JsonObject withCategory(StubServer s, JsonObject drug) {
        JsonObject out = drug.deepCopy();
        JsonObject category = Hospital.find(s.array("drugCategories"), "categoryCode", drug.get("categoryCode").getAsString());
        JsonObject parent = Hospital.find(s.array("drugCategoryParents"), "parentCode", category.get("parentCode").getAsString());
        out.addProperty("categoryName", category.get("categoryName").getAsString());
        out.addProperty("categoryParentCode", parent.get("parentCode").getAsString());
        out.addProperty("categoryParentName", parent.get("parentName").getAsString());
        return out;
    }

    /** The stock records of a hospital, narrowed by drug, drugstore and chest where given. */
    static List<JsonObject> stocks(StubServer s, String hospitalCode, String drugCode, String drugstoreCode, String chestCode) {
        return Hospital.filter(s.array("stocks"), r -> r.get("hospitalCode").getAsString().equals(hospitalCode)
                && (drugCode == null || drugCode.equals(r.get("drugCode").getAsString()))
                && (drugstoreCode == null || drugstoreCode.isEmpty() || drugstoreCode.equals(r.get("drugstoreCode").getAsString()))
                && (chestCode == null || chestCode.equals(r.get("chestCode").getAsString()))
                && r.get("drugStock").getAsInt() + r.get("transitStock").getAsInt() > 0);
    }

    static List<JsonObject> chests(JsonObject store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.getAsJsonArray("storages")) {
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("chests")) {
                out.add(c.getAsJsonObject());
            }
        }
        return out;
    }

    static int sum(List<JsonObject> rows, String key) {
        int total = 0;
        for (JsonObject r : rows) {
            total += r.get(key).getAsInt();
        }
        return total;
    }

    private static Set<String> drugCodes(List<JsonObject> rows) {
        Set<String> codes = new LinkedHashSet<>();
        for (JsonObject r : rows) {
            if (r.get("drugStock").getAsInt() > 0) {
                codes.add(r.get("drugCode").getAsString());
            }
        }
        return codes;
    }
}
