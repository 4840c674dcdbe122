package com.ralvotia.shoppingguide.page.index.home.presenter;

import com.ralvotia.shoppingguide.model.db.Goods_Search_Hot_New;

import java.util.ArrayList;
import java.util.List;

public class IndexHomePresenter {
    /** The hot search words of the last header load; the category screen reads them too. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();
}
