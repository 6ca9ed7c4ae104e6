/*
 * Describes one institution's storage layout as nested data: the bean holds the institution code
 * and name and a list of stores, each DrugStoreList holds a list of StorageList objects, and each
 * of those holds ChestList entries with chest codes, names, status and type. Every level is a
 * non-static inner class, so each object can only be created through an instance of the level
 * above it. Accessors store and return values unchanged, and lists stay null until set.
 */
package com.example.lib_network.bean;

import java.util.List;

/**
 * No constructor or validation: hospitalCode and hospitalName start null, and nothing checks that
 * they match the stores listed.
 */
public class DirectBean {
    /**
     * 机构编码
     */
    private String hospitalCode;
    /**
     * 药仓药柜列表
     */
    private List<DrugStoreList> drugStoreList;
    /**
     * 名字
     */
    private String hospitalName;

    public List<DrugStoreList> getDrugStoreList() {
        return drugStoreList;
    }

    public void setDrugStoreList(List<DrugStoreList> drugStoreList) {
        this.drugStoreList = drugStoreList;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }


    /**
     * Despite the name, one instance is a single store; the list of them lives in
     * DirectBean.drugStoreList.
     */
    public class DrugStoreList {
        private String drugstoreCode;
        private String drugstoreName;
        private List<StorageList> storageList;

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

        public List<StorageList> getStorageList() {
            return storageList;
        }

        public void setStorageList(List<StorageList> storageList) {
            this.storageList = storageList;
        }

        /**
         * Nested inside DrugStoreList, so creating one needs a store instance, written store.new
         * StorageList().
         */
        public class StorageList {
            /**
             * 药柜集合
             */
            private List<ChestList> chestList;
            /**
             * 柜子编码
             */
            private String storageCode;
            /**
             * 柜子名字
             */
            private String storageName;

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

            public List<ChestList> getChestList() {
                return chestList;
            }

            public void setChestList(List<ChestList> chestList) {
                this.chestList = chestList;
            }

            /**
             * Three levels deep: a ChestList holds a hidden reference to its StorageList, which in
             * turn references its DrugStoreList and DirectBean.
             */
            public class ChestList {
                private String chestCode;
                /**
                 * 使用状态
                 */
                private int chestStatus;
                private String chestName;
                /**
                 * chestType and chestStatus are plain ints, 0 when unset, with no range checks in
                 * their setters.
                 */
                private int chestType;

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

                /**
                 * Cannot distinguish an unset status from an explicit 0.
                 */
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
        }
    }
}
