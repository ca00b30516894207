/*
 * Shared paging steps for list screens. updatePage and backPage take the current page number,
 * return the one to use next, and update the adapter and the screen's NoDataView;
 * finishRefreshAndLoad ends a TwinklingRefreshLayout round. Callers must store the returned
 * number, since changing the int parameter cannot change their own field.
 */
package com.jd.hyt.qumei.paging;

import com.boredream.bdcodehelper.adapter.BaseRecyclerAdapter;
import com.boredream.bdcodehelper.b.r;
import com.jd.hyt.base.XstoreApp;
import com.jd.hyt.base.NoDataView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

public class PagingHelper {

    /**
     * 重置页码
     */
    public static int backPage(int pageIndex, NoDataView view) {
        // Page 1 has nothing to fall back to, so a failure there shows the empty view; for
        // example, 1 returns 1 and 4 returns 3.
        if (pageIndex == 1) {
            view.showNoData();
        } else {
            pageIndex--;
        }
        return pageIndex;
    }

    /**
     * 刷新界面
     */
    public static int updatePage(int pageIndex, BaseRecyclerAdapter adapter, List list, NoDataView view) {
        if (pageIndex == 1) {
            // Runs before the emptiness check, so on page 1 adapter.a() is called even when the
            // new list is empty.
            adapter.a();
            if (null == list || list.size() == 0) {
                view.showNoData();
                return pageIndex;
            }
        } else {
            // An empty later page keeps pageIndex, so the next load-more asks for the same page
            // again; r.a is called with a fixed message instead.
            if (null == list || list.size() == 0) {
                r.a(XstoreApp.getInstance(), "没有更多了");
                return pageIndex;
            }
        }
        // Only a non-empty list moves the page on, so page 2 with 10 items returns 3.
        pageIndex++;
        view.hideNoData();
        adapter.a(list);


        return pageIndex;
    }

    /**
     * Calls f() and then g() on the layout; callers use it from their onFinish callback after
     * every load.
     */
    public static void finishRefreshAndLoad(TwinklingRefreshLayout refreshLayout) {
        refreshLayout.f();
        refreshLayout.g();
    }
}
