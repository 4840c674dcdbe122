/*
 * Runs the poster screen's network and rendering work. requestQrCode calls the share-link endpoint
 * on an io thread and reports back on the main thread to a PosterContractView; createViewBitmap
 * renders a laid-out poster view into a bitmap. Each request is registered with addDisposable, and
 * every callback checks isViewAttached first, so a view that detached before the reply gets no
 * call.
 */
package com.ralvotia.shoppingguide.page.detail.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.detail.contract.PosterContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PosterPresenter extends BasePresenter<PosterContract.PosterContractView> {

    /**
     * Asks for the share link of the goods with the chosen pictures; a failure or a refused
     * request goes to bindPosterButton.
     */
    public void requestQrCode(Context context, String id, String goodsId, String pics, String hasCoupon, String origin) {
        // "r" picks the server route. The other values go in as given, so a null argument becomes
        // a null map value.
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/share-link");
        params.put("id", id);
        params.put("goods_id", goodsId);
        params.put("pics", pics);
        params.put("has_coupon", hasCoupon);
        params.put("origin", origin);
        addDisposable(ApiClient.create(ApiClient.BASE_URL).fetchShareLink(RequestParamsUtil.build(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A result that arrives after the view detached is dropped silently.
                    if (isViewAttached()) {
                        if (result.isSuccess()) {
                            getView().showQrCode(result.getData());
                        } else {
                            getView().bindPosterButton();
                        }
                    }
                }, throwable -> {
                    // A thrown error is handled the same way as a result that is not successful.
                    if (isViewAttached()) {
                        getView().bindPosterButton();
                    }
                }));
    }

    /**
     * Draws the view as it is laid out on a white background.
     */
    public Bitmap createViewBitmap(View view) {
        // RGB_565 has no alpha channel, hence the white fill first. The view must already be laid
        // out, because a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
