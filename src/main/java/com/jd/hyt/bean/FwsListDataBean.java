/*
 * Nests a list three levels deep: DataBeanXX holds DataBeanX, whose data list holds DataBean
 * entries with title, id, isRead, image, subtitle and publish time. Reaching the list takes three
 * getData() calls, and any level may be null.
 */
package com.jd.hyt.bean;

import java.util.List;

public class FwsListDataBean {

    private DataBeanXX data;

    public DataBeanXX getData() {
        return data;
    }

    public static class DataBeanXX {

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

                private String title;
                private String id;
                /**
                 * isRead is an int, so an absent value reads 0 and is compared as a number.
                 */
                private int isRead;
                private String img;
                private String subTitle;
                private String publishTime;

                public String getTitle() {
                    return title;
                }

                public String getId() {
                    return id;
                }

                public int getIsRead() {
                    return isRead;
                }

                public String getImg() {
                    return img;
                }

                public String getSubTitle() {
                    return subTitle;
                }

                public String getPublishTime() {
                    return publishTime;
                }
            }
        }
    }
}
