/*
 * Reads the stub server's brand data once and answers two questions: which brands a category
 * should list, and which brand names a list is showing right now.
 */
package com.ralvotia.shoppingguide.page.brand;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1192356.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** What the stub server's brand data holds, and what a brand list shows. */
class BrandData {
    /**
     * This is loaded when the class loads and shared by every test in the package that uses it.
     */
    static final JsonObject DATA = StubServer.data("brand");

    static JsonArray categories() {
        return DATA.getAsJsonArray("cates");
    }

    /** The names of the brands listed under the category, in order. */
    static List<String> brandNames(int categoryId) {
        List<String> names = new ArrayList<>();
        for (JsonElement brand : DATA.getAsJsonArray("brands")) {
            JsonObject object = brand.getAsJsonObject();
            // The match works on the JSON text, so ids must be quoted strings: for id 1, ["1","5"]
            // matches, while ["11"] and [1] do not.
            if (object.getAsJsonArray("cates").toString().contains("\"" + categoryId + "\"")) {
                names.add(object.get("name").getAsString());
            }
        }
        return names;
    }

    /** The brand names in the rows that the list shows. */
    static List<String> shown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The loop reads only the rows the RecyclerView has laid out, not every item in its
        // adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_brand_name)).getText().toString());
        }
        return names;
    }
}
