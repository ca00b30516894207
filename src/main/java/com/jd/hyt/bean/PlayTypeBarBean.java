/*
 * A type-bar entry as nested DataBean, with setters for id and typeName but no getters.
 */
package com.jd.hyt.bean;

public class PlayTypeBarBean {

    public static class DataBean {

        private int id;
        private String typeName;

        public void setId(int id) {
            this.id = id;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
