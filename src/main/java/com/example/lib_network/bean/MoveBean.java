/*
 * Holds a paged list of move records: total, current, pageSize and totalPage describe the paging,
 * and list holds Data entries. Each Data describes one move with a code, drug names, a quantity, a
 * time, and the drugstore, storage and chest names before and after. It also holds a list of Inner
 * entries, each naming a drug with its batch number, plan number and moveNumber. All three classes
 * implement Serializable, so the whole tree can be written through Java serialization, and none of
 * them computes or checks any value.
 */
package com.example.lib_network.bean;

import java.io.Serializable;
import java.util.List;

public class MoveBean implements Serializable {
    /**
     * The four paging ints are stored independently; nothing here derives totalPage from total and
     * pageSize. For total 25 and pageSize 10, a totalPage of 3 appears only if whoever set the
     * fields put it there.
     */
    private int total;
    private int current;
    private int pageSize;
    private int totalPage;
    /**
     * Null until setList is called, and getList returns this same reference, not a copy.
     */
    private List<Data> list;
    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<Data> getList() {
        return list;
    }

    public void setList(List<Data> list) {
        this.list = list;
    }
    /**
     * A non-static inner class: Java serialization of a Data instance also writes its hidden
     * reference to the enclosing MoveBean, so that outer object must be serializable too, and it
     * is.
     */
    public class Data implements Serializable {

        private String moveCode;
        private String drugName;
        private String commonName;
        private String packingUnit;
        /**
         * A single int on the move record, not computed from the moveNumber values of the
         * moveDrugList entries.
         */
        private int moveNumber;

        /**
         * Kept as text, so no time zone or format is applied or checked.
         */
        private String moveTime;
        /**
         * The before and after groups each name a drugstore, storage and chest. They are set field
         * by field, so a record may hold a before group with no matching after group.
         */
        private String beforeDrugstoreName;
        private String beforeStorageName;
        private String beforeChestName;


        private String afterDrugstoreName;
        private String afterStorageName;
        private String afterChestName;

        /**
         * Null until setMoveDrugList is called.
         */
        private List<Inner> moveDrugList;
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

        public List<Inner> getMoveDrugList() {
            return moveDrugList;
        }

        public void setMoveDrugList(List<Inner> moveDrugList) {
            this.moveDrugList = moveDrugList;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getMoveCode() {
            return moveCode;
        }

        public void setMoveCode(String moveCode) {
            this.moveCode = moveCode;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public int getMoveNumber() {
            return moveNumber;
        }

        public void setMoveNumber(int moveNumber) {
            this.moveNumber = moveNumber;
        }

        public String getPackingUnit() {
            return packingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            this.packingUnit = packingUnit;
        }

        public String getAfterChestName() {
            return afterChestName;
        }

        public void setAfterChestName(String afterChestName) {
            this.afterChestName = afterChestName;
        }

        public String getMoveTime() {
            return moveTime;
        }

        public void setMoveTime(String moveTime) {
            this.moveTime = moveTime;
        }

        public String getBeforeChestName() {
            return beforeChestName;
        }

        public void setBeforeChestName(String beforeChestName) {
            this.beforeChestName = beforeChestName;
        }
    }
    /**
     * Also a non-static inner class of MoveBean, declared beside Data rather than inside it, so
     * Inner instances are bound to a MoveBean and not to the Data that lists them.
     */
    public class Inner implements Serializable{

        private int id;
        /**
         * A per-line moveNumber, stored separately from the Data-level moveNumber.
         */
        private int moveNumber;
        private String purchasePlanNo;//计划单号
        private String producedBatchNumber;
        private String packingUnit;
        private String drugCode;
        private String drugName;
        private String commonName;
        private String drugSpecifications;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMoveNumber() {
            return moveNumber;
        }

        public void setMoveNumber(int moveNumber) {
            this.moveNumber = moveNumber;
        }

        public String getPurchasePlanNo() {
            return purchasePlanNo;
        }

        public void setPurchasePlanNo(String purchasePlanNo) {
            this.purchasePlanNo = purchasePlanNo;
        }

        public String getProducedBatchNumber() {
            return producedBatchNumber;
        }

        public void setProducedBatchNumber(String producedBatchNumber) {
            this.producedBatchNumber = producedBatchNumber;
        }

        public String getPackingUnit() {
            return packingUnit;
        }

        public void setPackingUnit(String packingUnit) {
            this.packingUnit = packingUnit;
        }

        public String getDrugCode() {
            return drugCode;
        }

        public void setDrugCode(String drugCode) {
            this.drugCode = drugCode;
        }

        public String getDrugName() {
            return drugName;
        }

        public void setDrugName(String drugName) {
            this.drugName = drugName;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getDrugSpecifications() {
            return drugSpecifications;
        }

        public void setDrugSpecifications(String drugSpecifications) {
            this.drugSpecifications = drugSpecifications;
        }
    }
}
