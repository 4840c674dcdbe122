// Stand-in for SwipeToLoadLayout's OnRefreshListener (com.aspsine:swipetoloadlayout), which is not served.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
