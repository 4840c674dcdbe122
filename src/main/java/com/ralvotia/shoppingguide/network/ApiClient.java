package com.ralvotia.shoppingguide.network;

import com.ralvotia.shoppingguide.model.GoodsBean;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The shopping API. Every call goes to the base URL; its `r` parameter names the route.
 */
public interface ApiClient {
    String BASE_URL = "http://mapi.shop.example/";

    /**
     * The system property api.base.url, where set, replaces the given base URL.
     */
    static ApiClient create(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiClient.class);
    }

    /** r=goods/share-link: the link that the poster's QR code carries. */
    @GET(".")
    Observable<ApiResult<String>> fetchShareLink(@QueryMap Map<String, String> params);

    /** r=goods/share-question: the URL-encoded question text. */
    @GET(".")
    Observable<ApiResult<String>> fetchShareQuestion(@QueryMap Map<String, String> params);

    /** r=goods/list with tab and page: one page of a tab's goods. */
    @GET(".")
    Observable<ApiResult<List<GoodsBean>>> fetchGoodsList(@QueryMap Map<String, String> params);

    // brand

    // home

    // category
    /** r=list/cates: the level-1 categories, each with its level-2 ones. */
    @GET(".")
    Observable<com.ralvotia.shoppingguide.page.index.category.bean.ResponseCategoryProNew> fetchCategories(@QueryMap Map<String, String> params);

    // ddq

    // favorite

    // nine
}
