// Stand-in for SmartRefreshLayout 1.0.x: states the refresh layout passes to its header.
// PullDownToRefresh and PullDownCanceled are named by the project's header; the rest are the
// states this stand-in itself moves through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullDownCanceled,
    Refreshing,
    RefreshFinish,
    Loading
}
