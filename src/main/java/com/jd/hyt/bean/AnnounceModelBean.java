/*
 * Holds a city code and one page of announcements (id, title, subtitle) with the total page count,
 * two levels deep: getData().getData() gives the list. All three levels are Serializable, so the
 * whole model can be written as one object. Only the city code can change.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class AnnounceModelBean implements Serializable {

    private String cityCode;
    private DataBeanX data;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX implements Serializable {

        private List<DataBean> data;
        private int totalPage;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class DataBean implements Serializable {

            private String id;
            private String title;
            private String subTitle;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSubTitle() {
                return subTitle;
            }
        }
    }
}
