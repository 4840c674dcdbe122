/*
 * Keeps a horizontal row of rounds and a ViewPager in step both ways. A tap on a round calls the
 * pager's setCurrentItem. The pager's page change then comes back through onPageSelected to
 * select, which marks that round and scrolls the row to it. Round i stands for page i, so the list
 * and the pager's pages must be in the same order.
 */
package com.ralvotia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.ralvotia.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * The flash-sale rounds in a row above their pager: tapping a round turns the pager to it, and
 * the round of the pager's page is the selected one.
 */
public class RecyclerIndicatorView extends RecyclerView {

    public RecyclerIndicatorView(Context context) {
        super(context);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager viewPager, List<RushBuyRoundBean> rounds) {
        // The click listener is the pager's setCurrentItem, so a tap is just a page change; the
        // row updates only when the pager reports that change.
        final RoundIndicatorAdapter adapter = new RoundIndicatorAdapter(rounds, viewPager::setCurrentItem);
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
        setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(adapter, position);
            }
        });
        // The listener fires only on later changes, so the page that is already current is marked
        // here once.
        select(adapter, viewPager.getCurrentItem());
    }

    private void select(RoundIndicatorAdapter adapter, int position) {
        // Both the highlight and the scroll follow the pager's position, whether it changed by a
        // tap or a swipe.
        adapter.setSelected(position);
        smoothScrollToPosition(position);
    }
}
