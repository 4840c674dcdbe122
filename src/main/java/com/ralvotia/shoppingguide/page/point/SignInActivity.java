/*
 * Opens the daily sign-in screen on the shared title bar layout and sets the sign-in title in it.
 */
package com.ralvotia.shoppingguide.page.point;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1192356.R;

/**
 * The daily sign-in screen. Its work is not in the app's files, so it shows its title only.
 */
public class SignInActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the title bar layout, whose title view the next line fills.
        setContentView(R.layout.layout_title_bar);
        ((TextView) findViewById(R.id.tv_goods_list_title)).setText(R.string.home_sign_in_title);
    }
}
