/*
 * Holds an int status and a data object pairing a brand header (background image, image, title,
 * subtitle, description) with a list of SKU entries. Each entry has a long id, an int type, an
 * image, a title and a boxed price. Every field is read-only.
 */
package com.jd.hyt.bean;

import java.util.List;

public class BusinessBarandDataBean {

    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {

        private List<SkuListBean> skuList;
        private BrandBean brand;

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public BrandBean getBrand() {
            return brand;
        }

        public static class SkuListBean {

            /**
             * A long, so ids beyond int range fit.
             */
            private long skuid;
            /**
             * The class gives its values no meaning; callers decide what each one selects.
             */
            private int type;
            private String img;
            private String title;
            /**
             * A boxed Double, so it can be null; unboxing it into a double without a check throws
             * NullPointerException.
             */
            private Double price;

            public long getSkuid() {
                return skuid;
            }

            public int getType() {
                return type;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public Double getPrice() {
                return price;
            }
        }

        public static class BrandBean {

            private String bgimg;
            private String img;
            private String title;
            private String subtitle;
            private String description;

            public String getBgimg() {
                return bgimg;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
