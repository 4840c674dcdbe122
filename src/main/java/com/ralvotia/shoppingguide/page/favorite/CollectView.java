/*
 * Lets a presenter drive the favourites screen without owning its views. It reaches the list and
 * its pull-to-refresh layout, a manage bar with separate "all" and "invalid" selection groups
 * (each with a checkbox, a label and a bracketed count), and the loading, error-reload and
 * not-logged-in states.
 */
package com.ralvotia.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * The favourites screen as its presenter sees it: the views that the presenter fills and listens to.
 */
public interface CollectView {

    Activity getHostActivity();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getCollectManageLayout();

    TextView getCollectManageText();

    LinearLayout getAllBaseLayout();

    LinearLayout getAllBaseCbxLayout();

    CheckBox getCheckboxAll();

    TextView getAllRemindText();

    TextView getAllBracket1Text();

    /**
     * The count shown between getAllBracket1Text and getAllBracket2Text.
     */
    TextView getAllNumText();

    TextView getAllBracket2Text();

    LinearLayout getInvalidBaseLayout();

    LinearLayout getInvalidCbxLayout();

    CheckBox getInvalidCheckbox();

    TextView getInvalidRemindText();

    TextView getInvalidBracket1Text();

    /**
     * The count shown between getInvalidBracket1Text and getInvalidBracket2Text.
     */
    TextView getInvalidNumText();

    TextView getInvalidBracket2Text();

    LinearLayout getCollectDeleteLayout();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessageText();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getNotLoginLayout();
}
