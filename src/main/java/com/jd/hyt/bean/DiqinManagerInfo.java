/*
 * Holds a DataBean with a success flag, a message, a list of DiqinManagerListBean entries that
 * each pair a departNo with a userType, a nullable hasUserType, and a String-to-Integer flag map.
 */
package com.jd.hyt.bean;

import java.util.List;
import java.util.Map;

public class DiqinManagerInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean success;
        private String msg;
        private List<DiqinManagerListBean> diqinManagerList;
        /**
         * hasUserType is a boxed Boolean, so it can be null as well as true or false; unboxing it
         * directly throws NullPointerException when it is null.
         */
        private Boolean hasUserType;
        /**
         * The map values are Integer, so get on a missing key returns null rather than 0.
         */
        private Map<String, Integer> newStyleFlag;

        public boolean isSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public List<DiqinManagerListBean> getDiqinManagerList() {
            return diqinManagerList;
        }

        public Boolean getHasUserType() {
            return hasUserType;
        }

        public Map<String, Integer> getNewStyleFlag() {
            return newStyleFlag;
        }

        public static class DiqinManagerListBean {

            private String departNo;
            private int userType;

            public String getDepartNo() {
                return departNo;
            }

            public int getUserType() {
                return userType;
            }
        }
    }
}
