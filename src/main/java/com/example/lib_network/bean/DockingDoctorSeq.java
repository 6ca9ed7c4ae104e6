/*
 * A doctor list with a total count, where each doctor also carries a local select flag that the
 * other fields never touch.
 */
package com.example.lib_network.bean;

import java.util.List;

public class DockingDoctorSeq {
    private List<DockingDoctor> list;
    private int total;

    public List<DockingDoctor> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public static class DockingDoctor {
        private int departmentId;
        private String doctorName;
        private int doctorid;
        private String hospitalName;
        private String mobile;
        /**
         * The only writable field. It is false until setSelect is called, so selection lives on
         * the object and resets whenever the list is rebuilt from new instances.
         */
        private boolean select;

        public int getDepartmentId() {
            return departmentId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public int getDoctorid() {
            return doctorid;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getMobile() {
            return mobile;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
