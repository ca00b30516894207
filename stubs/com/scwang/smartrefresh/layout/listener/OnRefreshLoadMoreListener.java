// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (not served here): called by the
// layout when the user pulls down past its top (refresh) or up past its end (load more).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
