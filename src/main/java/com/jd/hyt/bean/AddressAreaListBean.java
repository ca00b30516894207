/*
 * Holds a list of areas, each with an int id and name fixed by its constructor plus a settable
 * selection flag. getData returns the list as stored, null when none was assigned.
 */
package com.jd.hyt.bean;

import java.util.ArrayList;

public class AddressAreaListBean {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int areaId;
        private String areaName;
        private boolean seclct;

        public DataBean(int areaId, String areaName) {
            this.areaId = areaId;
            this.areaName = areaName;
        }

        public int getAreaId() {
            return areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setSeclct(boolean seclct) {
            this.seclct = seclct;
        }
    }
}
