/*
 * Inflates the tab layout into itself and shows or hides the picture. The checked state is kept in
 * a field that setChecked also paints as the background and the title colour.
 */
package com.ralvotia.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1192356.R;

/**
 * A tab of VerticalTabLayout: its title and, where it has one, a picture before it. The checked
 * tab is white with its title in red.
 */
public class TabView extends CheckableFrameLayout {
    private final TextView title;
    /**
     * The state reported by isChecked; only setChecked changes it.
     */
    private boolean checked;

    public TabView(Context context, String text, String image) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_vertical_tab, this);
        title = findViewById(R.id.tv_tab_title);
        title.setText(text);
        ImageView icon = findViewById(R.id.img_tab_icon);
        if (TextUtils.isEmpty(image)) {
            // With no picture the icon is gone, so the title takes its place.
            icon.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(image).into(icon);
        }
        // Runs last: setChecked paints the title, which has to be found first.
        setChecked(false);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundResource(checked ? R.color.color_white : R.color.category_tab_background);
        title.setTextColor(getResources().getColor(checked ? R.color.shared_price : R.color.color_text));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the colours follow the state.
        setChecked(!checked);
    }
}
