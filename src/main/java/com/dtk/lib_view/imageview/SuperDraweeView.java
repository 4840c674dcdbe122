/*
 * Plain AppCompatImageView with only the inflation constructor, so it is declared in layouts
 * rather than built in code.
 */
package com.dtk.lib_view.imageview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The picture view of the posters and lists; ImageLoader fills it.
 */
public class SuperDraweeView extends AppCompatImageView {
    public SuperDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
