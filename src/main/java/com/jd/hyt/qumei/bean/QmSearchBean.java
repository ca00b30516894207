/*
 * Holds the data of a response about one cart. The top level adds a cart, two strings and an int
 * business field to what BaseData provides. The nested CartBean keeps totals for the whole cart
 * and for its selected part, plus a list of line items. The classes only store values: no getter
 * or setter checks, converts or copies anything, so a list passed to setCartModelVoList stays the
 * same reference and later changes to it show through the getter.
 */
package com.jd.hyt.qumei.bean;

import com.jd.rx_net_login_lib.net.BaseData;

import java.util.List;

public class QmSearchBean extends BaseData{

    /**
     * Null until setCart is called, so callers of getCart() must handle null before reaching the
     * totals or the item list.
     */
    private CartBean cart;
    private String sourcePin;
    private String codeType;
    /**
     * Primitive, so it reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int business;

    public CartBean getCart() {
        return cart;
    }

    public void setCart(CartBean cart) {
        this.cart = cart;
    }

    public String getSourcePin() {
        return sourcePin;
    }

    public void setSourcePin(String sourcePin) {
        this.sourcePin = sourcePin;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public int getBusiness() {
        return business;
    }

    public void setBusiness(int business) {
        this.business = business;
    }

    /**
     * Keeps two parallel sets of figures: the select-prefixed fields cover only the chosen items
     * and the others cover the whole cart. Neither set is computed from cartModelVoList here, so
     * they agree only if whoever fills them keeps them in step.
     */
    public static class CartBean {

        private int selectSkuNum;
        /**
         * Amounts exist twice, as a double for arithmetic and as ready display text in
         * showSelectTotalAmount and showTotalAmount; setting one does not update the other.
         */
        private double selectSkuTotalAmount;
        /**
         * Spelled with a lowercase t, unlike selectSkuNum; getSelectSkutotalNum and
         * setSelectSkutotalNum keep this spelling, and so does skutotalNum, so code referring to
         * them must match it exactly.
         */
        private int selectSkutotalNum;
        private String showSelectTotalAmount;
        private String showTotalAmount;
        private int skuNum;
        private double skuTotalAmount;
        private int skutotalNum;
        private int validSkuNum;
        /**
         * Null when never set, which is a different state from an empty list; readers must check
         * before iterating.
         */
        private List<CartModelVoListBean> cartModelVoList;

        public int getSelectSkuNum() {
            return selectSkuNum;
        }

        public void setSelectSkuNum(int selectSkuNum) {
            this.selectSkuNum = selectSkuNum;
        }

        public double getSelectSkuTotalAmount() {
            return selectSkuTotalAmount;
        }

        public void setSelectSkuTotalAmount(double selectSkuTotalAmount) {
            this.selectSkuTotalAmount = selectSkuTotalAmount;
        }

        public int getSelectSkutotalNum() {
            return selectSkutotalNum;
        }

        public void setSelectSkutotalNum(int selectSkutotalNum) {
            this.selectSkutotalNum = selectSkutotalNum;
        }

        public String getShowSelectTotalAmount() {
            return showSelectTotalAmount;
        }

        public void setShowSelectTotalAmount(String showSelectTotalAmount) {
            this.showSelectTotalAmount = showSelectTotalAmount;
        }

        public String getShowTotalAmount() {
            return showTotalAmount;
        }

        public void setShowTotalAmount(String showTotalAmount) {
            this.showTotalAmount = showTotalAmount;
        }

        public int getSkuNum() {
            return skuNum;
        }

        public void setSkuNum(int skuNum) {
            this.skuNum = skuNum;
        }

        public double getSkuTotalAmount() {
            return skuTotalAmount;
        }

        public void setSkuTotalAmount(double skuTotalAmount) {
            this.skuTotalAmount = skuTotalAmount;
        }

        public int getSkutotalNum() {
            return skutotalNum;
        }

        public void setSkutotalNum(int skutotalNum) {
            this.skutotalNum = skutotalNum;
        }

        public int getValidSkuNum() {
            return validSkuNum;
        }

        public void setValidSkuNum(int validSkuNum) {
            this.validSkuNum = validSkuNum;
        }

        public List<CartModelVoListBean> getCartModelVoList() {
            return cartModelVoList;
        }

        public void setCartModelVoList(List<CartModelVoListBean> cartModelVoList) {
            this.cartModelVoList = cartModelVoList;
        }

        /**
         * One line of the cart; its skuNum is a count for this entry alone and is unrelated to
         * CartBean.skuNum.
         */
        public static class CartModelVoListBean {

            /**
             * A long value whose unit this class does not fix; it is only stored and returned.
             */
            private long addCartTime;
            /**
             * The int autonomousPrice and the boolean autonomousPriceSign are set independently,
             * and nothing here keeps them consistent.
             */
            private int autonomousPrice;
            private boolean autonomousPriceSign;
            /**
             * hasStock and isSelect are ints rather than booleans, so callers compare them against
             * numbers instead of testing them directly.
             */
            private int hasStock;
            private String imageUrl;
            private int isSelect;
            private String showPrice;
            /**
             * Held as an int, so an id above Integer.MAX_VALUE (2147483647) cannot be stored here.
             */
            private int skuId;
            private String skuName;
            private int skuNum;
            /**
             * skuPrice is the number and showPrice the display text; as with the cart totals,
             * neither is derived from the other.
             */
            private double skuPrice;
            private int stockNum;

            public long getAddCartTime() {
                return addCartTime;
            }

            public void setAddCartTime(long addCartTime) {
                this.addCartTime = addCartTime;
            }

            public int getAutonomousPrice() {
                return autonomousPrice;
            }

            public void setAutonomousPrice(int autonomousPrice) {
                this.autonomousPrice = autonomousPrice;
            }

            public boolean isAutonomousPriceSign() {
                return autonomousPriceSign;
            }

            public void setAutonomousPriceSign(boolean autonomousPriceSign) {
                this.autonomousPriceSign = autonomousPriceSign;
            }

            public int getHasStock() {
                return hasStock;
            }

            public void setHasStock(int hasStock) {
                this.hasStock = hasStock;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public int getIsSelect() {
                return isSelect;
            }

            public void setIsSelect(int isSelect) {
                this.isSelect = isSelect;
            }

            public String getShowPrice() {
                return showPrice;
            }

            public void setShowPrice(String showPrice) {
                this.showPrice = showPrice;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public int getSkuNum() {
                return skuNum;
            }

            public void setSkuNum(int skuNum) {
                this.skuNum = skuNum;
            }

            public double getSkuPrice() {
                return skuPrice;
            }

            public void setSkuPrice(double skuPrice) {
                this.skuPrice = skuPrice;
            }

            public int getStockNum() {
                return stockNum;
            }

            public void setStockNum(int stockNum) {
                this.stockNum = stockNum;
            }
        }
    }
}
