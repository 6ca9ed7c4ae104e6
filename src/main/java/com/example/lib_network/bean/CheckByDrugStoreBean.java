/*
 * Summarises drug counts per drugstore for one hospital code. Two overall counts sit beside a list
 * of Data rows, each giving one store's code, name, drug count and category count. Values are only
 * stored: the overall counts are not summed from the rows, so they can disagree with the list.
 */
package com.example.lib_network.bean;

import java.util.List;

public class CheckByDrugStoreBean {

    private int drugCategoryNum;
    private int drugStoreNum;
    private String hospitalCode;
    private List<Data> drugStoreDrugList;

    public int getDrugCategoryNum() {
        return drugCategoryNum;
    }

    public void setDrugCategoryNum(int drugCategoryNum) {
        this.drugCategoryNum = drugCategoryNum;
    }

    public int getDrugStoreNum() {
        return drugStoreNum;
    }

    public void setDrugStoreNum(int drugStoreNum) {
        this.drugStoreNum = drugStoreNum;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public List<Data> getDrugStoreDrugList() {
        return drugStoreDrugList;
    }

    public void setDrugStoreDrugList(List<Data> drugStoreDrugList) {
        this.drugStoreDrugList = drugStoreDrugList;
    }

    /**
     * Data is a non-static inner class, so it cannot be created with a plain new Data() outside an
     * enclosing CheckByDrugStoreBean instance.
     */
    public class Data {
        private String drugstoreCode;
        private String drugstoreName;
        private int drugstoreDrugNum;

        public String getDrugstoreCode() {
            return drugstoreCode;
        }

        public void setDrugstoreCode(String drugstoreCode) {
            this.drugstoreCode = drugstoreCode;
        }

        public String getDrugstoreName() {
            return drugstoreName;
        }

        public void setDrugstoreName(String drugstoreName) {
            this.drugstoreName = drugstoreName;
        }

        public int getDrugstoreDrugNum() {
            return drugstoreDrugNum;
        }

        public void setDrugstoreDrugNum(int drugstoreDrugNum) {
            this.drugstoreDrugNum = drugstoreDrugNum;
        }

        /**
         * storeDrugCategoryNum is declared below its accessors. Java lets methods use a field
         * declared later in the class, so this order has no effect on behaviour.
         */
        public int getStoreDrugCategoryNum() {
            return storeDrugCategoryNum;
        }

        public void setStoreDrugCategoryNum(int storeDrugCategoryNum) {
            this.storeDrugCategoryNum = storeDrugCategoryNum;
        }

        private int storeDrugCategoryNum;
    }
}
