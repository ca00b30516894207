/*
 * Server cart answer. transformToPurchaseCarListBeans copies cart.cartModelVoList into a new list
 * and returns an empty list when the bean, its cart or that list is null.
 */
package com.jd.hyt.purchasecar.bean;

import java.util.ArrayList;
import java.util.List;

public class PurchaseCarServerBean {

    private CartBean cart;

    public static List<PurchaseCarListBean> transformToPurchaseCarListBeans(PurchaseCarServerBean bean) {
        List<PurchaseCarListBean> list = new ArrayList<>();
        if (bean != null && bean.cart != null && bean.cart.cartModelVoList != null) {
            list.addAll(bean.cart.cartModelVoList);
        }
        return list;
    }

    public static class CartBean {

        private List<PurchaseCarListBean> cartModelVoList;
    }
}
