/*
 * Opens the search screen and fills its box from the EXTRA_WORD extra. A missing extra gives null,
 * and setText then leaves the box empty.
 */
package com.ralvotia.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.dataoke.shoppingguide.app1192356.R;

/**
 * The search screen: its box starts with the word it was given.
 */
public class SearchActivity extends AppCompatActivity {
    /**
     * Read here to fill the box; callers put the search word under this key.
     */
    public static final String EXTRA_WORD = "intent_search_word";
    public static final String EXTRA_FROM = "intent_search_from";
    public static final String EXTRA_REFERER = "intent_referer";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ((EditText) findViewById(R.id.edit_search)).setText(getIntent().getStringExtra(EXTRA_WORD));
    }
}
