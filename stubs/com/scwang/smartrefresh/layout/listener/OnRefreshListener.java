// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnRefreshListener), written for this app.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    /** The user pulled down far enough (or autoRefresh ran); call finishRefresh when done. */
    void onRefresh(RefreshLayout refreshLayout);
}
