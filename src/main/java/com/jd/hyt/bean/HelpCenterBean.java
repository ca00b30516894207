/*
 * Models a paged help list: a status, then DataBeanX with a totalPage count and a list of DataBean
 * entries, each with a question, an answer and an update time.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class HelpCenterBean {

    private DataBeanX data;
    private int status;

    public DataBeanX getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBeanX {

        private int totalPage;
        private List<DataBean> data;

        public int getTotalPage() {
            return totalPage;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Only the entries are Serializable, so a single question can be passed on by itself; the
         * outer wrappers cannot.
         */
        public static class DataBean implements Serializable {

            private String updateTime;
            private String question;
            private String answer;

            public String getUpdateTime() {
                return updateTime;
            }

            public String getQuestion() {
                return question;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
