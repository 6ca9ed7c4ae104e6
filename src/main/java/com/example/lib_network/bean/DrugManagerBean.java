/*
 * Holds a set of drug records as a total count plus a list of Data entries, each carrying a drug's
 * codes, names, category, pricing, packaging, dosage and image fields. The outer class and Data
 * only store and return values through getters and setters, with no checks or computed results.
 * Data is a non-static inner class, so each of its instances is tied to an enclosing
 * DrugManagerBean.
 */
package com.example.lib_network.bean;

import java.util.List;

public class DrugManagerBean {
    /**
     * Kept independently of list: nothing here makes it equal list.size(), so it may count more
     * records than the list holds. It is 0 when never set.
     */
    private int total;
    /**
     * Null until setList is called, so readers should check it before iterating.
     */
    private List<Data> list;

    /**
     * Returns the stored reference itself, so changes made to the returned list change this bean's
     * contents.
     */
    public List<Data> getList() {
        return list;
    }

    /**
     * Stores the caller's list without copying, so later edits by the caller show through here.
     */
    public void setList(List<Data> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A non-static inner class: each instance keeps a hidden reference to an enclosing
     * DrugManagerBean, and code outside the outer class must create one as outer.new Data().
     */
    public class Data {
        private String drugCode;
        /**
         * drugName and commonName are separate fields, and neither falls back to the other when
         * one is null.
         */
        private String drugName;
        private String commonName;
        /**
         * drugCount is text, unlike the int fields next to it, so a caller must parse it before
         * doing any arithmetic.
         */
        private String drugCount;
        /**
         * enabled and status are ints that default to 0 when unset; this code gives no meaning to
         * particular values.
         */
        private int enabled;
        private String nationalMedicalInsuranceCode;
        private String drugNo;
        private String dosage;
        private String dosagePerUnit;
        private String takingMedicineMethod;
        private String packingUnit;
        private String approvalNumber;
        /**
         * Prices are held as strings, so no rounding or numeric format is applied here; comparing
         * or summing them requires parsing first.
         */
        private String currentPrice;
        private String suggestedPrice;
        private String barCode;
        private String categoryCode;
        private String categoryParentCode;
        private String categoryName;
        private String categoryParentName;
        private String drugSpecifications;
        private String session;
        private String manufacturingEnterprise;
        private String medicareType;
        private String detail;
        private String drugDosageForm;
        /**
         * Three image fields, drugImageUrl, imgList and imgUrl, are set independently, and nothing
         * keeps them consistent with one another.
         */
        private String drugImageUrl;
        private List<String> imgList;
        private String imgUrl;
        /**
         * selledPrice is stored apart from currentPrice and suggestedPrice, and no relation
         * between the three is enforced.
         */
        private String selledPrice;
        private int status;

        public String getDosagePerUnit() {
            return dosagePerUnit;
        }

        public void setDosagePerUnit(String dosagePerUnit) {
            this.dosagePerUnit = dosagePerUnit;
        }

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public String getCategoryParentName() {
            return categoryParentName;
        }

        public void setCategoryParentName(String categoryParentName) {
            this.categoryParentName = categoryParentName;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getDrugImageUrl() {
            return drugImageUrl;
        }

        public void setDrugImageUrl(String drugImageUrl) {
            this.drugImageUrl = drugImageUrl;
        }

        public String getCategoryParentCode() {
            return categoryParentCode;
        }

        public void setCategoryParentCode(String categoryParentCode) {
            this.categoryParentCode = categoryParentCode;
        }

        /**
         * Returns the text unchanged, which is null rather than zero when it was never set.
         */
        public String getDrugCount() {
            return drugCount;
        }

        public void setDrugCount(String drugCount) {
            this.drugCount = drugCount;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getSuggestedPrice() {
            return suggestedPrice;
        }

        public void setSuggestedPrice(String suggestedPrice) {
            this.suggestedPrice = suggestedPrice;
        }

        public String getNationalMedicalInsuranceCode() {
            return nationalMedicalInsuranceCode;
        }

        public void setNationalMedicalInsuranceCode(String nationalMedicalInsuranceCode) {
            this.nationalMedicalInsuranceCode = nationalMedicalInsuranceCode;
        }

        public String getDrugNo() {
            return drugNo;
        }

        public void setDrugNo(String drugNo) {
            this.drugNo = drugNo;
        }

        public String getDosage() {
            return dosage;
        }

        public void setDosage(String dosage) {
            this.dosage = dosage;
        }

        public String getTakingMedicineMethod() {
            return takingMedicineMethod;
        }

        public void setTakingMedicineMethod(String takingMedicineMethod) {
            this.takingMedicineMethod = takingMedicineMethod;
        }

        public String getPackingUnit() {
            return packingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            this.packingUnit = packingUnit;
        }

        public String getDrugDosageForm() {
            return drugDosageForm;
        }

        public void setDrugDosageForm(String drugDosageForm) {
            this.drugDosageForm = drugDosageForm;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public void setDrugCode(String drugCode) {
            this.drugCode = drugCode;
        }

        public String getApprovalNumber() {
            return approvalNumber;
        }

        public void setApprovalNumber(String approvalNumber) {
            this.approvalNumber = approvalNumber;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getCurrentPrice() {
            return currentPrice;
        }

        public void setCurrentPrice(String currentPrice) {
            this.currentPrice = currentPrice;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getDrugSpecifications() {
            return drugSpecifications;
        }

        public void setDrugSpecifications(String drugSpecifications) {
            this.drugSpecifications = drugSpecifications;
        }

        public String getSelledPrice() {
            return selledPrice;
        }

        public void setSelledPrice(String selledPrice) {
            this.selledPrice = selledPrice;
        }

        public String getSession() {
            return session;
        }

        public void setSession(String session) {
            this.session = session;
        }

        public String getManufacturingEnterprise() {
            return manufacturingEnterprise;
        }

        public void setManufacturingEnterprise(String manufacturingEnterprise) {
            this.manufacturingEnterprise = manufacturingEnterprise;
        }

        public String getMedicareType() {
            return medicareType;
        }

        public void setMedicareType(String medicareType) {
            this.medicareType = medicareType;
        }

        /**
         * Returns 0 when never set, which callers cannot tell apart from an explicit 0.
         */
        public int getEnabled() {
            return enabled;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
