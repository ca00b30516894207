/*
 * Wraps a list of entries two levels deep, under data and then data again; each entry pairs a sku
 * string with a select flag.
 */
package com.jd.hyt.bean;

import java.util.List;

public class CollectListDataBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            /**
             * select is the only writable field; it defaults to false until setSelect changes it.
             */
            private boolean select;
            private String sku;

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getSku() {
                return sku;
            }
        }
    }
}
