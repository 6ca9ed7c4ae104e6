package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stock moves and shelving records. A move takes stock records of one chest
 * ("stocks", see Inventory) to another: each moved quantity leaves its record and joins the
 * record of the same drug and batch at the target chest, or a new one. "moves" keeps the moves;
 * "upLowShelves" the shelving records, of which a partly done off-shelving (status 1) can be
 * returned: its rest goes to another location by a move, and the record is done (status 2).
 * The lists' "storageCode" filter is the location the screens send under that name: a storage
 * or a chest.
 */
class Moves {

    static void register(StubServer s) {
        s.route("/operation/app-move/directory", req -> Inventory.directory(s, req));
        s.route("/operation/app-move/selectDrug", req -> {
            String hospitalCode = req.param("hospitalCode");
            String name = req.param("drugName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : Inventory.stocks(s, hospitalCode, null, req.param("drugstoreCode"), req.param("chestCode"))) {
                JsonObject drug = Inventory.drug(s, hospitalCode, record.get("drugCode").getAsString());
                if (record.get("drugStock").getAsInt() <= 0 || req.param("storageCode") != null && !req.param("storageCode").equals(record.get("storageCode").getAsString())
                        || name != null && !name.isEmpty() && !drug.get("drugName").getAsString().contains(name)) {
                    continue;
                }
                JsonObject row = record.deepCopy();
                for (String key : new String[]{"drugName", "commonName", "drugSpecifications", "packingUnit"}) {
                    row.add(key, drug.get(key));
                }
                row.addProperty("drugImageUrl", "");
                row.addProperty("maxMoveStock", record.get("drugStock").getAsInt());
                row.addProperty("currentCount", 0);
                rows.add(row);
            }
            return Hospital.page(rows, req);
        });
        s.route("/operation/app-move/save", req -> move(s, req));
        s.route("/operation/app-move/movePage", req -> {
            String hospitalCode = req.param("hospitalCode");
            String store = req.param("drugstoreCode");
            String location = req.param("storageCode");
            String name = req.param("drugName");
            Date start = Hospital.parse(req.param("moveTimeStart"));
            Date end = Hospital.parse(req.param("moveTimeEnd"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : Hospital.filter(s.array("moves"), m -> m.get("hospitalCode").getAsString().equals(hospitalCode))) {
                Date at = Hospital.parse(m.get("moveTime").getAsString());
                if (store != null && !store.equals(m.get("beforeDrugstoreCode").getAsString()) && !store.equals(m.get("afterDrugstoreCode").getAsString())
                        || location != null && !at(m, "before", location) && !at(m, "after", location)
                        || name != null && !m.getAsJsonArray("moveDrugList").toString().contains(name)
                        || start != null && at.before(start)
                        || end != null && at.getTime() >= end.getTime() + Hospital.DAY) {
                    continue;
                }
                rows.add(m);
            }
            Hospital.sort(rows, req);
            return paged(rows, req);
        });

        s.route("/operation/upLowShelve/page", req -> {
            String hospitalCode = req.param("hospitalCode");
            String status = req.param("status");
            String chestName = req.param("chestName");
            String store = req.param("drugstoreCode");
            String location = req.param("storageCode");
            Date start = Hospital.parse(req.param("startDate"));
            Date end = Hospital.parse(req.param("endDate"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : Hospital.filter(s.array("upLowShelves"), r -> r.get("hospitalCode").getAsString().equals(hospitalCode))) {
                Date at = Hospital.parse(r.get("createTime").getAsString());
                if (status != null && !status.equals(r.get("status").getAsString())
                        || chestName != null && !r.get("chestName").getAsString().contains(chestName)
                        || store != null && !store.equals(r.get("drugstoreCode").getAsString())
                        || location != null && !location.equals(r.get("storageCode").getAsString()) && !location.equals(r.get("chestCode").getAsString())
                        || start != null && at.before(start)
                        || end != null && at.getTime() >= end.getTime() + Hospital.DAY) {
                    continue;
                }
                rows.add(shelving(s, r));
            }
            Hospital.sort(rows, req);
            return paged(rows, req);
        });
        s.route("/operation/upLowShelve/move", req -> {
            JsonObject record = Hospital.find(s.array("upLowShelves"), "orderNo", req.param("orderNo"));
            if (record == null || !record.get("hospitalCode").getAsString().equals(Hospital.hospitalCode(Hospital.user(s, req)))) {
                throw new StubServer.Fail(2501, "上下架记录不存在");
            }
            if (record.get("status").getAsInt() != 1) {
                throw new StubServer.Fail(2502, "该记录无需退回");
            }
            if (!record.get("chestCode").getAsString().equals(req.param("beforeChestCode"))) {
                throw new StubServer.Fail(2503, "移货前货位与记录不符");
            }
            JsonObject move = move(s, req);
            record.addProperty("status", 2);
            record.addProperty("relationalMove", move.get("moveCode").getAsString());
            return move;
        });
    }

    /** Applies a move of the request's drugList between its before and after chests; the new move. */
    static JsonObject move(StubServer s, StubServer.Req req) {
        JsonObject user = Hospital.user(s, req);
        String hospitalCode = Hospital.hospitalCode(user);
        JsonObject before = location(s, hospitalCode, req.param("beforeDrugstoreCode"), req.param("beforeStorageCode"), req.param("beforeChestCode"));
        JsonObject after = location(s, hospitalCode, req.param("afterDrugstoreCode"), req.param("afterStorageCode"), req.param("afterChestCode"));
        if (before.get("chestCode").equals(after.get("chestCode"))) {
            throw new StubServer.Fail(2402, "移货前后货位相同，请重新选择");
        }
        JsonArray drugs = req.body.getAsJsonArray("drugList");
        if (drugs == null || drugs.size() == 0) {
            throw new StubServer.Fail(2403, "请选择药品");
        }
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : drugs) {
            JsonObject d = e.getAsJsonObject();
            JsonObject record = Hospital.find(s.array("stocks"), "inventoryCode", d.get("inventoryCode").getAsString());
            int number = d.get("moveNumber").getAsInt();
            if (record == null || !record.get("chestCode").equals(before.get("chestCode"))) {
                throw new StubServer.Fail(2404, "药品不在移货前货位");
            }
            if (number <= 0 || number > record.get("drugStock").getAsInt()) {
                throw new StubServer.Fail(2405, "移货数量超出库存");
            }
            records.add(record);
        }
        JsonArray moved = new JsonArray();
        for (int i = 0; i < records.size(); i++) {
            JsonObject record = records.get(i);
            int number = drugs.get(i).getAsJsonObject().get("moveNumber").getAsInt();
            record.addProperty("drugStock", record.get("drugStock").getAsInt() - number);
            JsonObject target = null;
            for (JsonObject r : Hospital.filter(s.array("stocks"), r -> r.get("chestCode").equals(after.get("chestCode"))
                    && r.get("drugCode").equals(record.get("drugCode")) && r.get("producedBatchNumber").equals(record.get("producedBatchNumber")))) {
                target = r;
            }
            if (target == null) {
                target = record.deepCopy();
                target.addProperty("id", nextId(s.array("stocks")));
                target.addProperty("inventoryCode", String.format("I%04d", target.get("id").getAsInt()));
                target.addProperty("drugstoreCode", after.get("drugstoreCode").getAsString());
                target.addProperty("storageCode", after.get("storageCode").getAsString());
                target.addProperty("chestCode", after.get("chestCode").getAsString());
                target.addProperty("drugStock", 0);
                target.addProperty("transitStock", 0);
                s.array("stocks").add(target);
            }
            target.addProperty("drugStock", target.get("drugStock").getAsInt() + number);
            JsonObject drug = Inventory.drug(s, hospitalCode, record.get("drugCode").getAsString());
            JsonObject line = new JsonObject();
            line.addProperty("id", record.get("id").getAsInt());
            line.addProperty("moveNumber", number);
            for (String key : new String[]{"drugCode", "purchasePlanNo", "producedBatchNumber", "inventoryCode"}) {
                line.add(key, record.get(key));
            }
            for (String key : new String[]{"drugName", "commonName", "drugSpecifications", "packingUnit"}) {
                line.add(key, drug.get(key));
            }
            moved.add(line);
        }
        JsonObject move = new JsonObject();
        move.addProperty("moveCode", String.format("YH%06d", s.array("moves").size() + 1));
        move.addProperty("hospitalCode", hospitalCode);
        move.addProperty("moveTime", Hospital.now());
        move.addProperty("createTime", Hospital.now());
        move.addProperty("operatorName", user.get("trueName").getAsString());
        for (String side : new String[]{"before", "after"}) {
            JsonObject at = side.equals("before") ? before : after;
            move.addProperty(side + "DrugstoreCode", at.get("drugstoreCode").getAsString());
            move.addProperty(side + "DrugstoreName", at.get("drugstoreName").getAsString());
            move.addProperty(side + "StorageCode", at.get("storageCode").getAsString());
            move.addProperty(side + "StorageName", at.get("storageName").getAsString());
            move.addProperty(side + "ChestCode", at.get("chestCode").getAsString());
            move.addProperty(side + "ChestName", at.get("chestName").getAsString());
        }
        move.add("moveDrugList", moved);
        s.array("moves").add(move);
        return move;
    }

    /** {drugstore, storage, chest} codes and names of a chest of the hospital. */
    private static JsonObject location(StubServer s, String hospitalCode, String storeCode, String storageCode, String chestCode) {
        for (JsonObject store : Hospital.filter(s.array("drugstores"), d -> d.get("hospitalCode").getAsString().equals(hospitalCode)
                && d.get("drugstoreCode").getAsString().equals(storeCode))) {
            for (JsonElement e : store.getAsJsonArray("storages")) {
                JsonObject storage = e.getAsJsonObject();
                JsonObject chest = Hospital.find(storage.getAsJsonArray("chests"), "chestCode", chestCode);
                if (storage.get("storageCode").getAsString().equals(storageCode) && chest != null) {
                    JsonObject at = new JsonObject();
                    at.addProperty("drugstoreCode", storeCode);
                    at.addProperty("drugstoreName", store.get("drugstoreName").getAsString());
                    at.addProperty("storageCode", storageCode);
                    at.addProperty("storageName", storage.get("storageName").getAsString());
                    at.addProperty("chestCode", chestCode);
                    at.addProperty("chestName", chest.get("chestName").getAsString());
                    return at;
                }
            }
        }
        throw new StubServer.Fail(2401, "请选择货位");
    }

    private static boolean at(JsonObject move, String side, String location) {
        return location.equals(move.get(side + "StorageCode").getAsString()) || location.equals(move.get(side + "ChestCode").getAsString());
    }

    /** A shelving record as the list shows it: its counts, its drugs, and the move it led to. */
    private static JsonObject shelving(StubServer s, JsonObject record) {
        JsonObject r = record.deepCopy();
        JsonArray drugs = r.getAsJsonArray("drugList");
        r.remove("drugList");
        r.addProperty("types", drugs.size());
        r.addProperty("totals", Hospital.sum(drugs, "putawayNum"));
        JsonObject details = new JsonObject();
        for (String key : new String[]{"chestName", "createTime", "drugstoreName", "operatorName", "operateType", "storageName"}) {
            details.add(key, record.get(key));
        }
        details.add("drugList", drugs);
        r.add("drugDetails", details);
        if (r.has("relationalMove")) {
            JsonObject move = Hospital.find(s.array("moves"), "moveCode", r.get("relationalMove").getAsString()).deepCopy();
            JsonArray lines = move.remove("moveDrugList").getAsJsonArray();
            for (JsonElement line : lines) {
                line.getAsJsonObject().add("putawayNum", line.getAsJsonObject().get("moveNumber"));
                line.getAsJsonObject().add("realNum", line.getAsJsonObject().get("moveNumber"));
            }
            move.add("drugList", lines);
            r.add("moveDetail", move);
        }
        return r;
    }

    private static JsonObject paged(List<JsonObject> rows, StubServer.Req req) {
        JsonObject data = Hospital.page(rows, req);
        int size = req.param("pageSize") == null ? 20 : Integer.parseInt(req.param("pageSize"));
        data.addProperty("current", req.param("current") == null ? 1 : Integer.parseInt(req.param("current")));
        data.addProperty("pageSize", size);
        data.addProperty("totalPage", (rows.size() + size - 1) / size);
        return data;
    }

    private static int nextId(JsonArray list) {
        int id = 1;
        for (JsonElement e : list) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        return id;
    }
}
