/*
 * Receives a tapped stock row's four values from StockAdapter.
 */
package com.jd.hyt.qumei.adapters;

public interface StockItemListener {
    void onItemClick(String parCode, String locCode, String sourceSkuId, String description);
}
