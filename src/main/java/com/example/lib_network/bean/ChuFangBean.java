/*
 * Holds one page of prescription records with paging data: the rows plus total count, current page
 * and total page number. Fields are camelCase, unlike the snake_case beans, and Gson matches them
 * to JSON keys by exact name.
 */
package com.example.lib_network.bean;

import java.util.List;

public class ChuFangBean {
    private List<InnerData> data;
    private int totalCount;
    private int currentPage;
    private int totalPage;

    public List<InnerData> getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public static class InnerData {
        /**
         * addtime is a long, so values past the int limit of 2147483647 still fit.
         */
        private long addtime;
        private String applyDoctorDepartmentName;
        private String applyDoctorHospitalName;
        private String applyDoctorName;
        /**
         * The approval, check and deploy steps each carry a status string and the name of that
         * step's user.
         */
        private String approvalStatus;
        private String approvalUserName;
        private String checkStatus;
        private String checkUserName;
        private String conclusion;
        private String deployStatus;
        private String deployUserName;
        /**
         * detailUrl and image are kept as strings; nothing here checks or resolves them.
         */
        private String detailUrl;
        private String historyOfAllergies;
        /**
         * id is a String here, unlike the int ids of the other beans.
         */
        private String id;
        private String image;
        private String patientAge;
        private String patientName;
        /**
         * patientSex is an int code, while patientAge is text.
         */
        private int patientSex;
        private String prescriptionNum;
        /**
         * prescriptionStatus holds the code and prescriptionStatusName its display text; the
         * server sets both.
         */
        private int prescriptionStatus;
        private String prescriptionStatusName;
        /**
         * scene, storeName and storeType appear with the same names and kinds in the unbind list
         * rows.
         */
        private int scene;
        private String storeName;
        private int storeType;

        public long getAddtime() {
            return addtime;
        }

        public String getApplyDoctorDepartmentName() {
            return applyDoctorDepartmentName;
        }

        public String getApplyDoctorHospitalName() {
            return applyDoctorHospitalName;
        }

        public String getApplyDoctorName() {
            return applyDoctorName;
        }

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public String getApprovalUserName() {
            return approvalUserName;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getCheckUserName() {
            return checkUserName;
        }

        public String getConclusion() {
            return conclusion;
        }

        public String getDeployStatus() {
            return deployStatus;
        }

        public String getDeployUserName() {
            return deployUserName;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getHistoryOfAllergies() {
            return historyOfAllergies;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getPatientName() {
            return patientName;
        }

        public int getPatientSex() {
            return patientSex;
        }

        public String getPrescriptionNum() {
            return prescriptionNum;
        }

        public int getPrescriptionStatus() {
            return prescriptionStatus;
        }

        public String getPrescriptionStatusName() {
            return prescriptionStatusName;
        }

        public int getScene() {
            return scene;
        }

        public String getStoreName() {
            return storeName;
        }

        public int getStoreType() {
            return storeType;
        }
    }
}
