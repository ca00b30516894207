package com.jd.hyt.bean;

import java.util.ArrayList;
import java.util.List;

public class NewMeDataBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String code;
        private ArrayList<ConfigInfoRespsBean> configInfoResps;

        public String getCode() {
            return code;
        }

        public ArrayList<ConfigInfoRespsBean> getConfigInfoResps() {
            return configInfoResps;
        }

        public static class ConfigInfoRespsBean {

            private String linkUrl;
            private String type;
            private String imageUrl;
            private String name;

            public ConfigInfoRespsBean(String name, String imageUrl, String type, String linkUrl) {
                this.name = name;
                this.imageUrl = imageUrl;
                this.type = type;
                this.linkUrl = linkUrl;
            }

            public String getLinkUrl() {
                return linkUrl;
            }

            public String getType() {
                return type;
            }

            public String getImageUrl() {
                return imageUrl;
            }
        }
    }
}
