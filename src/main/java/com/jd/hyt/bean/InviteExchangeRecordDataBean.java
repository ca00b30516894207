/*
 * Wraps a paged list of exchange records, reached through getData().getData(), together with a
 * total page count. Each record holds order number, goods image, goods name, creation time and
 * modalNum strings.
 */
package com.jd.hyt.bean;

import java.util.List;

public class InviteExchangeRecordDataBean {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;
        /**
         * An int, so an absent value reads as 0; a pager comparing its current page against this
         * must treat 0 as no pages.
         */
        private int totalPage;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public static class DataBean {

            private String orderNum;
            private String goodsImg;
            private String goodsName;
            private String createTime;
            private String modalNum;

            public String getOrderNum() {
                return orderNum;
            }

            public String getGoodsImg() {
                return goodsImg;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getModalNum() {
                return modalNum;
            }
        }
    }
}
