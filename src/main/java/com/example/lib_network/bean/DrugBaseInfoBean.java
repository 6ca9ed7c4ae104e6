/*
 * Holds a stock snapshot as nested serializable data: the root has a list of stores
 * (MoveBeforeBean), each store lists storages (BeforeStorageBean), each storage lists chests
 * (BeforeChestBean), and each chest carries a list of Drug records with codes, batch data and
 * stock counts. Every type implements Serializable and is a non-static inner class, so serializing
 * a nested object also writes its enclosing objects through the hidden outer reference. No type
 * declares serialVersionUID, so the runtime derives one from each class's shape and adding or
 * removing fields changes it. Accessors store and return values as given, with no checks.
 */
package com.example.lib_network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The only field is the store list, which stays null until setDrugStoreList runs; getDrugStoreList
 * returns that same list, not a copy.
 */
public class DrugBaseInfoBean implements Serializable {

    /**
     * 药仓药柜列表
     */
    private List<MoveBeforeBean> drugStoreList;

    public List<MoveBeforeBean> getDrugStoreList() {
        return drugStoreList;
    }

    /**
     * Replaces the list reference; passing null clears it, and later edits to the passed list show
     * through the getter.
     */
    public void setDrugStoreList(List<MoveBeforeBean> drugStoreList) {
        this.drugStoreList = drugStoreList;
    }

    /**
     * Inner class of DrugBaseInfoBean, so serializing one store also writes the root bean it
     * belongs to.
     */
    public class MoveBeforeBean implements Serializable {
        /**
         * 药仓编码
         */

        private String drugstoreCode;
        /**
         * 药仓名字
         */
        private String drugstoreName;
        /**
         * 柜子集合
         */
        private List<BeforeStorageBean> storageList;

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

        /**
         * Same sharing rule as at the root: the stored list is returned, not copied.
         */
        public List<BeforeStorageBean> getStorageList() {
            return storageList;
        }

        public void setStorageList(List<BeforeStorageBean> storageList) {
            this.storageList = storageList;
        }


        /**
         * Declares both BeforeChestBean and Drug as its inner classes, so each chest and each drug
         * is bound to one BeforeStorageBean at creation.
         */
        public class BeforeStorageBean implements Serializable {
            /**
             * 柜子编码
             */
            private String storageCode;
            /**
             * 柜子名字
             */
            private String storageName;
            /**
             * 格子集合
             */
            private List<BeforeChestBean> chestList;

            public String getStorageCode() {
                return storageCode;
            }

            public void setStorageCode(String storageCode) {
                this.storageCode = storageCode;
            }

            public String getStorageName() {
                return storageName;
            }

            public void setStorageName(String storageName) {
                this.storageName = storageName;
            }

            public List<BeforeChestBean> getChestList() {
                return chestList;
            }

            public void setChestList(List<BeforeChestBean> chestList) {
                this.chestList = chestList;
            }

            /**
             * Holds its drugs in drugList, but Drug is declared in BeforeStorageBean, not here; a
             * Drug's hidden outer reference therefore points to a storage, and nothing links it to
             * the chest whose list contains it.
             */
            public class BeforeChestBean implements Serializable {
                /**
                 * 格子ID
                 */
                private String chestCode;
                /**
                 * 格子名字
                 */
                private String chestName;
                /**
                 * 格子状态
                 */
                private int chestStatus;
                /**
                 * An int reading 0 when unset, with no range check in setChestType.
                 */
                private int chestType;
                /**
                 * 药品列表
                 */
                private List<Drug> drugList;

                /**
                 * Returns the list itself; it is null until setDrugList runs, so callers iterating
                 * it must check first.
                 */
                public List<Drug> getDrugList() {
                    return drugList;
                }

                public void setDrugList(List<Drug> drugList) {
                    this.drugList = drugList;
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

                public int getChestStatus() {
                    return chestStatus;
                }

                public void setChestStatus(int chestStatus) {
                    this.chestStatus = chestStatus;
                }

                public int getChestType() {
                    return chestType;
                }

                public void setChestType(int chestType) {
                    this.chestType = chestType;
                }

            }

            /**
             * Also the element type of DrugEvent's list; created as storage.new Drug(), and
             * serializing a Drug writes its BeforeStorageBean and, through it, the store and root
             * objects too.
             */
            public class Drug implements Serializable {

                /**
                 * id is an int starting at 0, so an unset id and an id of 0 look the same.
                 */
                private int id;
                /**
                 * 当前格子存储数量
                 */
                private int currentCount;

                /**
                 * 格子编号
                 */
                private String chestCode;
                /**
                 * 通用名
                 */
                private String commonName;
                /**
                 * 药品编码
                 */
                private String drugCode;
                /**
                 * 药品图片
                 */
                private String drugImageUrl;
                /**
                 * 药品名称
                 */
                private String drugName;
                /**
                 * 规格
                 */
                private String drugSpecifications;
                /**
                 * 最大可移动的库存
                 */
                private int maxMoveStock;
                /**
                 * 药柜编码
                 */
                private String drugstoreCode;
                /**
                 * 库存编号
                 */
                private String inventoryCode;
                /**
                 * 生产批号
                 */
                private String producedBatchNumber;
                /**
                 * 采购计划编号
                 */
                private String purchasePlanNo;
                /**
                 * 当前库存
                 */
                private int drugStock;
                /**
                 * 柜子编码
                 */
                private String storageCode;

                /**
                 * Image address as text; not validated or loaded here.
                 */
                public String getDrugImageUrl() {
                    return drugImageUrl;
                }

                public void setDrugImageUrl(String drugImageUrl) {
                    this.drugImageUrl = drugImageUrl;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getCurrentCount() {
                    return currentCount;
                }

                /**
                 * Accepts any int, including negatives; no check ties currentCount to drugStock or
                 * maxMoveStock.
                 */
                public void setCurrentCount(int currentCount) {
                    this.currentCount = currentCount;
                }

                /**
                 * Repeats a chest code on the drug itself; nothing keeps it equal to the code of
                 * the BeforeChestBean whose drugList holds this drug.
                 */
                public String getChestCode() {
                    return chestCode;
                }

                public void setChestCode(String chestCode) {
                    this.chestCode = chestCode;
                }

                public String getCommonName() {
                    return commonName;
                }

                public void setCommonName(String commonName) {
                    this.commonName = commonName;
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

                /**
                 * drugstoreCode here is independent of the enclosing MoveBeforeBean's code; a
                 * mismatch is stored as given.
                 */
                public String getDrugstoreCode() {
                    return drugstoreCode;
                }

                public void setDrugstoreCode(String drugstoreCode) {
                    this.drugstoreCode = drugstoreCode;
                }

                /**
                 * inventoryCode, producedBatchNumber and purchasePlanNo are independent Strings;
                 * none is parsed or derived from another.
                 */
                public String getInventoryCode() {
                    return inventoryCode;
                }

                public void setInventoryCode(String inventoryCode) {
                    this.inventoryCode = inventoryCode;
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

                /**
                 * storageCode is likewise separate from the enclosing BeforeStorageBean's
                 * storageCode, even though that object is this drug's outer instance.
                 */
                public String getStorageCode() {
                    return storageCode;
                }

                public void setStorageCode(String storageCode) {
                    this.storageCode = storageCode;
                }

                /**
                 * Returns 0 both when unset and when the stock is truly 0.
                 */
                public int getDrugStock() {
                    return drugStock;
                }

                public void setDrugStock(int drugStock) {
                    this.drugStock = drugStock;
                }

                public int getMaxMoveStock() {
                    return maxMoveStock;
                }

                /**
                 * Stores any value without capping: for example maxMoveStock 5 with drugStock 3 is
                 * kept as 5, so code limiting a move must compare the two itself.
                 */
                public void setMaxMoveStock(int maxMoveStock) {
                    this.maxMoveStock = maxMoveStock;
                }

            }

        }

    }


}
