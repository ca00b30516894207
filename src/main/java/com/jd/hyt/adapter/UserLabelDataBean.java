/*
 * Describes the label list response: a status number and a list of labels, each with an id, a name
 * and a click flag that UserLabelAdapter shows as the selected state. Only click has a setter, so
 * it is the one field meant to change after parsing. DataBean is Serializable, so a label can be
 * put into an Intent or Bundle.
 */
package com.jd.hyt.adapter;

import java.io.Serializable;
import java.util.List;

public class UserLabelDataBean {

    private List<DataBean> data;
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean implements Serializable {

        /**
         * As a Java boolean field it starts false, so a label shows unselected unless it is set.
         */
        private boolean click;
        private int id;
        private String name;

        public boolean isClick() {
            return click;
        }

        public void setClick(boolean click) {
            this.click = click;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
