/*
 * Holds an int status and, two levels down, a list of shop entries. Each entry carries card state
 * and id, shop name, address, phone numbers, store id, clock-in address, a select flag and sales
 * and level values kept as Strings. Identity, address and state fields have setters, so a caller
 * can update an entry in place; id, sales and level fields only have getters.
 */
package com.jd.hyt.bean;

import java.io.Serializable;
import java.util.List;

public class ClockInShopListBean {

    private DataBeanX data;
    private int status;

    public DataBeanX getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBeanX {

        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Only entries are Serializable; all their fields are primitives or Strings, so writing
         * one works without the wrappers.
         */
        public static class DataBean implements Serializable {

            /**
             * An int set through setCardState; the class puts no limit on its values.
             */
            private int cardState;
            private String name;
            private String shopaddressdetail;
            private String phone;
            private String cardId;
            private int storeId;
            private String clockInAddress;
            /**
             * Separate from storeId and without a setter, so it keeps whatever value it was given
             * from outside the class.
             */
            private int id;
            /**
             * Per entry: setting one entry's flag does not clear another's, so a caller wanting a
             * single choice must reset the others itself.
             */
            private boolean select;
            private String tgmv;
            /**
             * Held apart from phone; updating one leaves the other unchanged.
             */
            private String customerPhone;
            private String doorheaderpic;
            /**
             * A String, not a number; parse it before any arithmetic or comparison.
             */
            private String thisMonthSaleInt;
            private String levelId;

            public int getCardState() {
                return cardState;
            }

            public void setCardState(int cardState) {
                this.cardState = cardState;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getShopaddressdetail() {
                return shopaddressdetail;
            }

            public void setShopaddressdetail(String shopaddressdetail) {
                this.shopaddressdetail = shopaddressdetail;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCardId() {
                return cardId;
            }

            public void setCardId(String cardId) {
                this.cardId = cardId;
            }

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public String getClockInAddress() {
                return clockInAddress;
            }

            public void setClockInAddress(String clockInAddress) {
                this.clockInAddress = clockInAddress;
            }

            public int getId() {
                return id;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getTgmv() {
                return tgmv;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }

            public String getDoorheaderpic() {
                return doorheaderpic;
            }

            public String getThisMonthSaleInt() {
                return thisMonthSaleInt;
            }

            public String getLevelId() {
                return levelId;
            }
        }
    }
}
