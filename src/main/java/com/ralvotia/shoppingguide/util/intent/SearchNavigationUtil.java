/*
 * Starts SearchActivity with the source, the referer and the suggested word as intent extras.
 */
package com.ralvotia.shoppingguide.util.intent;

import android.app.Activity;
import android.content.Intent;

import com.ralvotia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralvotia.shoppingguide.page.search.SearchActivity;

/**
 * Opens the search screen with the word to offer, where it came from and the referer.
 */
public class SearchNavigationUtil {

    public static void startSearch(Activity activity, String from, String referer, Goods_Search_Hot_New hotWord) {
        // Started from the given activity, so no new-task flag is needed.
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SearchActivity.EXTRA_FROM, from);
        intent.putExtra(SearchActivity.EXTRA_REFERER, referer);
        // With no hot word, the word extra is still put, with a null value.
        intent.putExtra(SearchActivity.EXTRA_WORD, hotWord == null ? null : hotWord.getName());
        activity.startActivity(intent);
    }
}
