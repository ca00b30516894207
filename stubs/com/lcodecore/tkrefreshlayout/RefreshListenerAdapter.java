// Stand-in for TwinklingRefreshLayout's RefreshListenerAdapter (not served here): what the
// layout calls when a pull asks for a refresh or for more rows; both do nothing unless overridden.
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
