/*
 * Wraps a paged drug sales ranking: data holds a Bean with a list of per-drug Data rows and an int
 * total. Each row carries a sale count and rank side by side with yesDrugSaleNum and yesRankSort,
 * plus change strings paired with int change-type codes. Nothing here compares or derives these
 * values; every accessor only reads or writes its own field. Bean and Data are non-static inner
 * classes, so building a Data in code needs a Bean, which in turn needs a SaleBean.
 */
package com.example.lib_network.bean;

import java.util.List;

/**
 * 销售排行数据
 */
public class SaleBean {
    /**
     * Stays null until set, so callers should check both data and its list before reading rows
     * through getData().getList().
     */
    private Bean data;

    public Bean getData() {
        return data;
    }

    public void setData(Bean data) {
        this.data = data;
    }

    /**
     * Groups one page of rows with a total count.
     */
    public class Bean {
        private List<Data> list;
        /**
         * total is stored apart from list and is never computed from list.size(), so the two can
         * differ.
         */
        private int total;

        public List<Data> getList() {
            return list;
        }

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
         * One drug's row in the sales ranking.
         */
        public class Data {
            private String approvalNo;//药品批准文号
            private int drugSaleNum;
            private int marketSaleNum;
            /**
             * marketRatio is an int, so it cannot hold a fractional ratio.
             */
            private int marketRatio;
            private String classifyId;
            private String classifyName;
            private String drugId;
            private String drugName;
            /**
             * Each change is split into a String amount and an int type code. The codes are not
             * defined here, and a type that was never set reads as 0.
             */
            private String drugSaleNumChange;
            private int drugSaleNumChangeType;
            private String rankSortChange;
            private int rankSortChangeType;
            /**
             * The ranks are ints, so a missing rank reads as 0 rather than null; 0 is not told
             * apart from a real value.
             */
            private int rankSort;
            private int yesDrugSaleNum;
            private int yesRankSort;
            /**
             * drugUnit is a separate string beside the integer counts; nothing here attaches it to
             * them.
             */
            private String drugUnit;

            public String getDrugUnit() {
                return drugUnit;
            }

            public void setDrugUnit(String drugUnit) {
                this.drugUnit = drugUnit;
            }

            public int getRankSort() {
                return rankSort;
            }

            public void setRankSort(int rankSort) {
                this.rankSort = rankSort;
            }

            public int getYesDrugSaleNum() {
                return yesDrugSaleNum;
            }

            public void setYesDrugSaleNum(int yesDrugSaleNum) {
                this.yesDrugSaleNum = yesDrugSaleNum;
            }

            public int getYesRankSort() {
                return yesRankSort;
            }

            public void setYesRankSort(int yesRankSort) {
                this.yesRankSort = yesRankSort;
            }

            public int getDrugSaleNumChangeType() {
                return drugSaleNumChangeType;
            }

            public void setDrugSaleNumChangeType(int drugSaleNumChangeType) {
                this.drugSaleNumChangeType = drugSaleNumChangeType;
            }

            public String getDrugSaleNumChange() {
                return drugSaleNumChange;
            }

            public void setDrugSaleNumChange(String drugSaleNumChange) {
                this.drugSaleNumChange = drugSaleNumChange;
            }

            public int getRankSortChangeType() {
                return rankSortChangeType;
            }

            public void setRankSortChangeType(int rankSortChangeType) {
                this.rankSortChangeType = rankSortChangeType;
            }

            public String getRankSortChange() {
                return rankSortChange;
            }

            public void setRankSortChange(String rankSortChange) {
                this.rankSortChange = rankSortChange;
            }

            public String getApprovalNo() {
                return approvalNo;
            }

            public void setApprovalNo(String approvalNo) {
                this.approvalNo = approvalNo;
            }

            public int getDrugSaleNum() {
                return drugSaleNum;
            }

            public void setDrugSaleNum(int drugSaleNum) {
                this.drugSaleNum = drugSaleNum;
            }

            public int getMarketSaleNum() {
                return marketSaleNum;
            }

            public void setMarketSaleNum(int marketSaleNum) {
                this.marketSaleNum = marketSaleNum;
            }

            public int getMarketRatio() {
                return marketRatio;
            }

            public void setMarketRatio(int marketRatio) {
                this.marketRatio = marketRatio;
            }

            public String getClassifyId() {
                return classifyId;
            }

            public void setClassifyId(String classifyId) {
                this.classifyId = classifyId;
            }

            public String getClassifyName() {
                return classifyName;
            }

            public void setClassifyName(String classifyName) {
                this.classifyName = classifyName;
            }

            public String getDrugId() {
                return drugId;
            }

            public void setDrugId(String drugId) {
                this.drugId = drugId;
            }

            public String getDrugName() {
                return drugName;
            }

            public void setDrugName(String drugName) {
                this.drugName = drugName;
            }
        }
    }
}
