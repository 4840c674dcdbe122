/*
 * Retrofit interface over one endpoint: every method is a GET of the base URL itself. The query
 * map must carry r, naming the route, together with the route's other parameters; the brand
 * presenters first pass it through RequestParamsUtil to add platform and token. Gson parses the
 * answers, mostly into the ApiResult envelope; fetchCategories alone returns its own response type
 * without it. Each method returns a cold RxJava 2 Observable, so the request is sent only when it
 * is subscribed.
 */
package com.ralvotia.shoppingguide.network;

import com.ralvotia.shoppingguide.model.GoodsBean;
import com.ralvotia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralvotia.shoppingguide.page.brand.bean.BrandBean;
import com.ralvotia.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.ralvotia.shoppingguide.page.index.home.bean.HomeTabBean;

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
    /**
     * Default base URL that the presenters pass to create; Retrofit requires it to end with a
     * slash.
     */
    String BASE_URL = "http://mapi.shop.example/";

    /**
     * The system property api.base.url, where set, replaces the given base URL.
     */
    static ApiClient create(String baseUrl) {
        // Builds a new Retrofit instance and proxy on every call, with nothing cached between
        // calls. The property override is also read at each call. A value with a path must end
        // with a slash, or Retrofit's builder throws. Example: create(BASE_URL) with api.base.url
        // set sends fetchBrandList to that other host, with its r parameter unchanged.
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

    /** r=brand/cates: the brand categories, the tabs of the brand page. */
    @GET(".")
    Observable<ApiResult<List<BrandCategoryBean>>> fetchBrandCategories(@QueryMap Map<String, String> params);

    /** r=brand/list with cate and page: one page of a category's brands. */
    @GET(".")
    Observable<ApiResult<List<BrandBean>>> fetchBrandList(@QueryMap Map<String, String> params);

    /** r=home/tabs: the home screen's tabs. */
    @GET(".")
    Observable<ApiResult<List<HomeTabBean>>> fetchHomeTabs(@QueryMap Map<String, String> params);

    /** r=home/hot-words: the hot search words; the one with assign 1 is recommended. */
    @GET(".")
    Observable<ApiResult<List<Goods_Search_Hot_New>>> fetchHotWords(@QueryMap Map<String, String> params);

    /** r=home/sign-status: "1" when the user of the token has signed in today, else "0". */
    @GET(".")
    Observable<ApiResult<String>> fetchSignStatus(@QueryMap Map<String, String> params);

    /** r=list/cates: the level-1 categories, each with its level-2 ones. */
    @GET(".")
    Observable<com.ralvotia.shoppingguide.page.index.category.bean.ResponseCategoryProNew> fetchCategories(@QueryMap Map<String, String> params);

    /** r=ddq/rounds: today's flash-sale rounds, each ended, on or to come by the server's clock. */
    @GET(".")
    Observable<ApiResult<List<com.ralvotia.shoppingguide.model.RushBuyRoundBean>>> fetchDdqRounds(@QueryMap Map<String, String> params);

    /** r=ddq/goods with round and page: one page of a round's goods. */
    @GET(".")
    Observable<ApiResult<List<GoodsBean>>> fetchDdqGoods(@QueryMap Map<String, String> params);

    /** r=favorite/list: the favourites of the user whose token is sent. */
    @GET(".")
    Observable<ApiResult<List<GoodsBean>>> fetchFavorites(@QueryMap Map<String, String> params);

    /** r=favorite/delete with ids (comma-separated): removes them; the favourites left. */
    @GET(".")
    Observable<ApiResult<List<GoodsBean>>> deleteFavorites(@QueryMap Map<String, String> params);

    /** r=nine/index: the 9.9 page's navigation entries and goods tabs. */
    @GET(".")
    Observable<ApiResult<com.ralvotia.shoppingguide.page.index.nine.bean.NineIndexBean>> fetchNineIndex(@QueryMap Map<String, String> params);
}
