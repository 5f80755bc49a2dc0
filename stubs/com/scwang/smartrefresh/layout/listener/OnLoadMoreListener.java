// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.listener.OnLoadMoreListener), written for this app.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    /** The user pulled up far enough at the end (or autoLoadMore ran); call finishLoadMore when done. */
    void onLoadMore(RefreshLayout refreshLayout);
}
