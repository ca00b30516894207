/*
 * Holds the main tab layout settings under a single serializable data object. The lists of Integer
 * values and the int message value are read and written through getters and setters. The fws flag
 * can only be read, and topNavShow can only be written through public methods.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MainTabBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Both lists stay null until set, so callers must check for null before reading their
         * sizes.
         */
        private ArrayList<Integer> bottomNavShow;
        private ArrayList<Integer> shoppingCartShow;
        /**
         * Defaults to 0 until it is set.
         */
        private int messageShow;
        /**
         * Has a getter but no setter, so it is false unless it is filled reflectively.
         */
        private boolean fws;
        /**
         * Write-only through public methods: no getter returns this value.
         */
        private String topNavShow;

        public ArrayList<Integer> getBottomNavShow() {
            return bottomNavShow;
        }

        public void setBottomNavShow(ArrayList<Integer> bottomNavShow) {
            this.bottomNavShow = bottomNavShow;
        }

        public ArrayList<Integer> getShoppingCartShow() {
            return shoppingCartShow;
        }

        public void setShoppingCartShow(ArrayList<Integer> shoppingCartShow) {
            this.shoppingCartShow = shoppingCartShow;
        }

        public int getMessageShow() {
            return messageShow;
        }

        public void setMessageShow(int messageShow) {
            this.messageShow = messageShow;
        }

        public boolean isFws() {
            return fws;
        }

        public void setTopNavShow(String topNavShow) {
            this.topNavShow = topNavShow;
        }
    }
}
