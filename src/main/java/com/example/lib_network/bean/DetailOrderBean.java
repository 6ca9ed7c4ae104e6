/*
 * Holds one order's detail as plain data: order-level status codes, amounts, times and patient
 * fields, plus three lists of nested records for drug lines (Detail), pick-up slips (PickOrder)
 * and payments (Payment). Each field is private and read or replaced only through its getter and
 * setter, which do no checks, conversion or copying. Fields keep Java defaults until set, so every
 * String and List starts null and every int starts 0, and callers must null-check before use. The
 * three nested types are inner, not static, classes, so each instance is bound to an enclosing
 * DetailOrderBean.
 */
package com.example.lib_network.bean;

import java.util.List;

/**
 * Declares no constructor, so only the implicit no-argument one exists and a new instance has
 * every field at its default; equals is not overridden, so two beans holding the same values are
 * still unequal under equals.
 */
public class DetailOrderBean {
    /**
     * 场景
     */
    private int scene;
    /**
     * 发药时间
     */
    private String pickUpTime;
    /**
     * 处方ID
     */
    private String prescriptionId;
    /**
     * 退款申请理由
     */
    private String refundRemark;

    /**
     * 审方操作时间
     */
    private String approvalTime;
    /**
     * 审方医师
     */
    private String deployUserName;
    /**
     * 审方时间
     */
    private String deployTime;
    /**
     * Refund audit text as a plain String; it stays null until setRefundAuditRemark runs, and
     * nothing here requires it to be set together with refundAuditTime.
     */
    private String refundAuditRemark;
    /**
     * 退款申请时间
     */
    private String refundSubmitTime;
    /**
     * Like every time field in this class, kept as an unparsed String, so any ordering or date
     * arithmetic needs the caller to parse it in whatever format the setter received.
     */
    private String refundAuditTime;

    /**
     * 处方医师
     */
    private String doctorName;
    /**
     * 是否出箱
     */
    private int pickStatus;
    /**
     * Creation time follows the same rule: text only, null until set.
     */
    private String createTime;
    /**
     * Amounts are Strings rather than numbers, so no rounding or parsing happens here; adding
     * orderAmount to another amount needs explicit conversion, and an empty or non-numeric value
     * passes through unchanged.
     */
    private String orderAmount;
    /**
     * Payment has its own paidAmount per entry; this field is not computed from, or checked
     * against, the sum of those entries.
     */
    private String paidAmount;
    /**
     * 支付渠道
     */
    private String payTypes;
    /**
     * Stored exactly as given, with no format or length check.
     */
    private String patientMobile;
    /**
     * 整单支付时间
     */
    private String paidTime;
    private String checkTime;
    /**
     * 处方审核医师
     */
    private String checkUserName;
    /**
     * A URL kept as text; it is neither validated nor fetched by this class.
     */
    private String electricUrl;
    /**
     * 托盘终端取药单URL
     */
    private String pickOrderUrl;
    /**
     * Separate from checkUserName and deployUserName; each has its own setter and none is derived
     * from another.
     */
    private String reviewerName;
    /**
     * Payment.orderCode is a separate field, and nothing here keeps the two equal.
     */
    private String orderCode;
    /**
     * 支付总金额
     */
    private String payAmount;
    /**
     * 订单状态
     */
    private int orderStatus;
    /**
     * 支付状态
     */
    private int paymentStatus;
    /**
     * 退款时间
     */
    private String refundedTime;
    /**
     * 患者身份ID
     */
    private String patientIdentityId;
    private String patientName;
    /**
     * 支付流水号
     */
    private String payFlowNos;
    /**
     * 盒子单号
     */
    private String boxOrderNos;
    /**
     * Null, not empty, until its setter runs, so loops over getPickOrders must check for null
     * first.
     */
    private List<PickOrder> pickOrders;
    /**
     * Each Detail holds one drug's name, usage and price fields; no total is derived from the list
     * here.
     */
    private List<Detail> details;
    /**
     * The order-level payTypes and payFlowNos are single Strings kept beside this list; this class
     * never builds them from its entries.
     */
    private List<Payment> payments;


    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getRefundRemark() {
        return refundRemark;
    }

    public void setRefundRemark(String refundRemark) {
        this.refundRemark = refundRemark;
    }

    public String getDeployTime() {
        return deployTime;
    }

    public void setDeployTime(String deployTime) {
        this.deployTime = deployTime;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public String getDeployUserName() {
        return deployUserName;
    }

    public void setDeployUserName(String deployUserName) {
        this.deployUserName = deployUserName;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckUserName() {
        return checkUserName;
    }

    public void setCheckUserName(String checkUserName) {
        this.checkUserName = checkUserName;
    }

    public String getElectricUrl() {
        return electricUrl;
    }

    public void setElectricUrl(String electricUrl) {
        this.electricUrl = electricUrl;
    }

    public String getPickOrderUrl() {
        return pickOrderUrl;
    }

    public void setPickOrderUrl(String pickOrderUrl) {
        this.pickOrderUrl = pickOrderUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<Payment> getPayments() {
        return payments;
    }

    /**
     * Keeps the caller's list by reference; later edits to that list are seen through getPayments,
     * and passing null clears it.
     */
    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * Returns 0 when setScene was never called, which cannot be told apart from a real scene value
     * of 0.
     */
    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public String getBoxOrderNos() {
        return boxOrderNos;
    }

    public void setBoxOrderNos(String boxOrderNos) {
        this.boxOrderNos = boxOrderNos;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPayFlowNos() {
        return payFlowNos;
    }

    public void setPayFlowNos(String payFlowNos) {
        this.payFlowNos = payFlowNos;
    }

    public String getRefundSubmitTime() {
        return refundSubmitTime;
    }

    public void setRefundSubmitTime(String refundSubmitTime) {
        this.refundSubmitTime = refundSubmitTime;
    }

    public String getRefundedTime() {
        return refundedTime;
    }

    public void setRefundedTime(String refundedTime) {
        this.refundedTime = refundedTime;
    }

    public String getRefundAuditRemark() {
        return refundAuditRemark;
    }

    public void setRefundAuditRemark(String refundAuditRemark) {
        this.refundAuditRemark = refundAuditRemark;
    }

    public String getRefundAuditTime() {
        return refundAuditTime;
    }

    public void setRefundAuditTime(String refundAuditTime) {
        this.refundAuditTime = refundAuditTime;
    }

    public String getPatientMobile() {
        return patientMobile;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public String getPatientIdentityId() {
        return patientIdentityId;
    }

    public void setPatientIdentityId(String patientIdentityId) {
        this.patientIdentityId = patientIdentityId;
    }

    public String getReviewerName() {
        return reviewerName;
    }

    public void setReviewerName(String reviewerName) {
        this.reviewerName = reviewerName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(String payTypes) {
        this.payTypes = payTypes;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    /**
     * Same default rule as getScene: 0 means either unset or a status code of 0.
     */
    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    /**
     * Order status and payment status are stored independently; setting one never updates the
     * other.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * pickStatus is independent of the medicationOrderStatus values inside pickOrders; neither is
     * derived from the other.
     */
    public int getPickStatus() {
        return pickStatus;
    }

    public void setPickStatus(int pickStatus) {
        this.pickStatus = pickStatus;
    }

    /**
     * Same reference-sharing rule as getPayments.
     */
    public List<PickOrder> getPickOrders() {
        return pickOrders;
    }

    public void setPickOrders(List<PickOrder> pickOrders) {
        this.pickOrders = pickOrders;
    }

    public List<Detail> getDetails() {
        return details;
    }

    /**
     * Replaces the whole list; there is no method to add a single Detail.
     */
    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    /**
     * Inner, not static, class: each Detail holds a hidden reference to an enclosing
     * DetailOrderBean, so direct creation must be written outer.new Detail(), and an instance
     * keeps its outer bean reachable while it is referenced.
     */
    public class Detail {
        private String session;
        /**
         * count is an int beside the String drugAmount; neither is computed from the other, and
         * count defaults to 0.
         */
        private int count;
        /**
         * 名字
         */
        private String name;
        private String drugAmount;
        /**
         * 使用次数
         */
        private String useFrequencyName;
        /**
         * 计量单位
         */
        private String unit;
        /**
         * 批准文号
         */
        private String approvalNumber;
        /**
         * approve is its own field beside approvalNumber; each has separate accessors and neither
         * fills the other.
         */
        private String approve;
        /**
         * 通用名
         */
        private String commonName;
        /**
         * 剂量单位
         */
        private String useAmountUnit;
        /**
         * 剂型
         */
        private String drugDosageForm;
        /**
         * 图片
         */
        private String drugImgUrl;
        /**
         * 规格
         */
        private String specName;
        /**
         * 剂量
         */
        private String useAmountRange;
        /**
         * 执行方式名称
         */
        private String useMethodName;
        /**
         * Price is text like the order-level amounts, so totals need parsing by the caller;
         * nothing multiplies it by count here.
         */
        private String drugPrice;

        public String getUseAmountRange() {
            return useAmountRange;
        }

        public void setUseAmountRange(String useAmountRange) {
            this.useAmountRange = useAmountRange;
        }

        public String getUseAmountUnit() {
            return useAmountUnit;
        }

        public void setUseAmountUnit(String useAmountUnit) {
            this.useAmountUnit = useAmountUnit;
        }

        public String getUseFrequencyName() {
            return useFrequencyName;
        }

        public void setUseFrequencyName(String useFrequencyName) {
            this.useFrequencyName = useFrequencyName;
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * getName and setName sit apart, split by the drug price accessors, but act on the same
         * name field.
         */
        public String getName() {
            return name;
        }

        public String getDrugPrice() {
            return drugPrice;
        }

        public void setDrugPrice(String drugPrice) {
            this.drugPrice = drugPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public void setApprovalNumber(String approvalNumber) {
            this.approvalNumber = approvalNumber;
        }

        public String getApprove() {
            return approve;
        }

        public void setApprove(String approve) {
            this.approve = approve;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getDrugAmount() {
            return drugAmount;
        }

        public void setDrugAmount(String drugAmount) {
            this.drugAmount = drugAmount;
        }

        public String getDrugDosageForm() {
            return drugDosageForm;
        }

        public void setDrugDosageForm(String drugDosageForm) {
            this.drugDosageForm = drugDosageForm;
        }

        public String getDrugImgUrl() {
            return drugImgUrl;
        }

        public void setDrugImgUrl(String drugImgUrl) {
            this.drugImgUrl = drugImgUrl;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getUseMethodName() {
            return useMethodName;
        }

        public void setUseMethodName(String useMethodName) {
            this.useMethodName = useMethodName;
        }

        /**
         * Returns 0 for an unset count as well as for an explicit count of 0.
         */
        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * Also an inner class, bound to an enclosing DetailOrderBean like Detail.
     */
    public class PickOrder {
        private String factoryPickCode;
        /**
         * An int, so it reads 0 when unset.
         */
        private int medicationOrderStatus;
        private String chestAddress;
        private String chestCode;
        private String chestName;
        private String drugChestCode;
        private String pickCode;
        /**
         * This pickUpTime belongs to one pick order and is separate from the order-level
         * pickUpTime; neither is copied from the other.
         */
        private String pickUpTime;
        private String remark;

        public String getFactoryPickCode() {
            return factoryPickCode;
        }

        public void setFactoryPickCode(String factoryPickCode) {
            this.factoryPickCode = factoryPickCode;
        }

        public int getMedicationOrderStatus() {
            return medicationOrderStatus;
        }

        public void setMedicationOrderStatus(int medicationOrderStatus) {
            this.medicationOrderStatus = medicationOrderStatus;
        }

        public String getChestAddress() {
            return chestAddress;
        }

        public void setChestAddress(String chestAddress) {
            this.chestAddress = chestAddress;
        }

        public String getChestCode() {
            return chestCode;
        }

        public void setChestCode(String chestCode) {
            this.chestCode = chestCode;
        }

        public String getChestName() {
            return chestName;
        }

        public void setChestName(String chestName) {
            this.chestName = chestName;
        }

        public String getDrugChestCode() {
            return drugChestCode;
        }

        public void setDrugChestCode(String drugChestCode) {
            this.drugChestCode = drugChestCode;
        }

        public String getPickCode() {
            return pickCode;
        }

        public void setPickCode(String pickCode) {
            this.pickCode = pickCode;
        }

        public String getPickUpTime() {
            return pickUpTime;
        }

        public void setPickUpTime(String pickUpTime) {
            this.pickUpTime = pickUpTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }

    /**
     * Inner class bound to an enclosing DetailOrderBean; one entry per item in the payments list.
     */
    public class Payment {
        private String channelOrderCode;
        /**
         * Kept apart from the order-level orderCode; nothing here checks that an entry matches its
         * order.
         */
        private String flowCode;
        private String orderCode;
        private String orderPaymentCode;
        /**
         * Per-payment amount as text; summing entries to compare with the order's paidAmount needs
         * explicit parsing.
         */
        private String paidAmount;
        private String paidTime;
        private String payChannel;
        /**
         * Kept as text; this class never compares it with the current time.
         */
        private String payExpireTime;
        private String payType;
        /**
         * Kept apart from the order-level paymentStatus; changing one entry does not update the
         * order's value.
         */
        private int paymentStatus;

        public String getChannelOrderCode() {
            return channelOrderCode;
        }

        public void setChannelOrderCode(String channelOrderCode) {
            this.channelOrderCode = channelOrderCode;
        }

        public String getFlowCode() {
            return flowCode;
        }

        public void setFlowCode(String flowCode) {
            this.flowCode = flowCode;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderPaymentCode() {
            return orderPaymentCode;
        }

        public void setOrderPaymentCode(String orderPaymentCode) {
            this.orderPaymentCode = orderPaymentCode;
        }

        public String getPaidAmount() {
            return paidAmount;
        }

        public void setPaidAmount(String paidAmount) {
            this.paidAmount = paidAmount;
        }

        public String getPaidTime() {
            return paidTime;
        }

        public void setPaidTime(String paidTime) {
            this.paidTime = paidTime;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public String getPayExpireTime() {
            return payExpireTime;
        }

        public void setPayExpireTime(String payExpireTime) {
            this.payExpireTime = payExpireTime;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        /**
         * The default of 0 applies here too when the status was never set.
         */
        public int getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(int paymentStatus) {
            this.paymentStatus = paymentStatus;
        }
    }
}
