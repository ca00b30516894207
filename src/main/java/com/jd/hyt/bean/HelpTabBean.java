/*
 * Holds a status code and a list of entries, each pairing an integer id with a type name. Only
 * getters exist, so nothing here changes the fields.
 */
package com.jd.hyt.bean;

import java.util.List;

public class HelpTabBean {

    private List<DataBean> data;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private String typeName;
        private int id;

        public String getTypeName() {
            return typeName;
        }

        public int getId() {
            return id;
        }
    }
}
