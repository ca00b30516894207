/*
 * Rules text: a DataBean with introduction entries as title and content pairs, plus copy-writing
 * and tip string lists. Every level implements Serializable, so the whole tree can go through Java
 * serialization together.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class RulesContentDataBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * Any of the three lists is null when unset; no empty default is given.
         */
        private List<IntroduceBean> introduce;
        private List<String> copyWritings;
        private List<String> tips;

        public List<IntroduceBean> getIntroduce() {
            return introduce;
        }

        public List<String> getCopyWritings() {
            return copyWritings;
        }

        public List<String> getTips() {
            return tips;
        }

        public static class IntroduceBean implements Serializable {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
