/*
 * Holds a list of serializable tab entries, each with a category id, a name and a subtitle, plus
 * two fields that can only be written.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDataTabBean implements Serializable {

    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * click and pointStr have setters but no getters, so nothing in this class ever reads them
         * back.
         */
        private boolean click;
        private String pointStr;
        private String wjCategoryId;
        private String categoryName;
        private String subTitle;

        public void setClick(boolean click) {
            this.click = click;
        }

        public void setPointStr(String pointStr) {
            this.pointStr = pointStr;
        }

        public String getWjCategoryId() {
            return wjCategoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public String getSubTitle() {
            return subTitle;
        }
    }
}
