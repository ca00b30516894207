/*
 * Holds an int status and, two levels down, a list of video entries with url, cover image, SKU,
 * brand name and logo, title, id and a like state. Only entries are Serializable, so one can be
 * passed alone but not the wrappers. The like state is the only field that can change.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessVideoListDataBean {

    private DataBeanX data;
    private int status;

    public DataBeanX getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {

            private String url;
            private String img;
            private String sku;
            private String bName;
            private String title;
            private String bLogo;
            /**
             * An int, not a boolean; setIsLike stores any value it is given.
             */
            private int isLike;
            private int id;

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }

            public String getSku() {
                return sku;
            }

            public String getbName() {
                return bName;
            }

            public String getTitle() {
                return title;
            }

            public String getbLogo() {
                return bLogo;
            }

            public int getIsLike() {
                return isLike;
            }

            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public int getId() {
                return id;
            }
        }
    }
}
