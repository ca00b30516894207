/*
 * Shared list of the shops picked on the map, reached through getInstance. Shops are matched by
 * shop id rather than by object, so adding a shop whose id is already listed does nothing and
 * removing by id drops every entry with that id.
 */
package com.jd.hyt.diqin.visit.entity;

import java.util.ArrayList;
import java.util.List;

public class MapShopParam {

    private static MapShopParam instance;
    private final List<ShopBean> selectStores = new ArrayList<>();

    public static synchronized MapShopParam getInstance() {
        if (instance == null) {
            instance = new MapShopParam();
        }
        return instance;
    }

    public boolean isContanseOnSelectShop(ShopBean shop) {
        for (ShopBean selected : selectStores) {
            // Only a listed shop with a non-null id can match, and a shop whose own id is null
            // never matches, so each add of such a shop appends another copy.
            if (selected.getShopId() != null && selected.getShopId().equals(shop.getShopId())) {
                return true;
            }
        }
        return false;
    }

    public void addSelectStore(ShopBean shop) {
        if (!isContanseOnSelectShop(shop)) {
            selectStores.add(shop);
        }
    }

    public void removeSelectStore(String shopId) {
        // Walks from the end so a removal does not shift entries that are still to be checked; for
        // ids [a, b, a], removing a drops index 2, then index 0, leaving [b].
        for (int i = selectStores.size() - 1; i >= 0; i--) {
            if (selectStores.get(i).getShopId() != null && selectStores.get(i).getShopId().equals(shopId)) {
                selectStores.remove(i);
            }
        }
    }
}
