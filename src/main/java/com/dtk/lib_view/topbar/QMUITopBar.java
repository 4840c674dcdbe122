/*
 * Relative layout that makes its title TextView in the constructor and adds a back button only on
 * request. Both methods return the child they touch, so the caller does any further styling or
 * sets the click listener itself. The bar adds no listener of its own.
 */
package com.dtk.lib_view.topbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1192356.R;

/**
 * A title bar: a centred title and an optional back button on the left.
 */
public class QMUITopBar extends RelativeLayout {
    private final TextView titleView;

    public QMUITopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centred over the whole bar, so a left button does not shift the title.
        params.addRule(CENTER_IN_PARENT);
        addView(titleView, params);
    }

    /**
     * Each call adds another button at the left edge.
     */
    public View addLeftBackImageButton() {
        ImageButton back = new ImageButton(getContext());
        back.setImageResource(R.drawable.icon_norm_back_black);
        back.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_LEFT);
        addView(back, params);
        return back;
    }

    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }
}
