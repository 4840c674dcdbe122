// Stand-in for SwipeToLoadLayout (com.aspsine:swipetoloadlayout), which is not served: the
// pull-to-refresh work is handed on to the support library's SwipeRefreshLayout.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Pull-to-refresh around one scrolling view. The layout gives it a single child, the view with
 * id swipe_target (no header or footer children); pulling that view down calls the listener.
 * setRefreshing(boolean) is SwipeRefreshLayout's.
 */
public class SwipeToLoadLayout extends SwipeRefreshLayout {

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(com.aspsine.swipetoloadlayout.OnRefreshListener listener) {
        super.setOnRefreshListener(listener::onRefresh);
    }

    /** Whether pulling down starts a refresh. */
    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }
}
