/*
 * Summarises the chests under one hospital code. A chest count and a drug category total sit
 * beside a list of Data rows, each describing one chest by code and name, with the drugstore code
 * it carries and its own drug and category counts. Values are only stored: chestNum is not taken
 * from the list size, and chestDrugCategorySumNum is not summed from the rows.
 */
package com.example.lib_network.bean;

import java.util.List;

public class ChestBean {

    private int chestDrugCategorySumNum;
    private int chestNum;
    private String hospitalCode;
    private List<Data> chestDrugList;

    public int getChestDrugCategorySumNum() {
        return chestDrugCategorySumNum;
    }

    /**
     * Returns the list as held, without a copy. It is null until set, so check it before
     * iterating.
     */
    public List<Data> getChestDrugList() {
        return chestDrugList;
    }

    public void setChestDrugList(List<Data> chestDrugList) {
        this.chestDrugList = chestDrugList;
    }

    public void setChestDrugCategorySumNum(int chestDrugCategorySumNum) {
        this.chestDrugCategorySumNum = chestDrugCategorySumNum;
    }

    public int getChestNum() {
        return chestNum;
    }

    public void setChestNum(int chestNum) {
        this.chestNum = chestNum;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    /**
     * Like the per-store rows in CheckByDrugStoreBean, Data is a non-static inner class and needs
     * an enclosing ChestBean to be created. Each row's drugstoreCode is a plain string, and no
     * code here resolves it to a store.
     */
    public class Data {

        private String chestCode;
        private String chestName;
        private String drugstoreCode;
        private int chestDrugCategoryNum;
        private int chestDrugNum;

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

        public String getDrugstoreCode() {
            return drugstoreCode;
        }

        public void setDrugstoreCode(String drugstoreCode) {
            this.drugstoreCode = drugstoreCode;
        }

        public int getChestDrugCategoryNum() {
            return chestDrugCategoryNum;
        }

        public void setChestDrugCategoryNum(int chestDrugCategoryNum) {
            this.chestDrugCategoryNum = chestDrugCategoryNum;
        }

        public int getChestDrugNum() {
            return chestDrugNum;
        }

        public void setChestDrugNum(int chestDrugNum) {
            this.chestDrugNum = chestDrugNum;
        }
    }
}
