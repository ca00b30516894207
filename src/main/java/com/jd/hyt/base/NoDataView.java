/*
 * Contract for a view that can show or hide an empty-data state.
 */
package com.jd.hyt.base;

public interface NoDataView {
    void showNoData();

    void hideNoData();
}
