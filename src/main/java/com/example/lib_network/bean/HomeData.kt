/*
 * Holds a flat snapshot of integer counts, one per status bucket, covering applications, audits,
 * orders, prescription approval, dispensing, deployment and checking, unbinding, inquiries and
 * auto-audit confirmation. No field has a default, so every count must be supplied to build one.
 */
package com.example.lib_network.bean

/**
 * Each field is a non-null mutable Int, so counts can change in place, and the generated equals
 * and copy cover all of them.
 */
data class HomeData(
    // 申请撤销
    var apply_cancel_count: Int,

    // 审核失败
    var audit_fail_count: Int,

    // 审核通过
    var audit_success_count: Int,

    // 草稿
    var creating_count: Int,

    var need_audit_count: Int,
    var need_create_count: Int,

    // 审方失败
    var order_audit_fail: Int,

    // 药师待审方
    var order_medical_count: Int,

    // 待支付
    var order_need_pay_count: Int,

    // 待审核
    var prescription_not_approval: Int,

    // 审方失败
    var prescription_approval_fail: Int,

    // 已审方成功、未配方
    var prescription_approval_success: Int,

    // 配方未出库
    var prescription_not_deploy: Int,
    // 配方出库失败，待重新出库
    var prescription_deploy_fail: Int,
    // 配方出库成功
    var prescription_deploy_success: Int,

    // 配方未审方
    var prescription_not_check: Int,
    // 配方审方失败，待重新配方
    var prescription_check_fail: Int,
    // 配方审方成功
    var prescription_check_success: Int,

    var inquiry_added_prescription: Int,
    var inquiry_clinicaling: Int,
    var inquiry_un_clinical: Int,

    // 已撤销
    var prescription_cancel: Int,
    // 处方失败
    var prescription_fail: Int,
    // 处方完成
    var prescription_finish: Int,

    var unbind_not_approval: Int,

    var unbind_approval_success: Int,

    var unbind_audit_fail: Int,

    // 未配出库
    var un_dispense: Int,

    // 已配出库
    var dispensed: Int,

    // 待确认
    var auto_audit_un_confirm: Int,
    // 已确认
    var auto_audit_confirmed: Int
)
