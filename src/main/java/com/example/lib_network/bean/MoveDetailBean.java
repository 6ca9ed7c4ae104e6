/*
 * Holds the details of a single move: the drugstore, storage and chest names before and after, the
 * move time, the operator name and a list of Drug entries. Drug has the fields of MoveBean.Inner
 * except id and drugCode, and like the outer class it only stores and returns values. Unlike
 * MoveBean, neither class implements Serializable.
 */
package com.example.lib_network.bean;

import java.util.List;

public class MoveDetailBean {
    private String beforeDrugstoreName;
    private String beforeStorageName;
    private String beforeChestName;

    /**
     * moveTime is plain text; no parsing or format check happens here.
     */
    private String moveTime;
    /**
     * operatorName exists only on this detail bean; MoveBean.Data has no such field.
     */
    private String operatorName;
    private String afterDrugstoreName;
    private String afterStorageName;
    private String afterChestName;

    /**
     * Null until setDrugList is called; getDrugList hands back this same reference, so edits to it
     * change this bean.
     */
    private List<Drug> drugList;
    public String getAfterChestName() {
        return afterChestName;
    }

    public void setAfterChestName(String afterChestName) {
        this.afterChestName = afterChestName;
    }

    public String getAfterDrugstoreName() {
        return afterDrugstoreName;
    }

    public void setAfterDrugstoreName(String afterDrugstoreName) {
        this.afterDrugstoreName = afterDrugstoreName;
    }

    public String getAfterStorageName() {
        return afterStorageName;
    }

    public void setAfterStorageName(String afterStorageName) {
        this.afterStorageName = afterStorageName;
    }
    public String getBeforeChestName() {
        return beforeChestName;
    }

    public void setBeforeChestName(String beforeChestName) {
        this.beforeChestName = beforeChestName;
    }

    public String getBeforeDrugstoreName() {
        return beforeDrugstoreName;
    }

    public void setBeforeDrugstoreName(String beforeDrugstoreName) {
        this.beforeDrugstoreName = beforeDrugstoreName;
    }

    public String getBeforeStorageName() {
        return beforeStorageName;
    }

    public void setBeforeStorageName(String beforeStorageName) {
        this.beforeStorageName = beforeStorageName;
    }

    public String getMoveTime() {
        return moveTime;
    }

    public void setMoveTime(String moveTime) {
        this.moveTime = moveTime;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public List<Drug> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<Drug> drugList) {
        this.drugList = drugList;
    }

    /**
     * A non-static inner class, so each Drug is tied to an enclosing MoveDetailBean, and outside
     * code must create one as outer.new Drug(). Because it has no id or drugCode, a Drug cannot be
     * matched back to a MoveBean.Inner by those fields.
     */
    public class Drug{

        /**
         * moveNumber is an int that defaults to 0 when unset, while the String fields default to
         * null.
         */
        private int moveNumber;
        /**
         * purchasePlanNo and producedBatchNumber are free text; nothing here checks their format
         * or pairs them.
         */
        private String purchasePlanNo;
        private String producedBatchNumber;
        private String packingUnit;
        private String drugName;
        private String commonName;
        private String drugSpecifications;

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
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

        public String getPackingUnit() {
            return packingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            this.packingUnit = packingUnit;
        }

        public String getProducedBatchNumber() {
            return producedBatchNumber;
        }

        public void setProducedBatchNumber(String producedBatchNumber) {
            this.producedBatchNumber = producedBatchNumber;
        }

        public String getPurchasePlanNo() {
            return purchasePlanNo;
        }

        public void setPurchasePlanNo(String purchasePlanNo) {
            this.purchasePlanNo = purchasePlanNo;
        }

        public int getMoveNumber() {
            return moveNumber;
        }

        public void setMoveNumber(int moveNumber) {
            this.moveNumber = moveNumber;
        }
    }
}
