package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Predicate;

/**
 * The workbench counts of a drugstore (HomeFragment): each card's figures count what its list
 * shows under the tabs they name, from the same state and by the same status.
 */
class Home {

    static void register(StubServer s) {
        s.route("/api/statistic/home/count", req -> {
            String userId = MainScreen.loggedIn(s, req).get("user_id").getAsString();
            String storeId = req.param("drugstore_id");
            if (Dashboard.storeName(s, storeId).isEmpty()) {
                throw new StubServer.Fail(1101, "药店不存在");
            }
            JsonObject counts = new JsonObject();
            // 申请中心: 待制作, 制作中 (in review or rejected), 已取消
            counts.addProperty("need_create_count", count(s, "vipApplications", a -> VipOrders.applyTab(a, 1)));
            counts.addProperty("creating_count", count(s, "vipApplications", a -> VipOrders.applyTab(a, 2) || VipOrders.applyTab(a, 3)));
            counts.addProperty("apply_cancel_count", count(s, "vipApplications", a -> VipOrders.applyTab(a, 5)));
            // 审核中心: the user's orders to review, by audit_status
            for (String[] tab : new String[][]{{"need_audit_count", "1"}, {"audit_fail_count", "3"}, {"audit_success_count", "2"}}) {
                counts.addProperty(tab[0], count(s, "vipOrders", o -> o.get("audit_user_id").getAsString().equals(userId)
                        && o.get("audit_status").getAsString().equals(tab[1])));
            }
            // 订单中心: the user's orders under 已驳回, 待付款, 待就诊
            String[] orderTabs = {"order_audit_fail", "order_need_pay_count", "order_medical_count"};
            for (int i = 0; i < orderTabs.length; i++) {
                int tab = i + 2;
                counts.addProperty(orderTabs[i], count(s, "vipOrders", o -> o.get("create_user").getAsString().equals(userId)
                        && VipOrders.orderTab(o, tab)));
            }
            // 审方 / 调配 / 核对: the store's prescriptions by the stage's status
            for (String stage : Prescriptions.STAGES) {
                Predicate<JsonObject> ofStore = p -> p.get("storeId").getAsString().equals(storeId);
                counts.addProperty("prescription_not_" + stage, count(s, "prescriptions", ofStore.and(p -> "1".equals(p.get(stage + "Status").getAsString()))));
                counts.addProperty("prescription_" + stage + "_fail", count(s, "prescriptions", ofStore.and(p -> "3".equals(p.get(stage + "Status").getAsString()))));
                counts.addProperty("prescription_" + stage + "_success", count(s, "prescriptions", ofStore.and(p -> "2".equals(p.get(stage + "Status").getAsString()))));
            }
            // 处方中心: the store's records 已完成 and 已驳回; none is ever voided (已作废)
            for (String[] tab : new String[][]{{"prescription_finish", "3"}, {"prescription_fail", "4"}}) {
                counts.addProperty(tab[0], count(s, "prescriptions", p -> p.get("storeId").getAsString().equals(storeId)
                        && Prescriptions.row(p).get("prescriptionStatus").getAsString().equals(tab[1])));
            }
            counts.addProperty("prescription_cancel", 0);
            // 问诊中心: the store's consultations 待接诊, 问诊中, 已开方
            for (String[] tab : new String[][]{{"inquiry_un_clinical", "1"}, {"inquiry_clinicaling", "2"}, {"inquiry_added_prescription", "5"}}) {
                counts.addProperty(tab[0], count(s, "consultations", c -> Consultations.inStore(s, c, storeId)
                        && c.get("status").getAsString().equals(tab[1])));
            }
            // 发药中心, 自动审方确认, 更换手机号审核
            counts.addProperty("un_dispense", count(s, "storeOrders", o -> o.get("status").getAsInt() == 1));
            counts.addProperty("dispensed", count(s, "storeOrders", o -> o.get("status").getAsInt() == 2));
            counts.addProperty("auto_audit_un_confirm", count(s, "autoAuditPrescriptions", a -> a.get("auto_audit_state").getAsInt() == 0));
            counts.addProperty("auto_audit_confirmed", count(s, "autoAuditPrescriptions", a -> a.get("auto_audit_state").getAsInt() == 1));
            counts.addProperty("unbind_not_approval", count(s, "unbindApplies", a -> a.get("status").getAsInt() == 1));
            counts.addProperty("unbind_audit_fail", count(s, "unbindApplies", a -> a.get("status").getAsInt() == 3));
            counts.addProperty("unbind_approval_success", count(s, "unbindApplies", a -> a.get("status").getAsInt() == 2));
            return counts;
        });
    }

    private static int count(StubServer s, String list, Predicate<JsonObject> shown) {
        int n = 0;
        for (JsonElement e : s.array(list)) {
            if (shown.test(e.getAsJsonObject())) {
                n++;
            }
        }
        return n;
    }
}
