/*
 * Role menu entries: each DataBean has an int type and id plus name, icon URL and target URL
 * strings. The list is null until filled.
 */
package com.jd.hyt.bean;

import java.util.List;

public class UserRoleMenuModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * type and id are ints, so they read 0 when missing.
         */
        private int type;
        private String name;
        private String iconUrl;
        private String url;
        private int id;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getId() {
            return id;
        }
    }
}
