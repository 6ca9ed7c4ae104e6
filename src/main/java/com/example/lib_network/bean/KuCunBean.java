/*
 * Holds a drugstore's name and drug count plus a list of Data entries, each describing one chest
 * with its drug count, name and two stock figures. Both classes only store and return values. No
 * totals are computed from the chest list, so drugstoreDrugNum need not equal any sum of the chest
 * figures.
 */
package com.example.lib_network.bean;

import java.util.List;

public class KuCunBean {
    private List<Data> chestList;
    private String drugstoreName;
    private int drugstoreDrugNum;

    public List<Data> getChestList() {
        return chestList;
    }

    public void setChestList(List<Data> chestList) {
        this.chestList = chestList;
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
     * A non-static inner class, so each Data instance is bound to an enclosing KuCunBean.
     */
    public class Data{
        private int chestDrugNum;
        private String chestName;
        /**
         * sumStock and transitStock are separate values, and neither is derived from the other
         * here.
         */
        private int sumStock;
        private int transitStock;

        public int getChestDrugNum() {
            return chestDrugNum;
        }

        public void setChestDrugNum(int chestDrugNum) {
            this.chestDrugNum = chestDrugNum;
        }

        public int getSumStock() {
            return sumStock;
        }

        public void setSumStock(int sumStock) {
            this.sumStock = sumStock;
        }

        public int getTransitStock() {
            return transitStock;
        }

        public void setTransitStock(int transitStock) {
            this.transitStock = transitStock;
        }

        public String getChestName() {
            return chestName;
        }

        public void setChestName(String chestName) {
            this.chestName = chestName;
        }
    }
}
