/*
 * Carries one purchase plan for approval. It holds header values (plan number, department,
 * supplier, buyer, application date, status codes and two counts) plus a list of DrugDetail lines,
 * one per drug. Both the outer class and DrugDetail implement Serializable, so a plan and its
 * lines can be serialized together. Fields are only stored and read: no method derives the counts
 * from the lines or validates any value.
 */
package com.example.lib_network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value and makes earlier serialized copies fail to load.
 */
public class CaiGouApprovalBean implements Serializable {

    /**
     * acceptStatus and purchaseStatus are raw int codes with no meanings defined in this class.
     * Both read 0 when never set.
     */
    private int acceptStatus;
    /**
     * categoryNumber and sumNumber are stored as given and never recomputed from drugDetailList. A
     * plan whose list holds three lines still reports categoryNumber 0 unless that field was set.
     */
    private int categoryNumber;
    /**
     * applicationDate is plain text and is never parsed, so its format is whatever the source
     * supplied.
     */
    private String applicationDate;
    private String purchaseDepartment;
    private String purchasePlanNo;
    private String supplierName;
    private String buyer;
    private int id;
    private int purchaseStatus;
    private int sumNumber;
    private List<DrugDetail> drugDetailList;

    public int getAcceptStatus() {
        return acceptStatus;
    }

    public void setAcceptStatus(int acceptStatus) {
        this.acceptStatus = acceptStatus;
    }

    public int getCategoryNumber() {
        return categoryNumber;
    }

    public void setCategoryNumber(int categoryNumber) {
        this.categoryNumber = categoryNumber;
    }

    public String getApplicationDate() {
        return applicationDate;
    }

    public void setApplicationDate(String applicationDate) {
        this.applicationDate = applicationDate;
    }

    public String getPurchaseDepartment() {
        return purchaseDepartment;
    }

    public void setPurchaseDepartment(String purchaseDepartment) {
        this.purchaseDepartment = purchaseDepartment;
    }

    public String getPurchasePlanNo() {
        return purchasePlanNo;
    }

    public void setPurchasePlanNo(String purchasePlanNo) {
        this.purchasePlanNo = purchasePlanNo;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(int purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }

    public int getSumNumber() {
        return sumNumber;
    }

    public void setSumNumber(int sumNumber) {
        this.sumNumber = sumNumber;
    }

    /**
     * Returns the held list itself, or null if it was never set. Callers should null-check it and
     * be aware that edits to it change this plan.
     */
    public List<DrugDetail> getDrugDetailList() {
        return drugDetailList;
    }

    public void setDrugDetailList(List<DrugDetail> drugDetailList) {
        this.drugDetailList = drugDetailList;
    }

    /**
     * DrugDetail is an inner, non-static class, so serializing a line also writes its enclosing
     * CaiGouApprovalBean through the hidden outer reference. This works only because the outer
     * class is Serializable too.
     */
    public class DrugDetail implements Serializable {

        private String commonName;
        private String drugCode;
        private String drugDosageForm;
        private String drugName;
        /**
         * The purchase price is a String. Totals such as price times purchasePlanNumber need
         * parsing and must cope with null or malformed text.
         */
        private String drugPurchasePrice;
        private String drugSpecifications;
        private String manufacturingEnterprise;
        private String packingUnit;
        /**
         * Each line repeats purchasePlanNo, and nothing here checks that it matches the plan
         * number of the enclosing bean.
         */
        private String purchasePlanNo;
        private String remark;
        private int purchasePlanNumber;
        private int id;
        private int sumInventory;

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        /**
         * sumInventory is a separately stored count and is never compared with purchasePlanNumber
         * in this class.
         */
        public int getSumInventory() {
            return sumInventory;
        }

        public void setSumInventory(int sumInventory) {
            this.sumInventory = sumInventory;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public void setDrugCode(String drugCode) {
            this.drugCode = drugCode;
        }

        public String getDrugDosageForm() {
            return drugDosageForm;
        }

        public void setDrugDosageForm(String drugDosageForm) {
            this.drugDosageForm = drugDosageForm;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getDrugPurchasePrice() {
            return drugPurchasePrice;
        }

        public void setDrugPurchasePrice(String drugPurchasePrice) {
            this.drugPurchasePrice = drugPurchasePrice;
        }

        public String getDrugSpecifications() {
            return drugSpecifications;
        }

        public void setDrugSpecifications(String drugSpecifications) {
            this.drugSpecifications = drugSpecifications;
        }

        public String getManufacturingEnterprise() {
            return manufacturingEnterprise;
        }

        public void setManufacturingEnterprise(String manufacturingEnterprise) {
            this.manufacturingEnterprise = manufacturingEnterprise;
        }

        public String getPackingUnit() {
            return packingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            this.packingUnit = packingUnit;
        }

        public String getPurchasePlanNo() {
            return purchasePlanNo;
        }

        public void setPurchasePlanNo(String purchasePlanNo) {
            this.purchasePlanNo = purchasePlanNo;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPurchasePlanNumber() {
            return purchasePlanNumber;
        }

        public void setPurchasePlanNumber(int purchasePlanNumber) {
            this.purchasePlanNumber = purchasePlanNumber;
        }
    }
}
