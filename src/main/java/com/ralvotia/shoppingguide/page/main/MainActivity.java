/*
 * Keeps one instance of each index screen for the activity's life and switches between them with
 * hide and show, so a screen keeps its state while hidden. showTab is the single path that changes
 * the shown tab. It hides the old screen, adds the new one on first use, and keeps the bar's
 * selected child and current in step. Back keys and new intents go to whichever screen current
 * names.
 */
package com.ralvotia.shoppingguide.page.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.index.category.IndexCategoryPro2Fg;
import com.ralvotia.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.ralvotia.shoppingguide.page.index.favorite.IndexCollectFragment;
import com.ralvotia.shoppingguide.page.index.home.IndexHomeNewFragment;
import com.ralvotia.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.ralvotia.shoppingguide.ui.fragment.base.BaseChildFragment;

/**
 * The launcher: hosts the five index screens under a bottom bar of five tabs. The shown screen
 * hears it is visible through setUserVisibleHint, which starts its lazy load.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Indices into fragments and into the tab bar's children, which must be in the same order.
     */
    private static final int HOME = 0, CATEGORY = 1, DDQ = 2, NINE = 3, COLLECT = 4;

    private final BaseChildFragment[] fragments = new BaseChildFragment[5];
    private ViewGroup tabBar;
    /**
     * -1 until onCreate shows HOME, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments[HOME] = IndexHomeNewFragment.newInstance("home");
        fragments[CATEGORY] = IndexCategoryPro2Fg.newInstance();
        fragments[DDQ] = IndexDdqNewFragment.newInstance("ddq");
        fragments[NINE] = IndexNineNewFragment.newInstance("nine");
        fragments[COLLECT] = IndexCollectFragment.newInstance("collect");
        tabBar = findViewById(R.id.main_tab_bar);
        // Child i opens screen i, so the bar must have no more than five children, or a tap reads
        // past the end of fragments.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            final int index = i;
            tabBar.getChildAt(i).setOnClickListener(view -> showTab(index));
        }
        showTab(HOME);
    }

    public void showTab(int index) {
        // A tap on the shown tab does nothing, so its screen is not told again that it is visible.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            fragments[current].setUserVisibleHint(false);
            tabBar.getChildAt(current).setSelected(false);
        }
        // Added on first show only; later shows reuse the added fragment and its views.
        if (!fragments[index].isAdded()) {
            transaction.add(R.id.main_container, fragments[index]);
        }
        // commitNow runs the transaction at once, so the screen is added and shown before it hears
        // it is visible. It also means a quick second tap already sees isAdded as true.
        transaction.show(fragments[index]).commitNow();
        fragments[index].setUserVisibleHint(true);
        tabBar.getChildAt(index).setSelected(true);
        current = index;
    }

    /**
     * The back key goes to the shown screen's key method first: on the home tab an open category
     * panel closes and the key is spent; otherwise the activity handles it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean spent;
        switch (current) {
            case HOME:
                spent = IndexHomeNewFragment.consumeBackKey(keyCode, event);
                break;
            case CATEGORY:
                spent = IndexCategoryPro2Fg.isNotBackKey(keyCode, event);
                break;
            case DDQ:
                spent = IndexDdqNewFragment.isNotBackKey(keyCode, event);
                break;
            case NINE:
                spent = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            // The favourites screen has no key method, so the activity always handles its keys.
            default:
                spent = false;
        }
        // A screen's answer only counts for the back key; other keys always reach the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && spent) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onCreate's showTab sets current before any new intent can arrive, so the index here is a
        // shown tab.
        fragments[current].onNewIntent(intent);
    }
}
