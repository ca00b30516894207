/*
 * Nests an empty DataBean that holds a serializable goods type with name, image and id strings;
 * only that innermost type carries data.
 */
package com.jd.hyt.bean;

import java.io.Serializable;

public class InviteGetGoodsListDataBean {

    public static class DataBean {

        public static class ListGoodsBean implements Serializable {

            private String name;
            private String img;
            private String id;

            public String getName() {
                return name;
            }

            public String getImg() {
                return img;
            }

            public String getId() {
                return id;
            }
        }
    }
}
