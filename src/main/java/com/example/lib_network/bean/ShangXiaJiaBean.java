/*
 * Holds one page of stock movement records for smart cabinets, stores and warehouses: paging
 * numbers plus a list of Data rows. Each Data row names source and target locations, an operation
 * type and a type code, and can point to a MoveDetail and a DrugDetail, each of which holds a list
 * of DrugList drug lines. Every class here implements Serializable, so the whole tree can be
 * serialized as one object. The nested classes are non-static inner classes, so each instance
 * keeps a hidden reference to its ShangXiaJiaBean, and serializing any nested object also writes
 * out that enclosing page.
 */
package com.example.lib_network.bean;

import java.io.Serializable;
import java.util.List;

public class ShangXiaJiaBean implements Serializable {

    /**
     * The paging fields are stored as received. totalPage is not derived from total and pageSize
     * here, so with a total of 45 and a pageSize of 20 it holds whatever was set, not a computed
     * 3.
     */
    private int current;
    private int pageSize;
    private int total;
    private int totalPage;
    /**
     * Stays null until set; nothing here makes list.size() match pageSize.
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
     * One movement record. Location fields come as code and name pairs for chest, drugstore and
     * storage; any that were not filled stay null.
     */
    public class Data implements Serializable{

        //处方编号
        private String orderNo;
        //智慧货柜智能柜编码
        private String chestCode;
        private String chestName;
        //智慧货柜所属门店编码
        private String drugstoreCode;
        private String drugstoreName;
        //智慧货柜所属仓库编码
        private String storageCode;
        private String storageName;
        //操作类型 1:智能货柜转移；2:智能货柜转店;3.出库到仓库正式仓；4.出库到仓库赠送仓
        private int operateType;
        //关联转库单
        private String relationalMove;
        //发起时间
        private String createTime;
        /**
         * operateType above and types below are separate code tables whose numbers do not line up;
         * by their comments, 3 means outbound to the warehouse's formal stock in operateType but
         * store transfer in types, so never map one to the other by value. Ints that were never
         * set, including totals, read as 0, which neither table defines.
         */
        private int totals;
        //类型，4：门店转店，3：门店转移，2：入库赠送仓，1：入库正式仓
        private int types;
        /**
         * No codes for status are listed here, and a status that was never set reads as 0.
         */
        private int status;
        /**
         * These are single nested objects, not lists, despite the plural name drugDetails; either
         * one may be null when the record carries no detail.
         */
        private MoveDetail moveDetail;
        private DrugDetail  drugDetails;

        public int getTotals() {
            return totals;
        }

        public void setTotals(int totals) {
            this.totals = totals;
        }

        public int getTypes() {
            return types;
        }

        public void setTypes(int types) {
            this.types = types;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getChestCode() {
            return chestCode;
        }

        public void setChestCode(String chestCode) {
            this.chestCode = chestCode;
        }

        public String getDrugstoreCode() {
            return drugstoreCode;
        }

        public void setDrugstoreCode(String drugstoreCode) {
            this.drugstoreCode = drugstoreCode;
        }

        public String getStorageCode() {
            return storageCode;
        }

        public void setStorageCode(String storageCode) {
            this.storageCode = storageCode;
        }

        public String getRelationalMove() {
            return relationalMove;
        }

        public void setRelationalMove(String relationalMove) {
            this.relationalMove = relationalMove;
        }

        public MoveDetail getMoveDetail() {
            return moveDetail;
        }

        public void setMoveDetail(MoveDetail moveDetail) {
            this.moveDetail = moveDetail;
        }

        public DrugDetail getDrugDetails() {
            return drugDetails;
        }

        public void setDrugDetails(DrugDetail drugDetails) {
            this.drugDetails = drugDetails;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDrugstoreName() {
            return drugstoreName;
        }

        public void setDrugstoreName(String drugstoreName) {
            this.drugstoreName = drugstoreName;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public String getChestName() {
            return chestName;
        }

        public void setChestName(String chestName) {
            this.chestName = chestName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Detail view of one record: chest, store and storage names, creation time, operator,
     * operation type and the drug lines involved. It repeats some Data fields, such as chestName,
     * createTime and operateType, and nothing here keeps those copies in step.
     */
    public class DrugDetail implements Serializable{
        //智慧货柜智能柜名称
        private String chestName;
        //创建时间
        private String createTime;
        //智能货柜转库药品详情
        private List<DrugList> drugList;
        //来源门店
        private String drugstoreName;
        //发起人
        private String operatorName;
        //操作类型 1:智能货柜转移；2:智能货柜转店;3.出库到仓库正式仓；4.出库到仓库赠送仓
        private int operateType;
        //仓库名称
        private String storageName;

        public String getDrugstoreName() {
            return drugstoreName;
        }

        public void setDrugstoreName(String drugstoreName) {
            this.drugstoreName = drugstoreName;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getChestName() {
            return chestName;
        }

        public void setChestName(String chestName) {
            this.chestName = chestName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<DrugList> getDrugList() {
            return drugList;
        }

        public void setDrugList(List<DrugList> drugList) {
            this.drugList = drugList;
        }
    }

    /**
     * Before and after locations of a move, as chest, drugstore and storage names, plus the drug
     * lines, the operator and the move time. Its fields are public as well as having getters, so
     * code can assign them directly without the setters.
     */
    public class MoveDetail implements Serializable{
        //新货柜名称
        public String afterChestName;
        //调整后门店
        public String afterDrugstoreName;
        //调整后仓库
        public String afterStorageName;
        //原货柜名称
        public String beforeChestName;
        //调整前门店
        public String beforeDrugstoreName;
        //调整前仓库
        public String beforeStorageName;
        //药品集合
        public List<DrugList> drugList;
        //操作人
        public String operatorName;
        //移动时间
        public String moveTime;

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

        public String getBeforeChestName() {
            return beforeChestName;
        }

        public void setBeforeChestName(String beforeChestName) {
            this.beforeChestName = beforeChestName;
        }

        public String getAfterStorageName() {
            return afterStorageName;
        }

        public void setAfterStorageName(String afterStorageName) {
            this.afterStorageName = afterStorageName;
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

        public List<DrugList> getDrugList() {
            return drugList;
        }

        public void setDrugList(List<DrugList> drugList) {
            this.drugList = drugList;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getMoveTime() {
            return moveTime;
        }

        public void setMoveTime(String moveTime) {
            this.moveTime = moveTime;
        }
    }

    /**
     * One drug line, shared by DrugDetail and MoveDetail. putawayNum and realNum are separate ints
     * with no check that they match, and batchNumber and producedBatchNumber are likewise
     * independent strings.
     */
    public class DrugList implements Serializable{
        private String inventoryCode;
        private String drugCode;
        private String drugName;
        private String drugSpecifications;
        private String producedBatchNumber;
        private String purchasePlanNo;
        private String batchNumber;
        private int putawayNum;
        private int realNum;

        public String getProducedBatchNumber() {
            return producedBatchNumber;
        }

        public void setProducedBatchNumber(String producedBatchNumber) {
            this.producedBatchNumber = producedBatchNumber;
        }

        public String getInventoryCode() {
            return inventoryCode;
        }

        public void setInventoryCode(String inventoryCode) {
            this.inventoryCode = inventoryCode;
        }

        public String getBatchNumber() {
            return batchNumber;
        }

        public void setBatchNumber(String batchNumber) {
            this.batchNumber = batchNumber;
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

        public String getDrugSpecifications() {
            return drugSpecifications;
        }

        public void setDrugSpecifications(String drugSpecifications) {
            this.drugSpecifications = drugSpecifications;
        }

        public String getPurchasePlanNo() {
            return purchasePlanNo;
        }

        public void setPurchasePlanNo(String purchasePlanNo) {
            this.purchasePlanNo = purchasePlanNo;
        }

        public int getPutawayNum() {
            return putawayNum;
        }

        public void setPutawayNum(int putawayNum) {
            this.putawayNum = putawayNum;
        }

        public int getRealNum() {
            return realNum;
        }

        public void setRealNum(int realNum) {
            this.realNum = realNum;
        }
    }

}
