// Stand-in for SmartRefreshLayout's RefreshLayout (not served here): what a refresh/load-more
// listener gets handed, so it can end the state it was called for.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh. */
    void b();

    /** Ends a running load-more. */
    void c();
}
