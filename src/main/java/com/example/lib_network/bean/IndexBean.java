/*
 * Dashboard snapshot for a store, wrapped one level down under data, so callers reach every figure
 * through getData() first. Data groups today's totals, two ranking lists, three hourly count lists
 * and one day of user demographics. All types are read-only; counts default to 0, and strings and
 * lists to null, when the reply omits them.
 */
package com.example.lib_network.bean;

import java.util.List;

public class IndexBean {
    /**
     * Null if the reply has no data object, in which case every nested getter chain fails at its
     * first step.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private TodayStatistics todayStatistics;
        private List<StoreDrugSaleRank> storeDrugSaleRanks;
        private List<StoreDrugClassifyRank> storeDrugClassifyRanks;
        private List<StorePrescriptionHour> storePrescriptionHours;
        private List<StoreHourDTO> storeHours;
        private List<StoreClinicHour> storeClinicHours;
        private UserProfileDay userProfileDay;

        public TodayStatistics getTodayStatistics() {
            return todayStatistics;
        }

        public List<StoreDrugSaleRank> getStoreDrugSaleRanks() {
            return storeDrugSaleRanks;
        }

        public List<StoreDrugClassifyRank> getStoreDrugClassifyRanks() {
            return storeDrugClassifyRanks;
        }

        public List<StorePrescriptionHour> getStorePrescriptionHours() {
            return storePrescriptionHours;
        }

        public List<StoreHourDTO> getStoreHours() {
            return storeHours;
        }

        public List<StoreClinicHour> getStoreClinicHours() {
            return storeClinicHours;
        }

        public UserProfileDay getUserProfileDay() {
            return userProfileDay;
        }

        /**
         * Holds four metrics, each as a triple: the int value, a change string and an int change
         * type. The triples line up by name prefix, so adding a metric means adding all three
         * fields.
         */
        public static class TodayStatistics {
            private int prescriptionNum;
            private String prescriptionNumChange;
            /**
             * The change type is an unexplained integer code; unset reads as 0, so a real 0 cannot
             * be told apart from a missing value.
             */
            private int prescriptionNumChangeType;
            private int drugSaleNum;
            private String drugSaleNumChange;
            private int drugSaleNumChangeType;
            private int drugClassifySaleNum;
            private String drugClassifySaleNumChange;
            private int drugClassifySaleNumChangeType;
            private int clinicNum;
            private String clinicNumChange;
            private int clinicNumChangeType;

            public int getPrescriptionNum() {
                return prescriptionNum;
            }

            public String getPrescriptionNumChange() {
                return prescriptionNumChange;
            }

            public int getPrescriptionNumChangeType() {
                return prescriptionNumChangeType;
            }

            public int getDrugSaleNum() {
                return drugSaleNum;
            }

            public String getDrugSaleNumChange() {
                return drugSaleNumChange;
            }

            public int getDrugSaleNumChangeType() {
                return drugSaleNumChangeType;
            }

            public int getDrugClassifySaleNum() {
                return drugClassifySaleNum;
            }

            public String getDrugClassifySaleNumChange() {
                return drugClassifySaleNumChange;
            }

            public int getDrugClassifySaleNumChangeType() {
                return drugClassifySaleNumChangeType;
            }

            public int getClinicNum() {
                return clinicNum;
            }

            public String getClinicNumChange() {
                return clinicNumChange;
            }

            public int getClinicNumChangeType() {
                return clinicNumChangeType;
            }
        }

        /**
         * Carries only a count and no time field. Within storeClinicHours, an entry's index is the
         * only thing placing it in a slot, so sorting or filtering the list shifts which slot each
         * count belongs to.
         */
        public static class StoreClinicHour {
            private int clinicNum;

            public int getClinicNum() {
                return clinicNum;
            }
        }

        /**
         * One category's place in the ranking. It has a current value and a yes-prefixed value for
         * both sales and sort position, plus a change string and a change type for each.
         */
        public static class StoreDrugClassifyRank {
            private String classifyName;
            private int drugSaleNum;
            private String drugSaleNumChange;
            private int drugSaleNumChangeType;
            /**
             * Compare with yesRankSort as ints; rankSortChange is already a string.
             */
            private int rankSort;
            private String rankSortChange;
            private int rankSortChangeType;
            private int yesDrugSaleNum;
            private int yesRankSort;

            public String getClassifyName() {
                return classifyName;
            }

            public int getDrugSaleNum() {
                return drugSaleNum;
            }

            public String getDrugSaleNumChange() {
                return drugSaleNumChange;
            }

            public int getDrugSaleNumChangeType() {
                return drugSaleNumChangeType;
            }

            public int getRankSort() {
                return rankSort;
            }

            public String getRankSortChange() {
                return rankSortChange;
            }

            public int getRankSortChangeType() {
                return rankSortChangeType;
            }

            public int getYesDrugSaleNum() {
                return yesDrugSaleNum;
            }

            public int getYesRankSort() {
                return yesRankSort;
            }
        }

        /**
         * One drug's row in the sales ranking: name, approval number, unit, the store's own sales
         * count next to marketSaleNum, and marketRatio kept as a string.
         */
        public static class StoreDrugSaleRank {
            private String approvalNo;
            private String drugName;
            private int drugSaleNum;
            private String drugUnit;
            /**
             * Text, not a number; parse it before any arithmetic or sorting, since string order
             * puts "10" before "9".
             */
            private String marketRatio;
            private int marketSaleNum;
            /**
             * The position comes from the reply; the list's own order is never checked against it
             * here.
             */
            private int rankSort;

            public String getApprovalNo() {
                return approvalNo;
            }

            public String getDrugName() {
                return drugName;
            }

            public int getDrugSaleNum() {
                return drugSaleNum;
            }

            public String getDrugUnit() {
                return drugUnit;
            }

            public String getMarketRatio() {
                return marketRatio;
            }

            public int getMarketSaleNum() {
                return marketSaleNum;
            }

            public int getRankSort() {
                return rankSort;
            }
        }

        /**
         * Holds both counts for one slot side by side, unlike the other two hourly types, which
         * each carry one. Again, only the list index places the entry.
         */
        public static class StoreHourDTO {
            private int clinicNum;
            private int prescriptionNum;

            public int getClinicNum() {
                return clinicNum;
            }

            public int getPrescriptionNum() {
                return prescriptionNum;
            }
        }

        /**
         * A single prescription count per slot, placed by list index just like StoreClinicHour.
         */
        public static class StorePrescriptionHour {
            private int prescriptionNum;

            public int getPrescriptionNum() {
                return prescriptionNum;
            }
        }

        /**
         * Demographics for one day named by the string bizDt: counts by sex, a total, and ten age
         * buckets from 0_10 to gt_90. Each bucket is an int count paired with a string percentage.
         */
        public static class UserProfileDay {
            private String bizDt;
            private int sexMale;
            private int sexFemale;
            /**
             * Nothing here ties this to sexMale plus sexFemale or to the bucket sum; treat each
             * value as given rather than deriving one from another.
             */
            private int totalPersonCount;
            private int age_0_10;
            /**
             * Percentages stay text, so charting needs them parsed; a null means the value was not
             * supplied.
             */
            private String age_0_10_per;
            private int age_11_20;
            private String age_11_20_per;
            private int age_21_30;
            private String age_21_30_per;
            private int age_31_40;
            private String age_31_40_per;
            private int age_41_50;
            private String age_41_50_per;
            private int age_51_60;
            private String age_51_60_per;
            private int age_61_70;
            private String age_61_70_per;
            private int age_71_80;
            private String age_71_80_per;
            private int age_81_90;
            private String age_81_90_per;
            /**
             * The last bucket uses gt in its name instead of a range, so code that builds labels
             * from the 0_10 to 81_90 pattern needs a separate case for it.
             */
            private int age_gt_90;
            private String age_gt_90_per;

            public String getBizDt() {
                return bizDt;
            }

            public int getSexMale() {
                return sexMale;
            }

            public int getSexFemale() {
                return sexFemale;
            }

            public int getTotalPersonCount() {
                return totalPersonCount;
            }

            public int getAge_0_10() {
                return age_0_10;
            }

            public String getAge_0_10_per() {
                return age_0_10_per;
            }

            public int getAge_11_20() {
                return age_11_20;
            }

            public String getAge_11_20_per() {
                return age_11_20_per;
            }

            public int getAge_21_30() {
                return age_21_30;
            }

            public String getAge_21_30_per() {
                return age_21_30_per;
            }

            public int getAge_31_40() {
                return age_31_40;
            }

            public String getAge_31_40_per() {
                return age_31_40_per;
            }

            public int getAge_41_50() {
                return age_41_50;
            }

            public String getAge_41_50_per() {
                return age_41_50_per;
            }

            public int getAge_51_60() {
                return age_51_60;
            }

            public String getAge_51_60_per() {
                return age_51_60_per;
            }

            public int getAge_61_70() {
                return age_61_70;
            }

            public String getAge_61_70_per() {
                return age_61_70_per;
            }

            public int getAge_71_80() {
                return age_71_80;
            }

            public String getAge_71_80_per() {
                return age_71_80_per;
            }

            public int getAge_81_90() {
                return age_81_90;
            }

            public String getAge_81_90_per() {
                return age_81_90_per;
            }

            public int getAge_gt_90() {
                return age_gt_90;
            }

            public String getAge_gt_90_per() {
                return age_gt_90_per;
            }
        }
    }
}
