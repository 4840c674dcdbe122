/*
 * Views of the brand screen that BrandActivityPresenterImpl drives: the title it sets from the
 * intent, the tab layout and pager it fills with categories, and the error layout and reload
 * button it shows on failure.
 */
package com.ralvotia.shoppingguide.page.brand;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvotia.shoppingguide.ui.activity.base.BaseFgActivity;
import com.ralvotia.shoppingguide.ui.widget.HackyViewPager;
import com.ralvotia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

public interface BrandActivityView {
    BaseFgActivity getBaseActivity();

    LinearLayout getNetErrorLayout();

    Button getNetErrorReloadButton();

    CustomTabLayout getTabLayout();

    HackyViewPager getViewPager();

    TextView getTitleView();

    ImageView getTopBarImage();
}
