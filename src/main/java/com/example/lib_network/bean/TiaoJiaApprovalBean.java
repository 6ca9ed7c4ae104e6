/*
 * Holds one drug's catalogue and price details, plus two lists of nested records, as plain mutable
 * holders with no logic of their own. Values go in and out only through getters and setters that
 * read and write the fields directly. Prices, times and counts stay as strings and are never
 * parsed here. The nested Data records carry their own InnerData lists. Data, Data2 and InnerData
 * are all non-static inner classes, so each instance is tied to an enclosing object.
 */
package com.example.lib_network.bean;

import java.util.List;

public class TiaoJiaApprovalBean {
   /**
    * The String fields of the outer record read null until set, and prices such as suggestedPrice,
    * selledPrice and uniformPrice are kept as text, so any arithmetic or comparison on them needs
    * parsing by the caller first.
    */
   private String drugName;
    private String drugCode;
    private String commonName;
    private String drugSpecifications;
    private String miniPackingCount;
    private String miniPreparationUnit;
    private String drugDosageForm;
    private String manufacturingEnterprise;
    private String suggestedPrice;
    private String selledPrice;
    private String uniformPrice;//统一零售价
    private String createTime;
    private String updateTime;
    private String priceRemark;
    /**
     * Kept as a String, so a missing count stays null and can be told apart from a count of "0".
     */
    private String drugCount;
    /**
     * An int has no null state, so getFirst returns 0 both when first was never set and when it
     * was set to 0.
     */
    private int first;
    /**
     * Both lists have no access modifier, so code in com.example.lib_network.bean can read or
     * replace them without the accessors. They stay null until set, so callers must check before
     * iterating.
     */
    List<Data> priceCheckList;
    List<Data2> successAdjustList;

    /**
     * Returns the stored list itself rather than a copy, so changes the caller makes to it show up
     * in this bean.
     */
    public List<Data2> getSuccessAdjustList() {
        return successAdjustList;
    }

    public String getDrugCount() {
        return drugCount;
    }

    public void setDrugCount(String drugCount) {
        this.drugCount = drugCount;
    }

    /**
     * Stores the given reference as is, null included; later changes to the caller's list are seen
     * through getSuccessAdjustList.
     */
    public void setSuccessAdjustList(List<Data2> successAdjustList) {
        this.successAdjustList = successAdjustList;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugCode() {
        return drugCode;
    }

    public void setDrugCode(String drugCode) {
        this.drugCode = drugCode;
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

    public String getMiniPackingCount() {
        return miniPackingCount;
    }

    public void setMiniPackingCount(String miniPackingCount) {
        this.miniPackingCount = miniPackingCount;
    }

    public String getMiniPreparationUnit() {
        return miniPreparationUnit;
    }

    public void setMiniPreparationUnit(String miniPreparationUnit) {
        this.miniPreparationUnit = miniPreparationUnit;
    }

    public String getDrugDosageForm() {
        return drugDosageForm;
    }

    public void setDrugDosageForm(String drugDosageForm) {
        this.drugDosageForm = drugDosageForm;
    }

    public String getManufacturingEnterprise() {
        return manufacturingEnterprise;
    }

    public void setManufacturingEnterprise(String manufacturingEnterprise) {
        this.manufacturingEnterprise = manufacturingEnterprise;
    }

    public String getSuggestedPrice() {
        return suggestedPrice;
    }

    public void setSuggestedPrice(String suggestedPrice) {
        this.suggestedPrice = suggestedPrice;
    }

    public String getSelledPrice() {
        return selledPrice;
    }

    public void setSelledPrice(String selledPrice) {
        this.selledPrice = selledPrice;
    }

    public String getUniformPrice() {
        return uniformPrice;
    }

    public void setUniformPrice(String uniformPrice) {
        this.uniformPrice = uniformPrice;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPriceRemark() {
        return priceRemark;
    }

    public void setPriceRemark(String priceRemark) {
        this.priceRemark = priceRemark;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }


    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    /**
     * Same sharing rule as successAdjustList: the caller and the bean hold one list, so edits on
     * either side are visible to both.
     */
    public List<Data> getPriceCheckList() {
        return priceCheckList;
    }

    public void setPriceCheckList(List<Data> priceCheckList) {
        this.priceCheckList = priceCheckList;
    }

    /**
     * One entry of successAdjustList. As a non-static inner class it can only be created in code
     * as outerBean.new Data2(), which binds it to a TiaoJiaApprovalBean. Its id is a String, while
     * InnerData's id is an int, so the two cannot be matched without converting one side.
     */
    public class Data2{
        private String  id;
        private String drugstoreName;
        private String drugstoreCode;
        private String  uniformPrice;
        /**
         * uniformPrice and customPrice are text, like the outer prices, and read null when absent.
         */
        private String  customPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDrugstoreName() {
            return drugstoreName;
        }

        public void setDrugstoreName(String drugstoreName) {
            this.drugstoreName = drugstoreName;
        }

        public String getDrugstoreCode() {
            return drugstoreCode;
        }

        public void setDrugstoreCode(String drugstoreCode) {
            this.drugstoreCode = drugstoreCode;
        }

        public String getUniformPrice() {
            return uniformPrice;
        }

        public void setUniformPrice(String uniformPrice) {
            this.uniformPrice = uniformPrice;
        }

        public String getCustomPrice() {
            return customPrice;
        }

        public void setCustomPrice(String customPrice) {
            this.customPrice = customPrice;
        }
    }

    /**
     * One entry of priceCheckList. Like Data2 it is non-static, so creating one in code needs an
     * enclosing bean, written as outerBean.new Data().
     */
    public class Data{
        /**
         * The int fields read 0 when unset, so an id, status or adjustType of 0 cannot be told
         * from a missing value. This class defines no meaning for the numeric codes.
         */
        private int id;
        private int drugPriceId;
        private int adjustType;
        private int status;
        private int createId;
        private String createName;
        private String checkName;
        private String checkTime;
        private int adjustBeforeType;
        /**
         * adjustBeforeUniformedPrice and adjustBeforeCustomizedPrice have the same types as
         * uniformPrice and customPriceDTO below, one String and one List<InnerData>, so one
         * rendering path can serve both pairs.
         */
        private String adjustBeforeUniformedPrice;
        private List<InnerData> adjustBeforeCustomizedPrice;
        private String adjustCode;
        /**
         * Shares the InnerData element type with adjustBeforeCustomizedPrice, and also reads null
         * until set.
         */
        private List<InnerData> customPriceDTO;
        private String uniformPrice;//统一零售价
        private String priceRemark;
        private String remarkWithdraw;//撤回原因
        /**
         * updateId is a String while createId is an int, so comparing the two needs a conversion
         * first.
         */
        private String updateId;
        private String updateTime;
        /**
         * startTime, endTime and the other time fields are unchecked strings, so ordering or range
         * tests must parse them before comparing.
         */
        private String startTime;
        private String endTime;
        private String createTime;

        /**
         * Returns the stored list reference, so edits through it change this record.
         */
        public List<InnerData> getAdjustBeforeCustomizedPrice() {
            return adjustBeforeCustomizedPrice;
        }

        public void setAdjustBeforeCustomizedPrice(List<InnerData> adjustBeforeCustomizedPrice) {
            this.adjustBeforeCustomizedPrice = adjustBeforeCustomizedPrice;
        }

        /**
         * The setter for customPriceDTO sits apart from its getter further down; both touch the
         * same field directly.
         */
        public void setCustomPriceDTO(List<InnerData> customPriceDTO) {
            this.customPriceDTO = customPriceDTO;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCheckName() {
            return checkName;
        }

        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public void setCheckTime(String checkTime) {
            this.checkTime = checkTime;
        }

        public int getAdjustBeforeType() {
            return adjustBeforeType;
        }

        public void setAdjustBeforeType(int adjustBeforeType) {
            this.adjustBeforeType = adjustBeforeType;
        }

        public String getAdjustBeforeUniformedPrice() {
            return adjustBeforeUniformedPrice;
        }

        public void setAdjustBeforeUniformedPrice(String adjustBeforeUniformedPrice) {
            this.adjustBeforeUniformedPrice = adjustBeforeUniformedPrice;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getDrugPriceId() {
            return drugPriceId;
        }

        public void setDrugPriceId(int drugPriceId) {
            this.drugPriceId = drugPriceId;
        }

        public int getAdjustType() {
            return adjustType;
        }

        public void setAdjustType(int adjustType) {
            this.adjustType = adjustType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCreateId() {
            return createId;
        }

        public void setCreateId(int createId) {
            this.createId = createId;
        }

        public String getAdjustCode() {
            return adjustCode;
        }

        public void setAdjustCode(String adjustCode) {
            this.adjustCode = adjustCode;
        }

        public List<InnerData> getCustomPriceDTO() {
            return customPriceDTO;
        }

        public String getUniformPrice() {
            return uniformPrice;
        }

        public void setUniformPrice(String uniformPrice) {
            this.uniformPrice = uniformPrice;
        }

        public String getPriceRemark() {
            return priceRemark;
        }

        public void setPriceRemark(String priceRemark) {
            this.priceRemark = priceRemark;
        }

        public String getRemarkWithdraw() {
            return remarkWithdraw;
        }

        public void setRemarkWithdraw(String remarkWithdraw) {
            this.remarkWithdraw = remarkWithdraw;
        }

        public String getUpdateId() {
            return updateId;
        }

        public void setUpdateId(String updateId) {
            this.updateId = updateId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * The element type of both customPriceDTO and adjustBeforeCustomizedPrice. It is nested
         * inside Data, which is itself an inner class. Creating one in code therefore takes a Data
         * instance, as data.new InnerData(), and that Data in turn needs a TiaoJiaApprovalBean.
         */
        public class InnerData{
            private String drugstoreName;
            private String drugstoreCode;
            private String uniformPrice;
            private String customPrice;
            /**
             * An int defaulting to 0 here, whereas Data2 keeps its id as a String that stays null
             * when absent.
             */
            private int id;

            public String getCustomPrice() {
                return customPrice;
            }

            public void setCustomPrice(String customPrice) {
                this.customPrice = customPrice;
            }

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

            public String getUniformPrice() {
                return uniformPrice;
            }

            public void setUniformPrice(String uniformPrice) {
                this.uniformPrice = uniformPrice;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
