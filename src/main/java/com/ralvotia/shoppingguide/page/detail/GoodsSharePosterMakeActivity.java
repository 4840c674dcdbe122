/*
 * Builds a shareable jigsaw poster for one product from up to five of its main pictures. The share
 * bean arrives in the intent, and handleIntent fills a horizontal picture picker. Every change in
 * the picker's selection runs refreshPreview, which rebuilds the selected URL list, swaps in the
 * poster fragment that matches the count and asks the presenter for a QR code through
 * generatePoster. The view callbacks showQrCode and bindPosterButton then update qrCodeReady and
 * the live fragment, which posterStyle picks out. Tapping the bottom bar checks that flag, asks
 * for storage permission and renders the poster container to a JPEG.
 */
package com.ralvotia.shoppingguide.page.detail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.detail.adapter.GoodsSharePosterMakeTopAdapter;
import com.ralvotia.shoppingguide.page.detail.bean.GoodsSelectedBean;
import com.ralvotia.shoppingguide.page.detail.bean.GoodsShareBean;
import com.ralvotia.shoppingguide.page.detail.contract.PosterContract;
import com.ralvotia.shoppingguide.page.detail.fragment.PosterFiveFragment;
import com.ralvotia.shoppingguide.page.detail.fragment.PosterFourFragment;
import com.ralvotia.shoppingguide.page.detail.fragment.PosterOneFragment;
import com.ralvotia.shoppingguide.page.detail.fragment.PosterThreeFragment;
import com.ralvotia.shoppingguide.page.detail.fragment.PosterTwoFragment;
import com.ralvotia.shoppingguide.page.detail.presenter.PosterPresenter;
import com.ralvotia.shoppingguide.page.detail.util.ImageSaver;
import com.ralvotia.shoppingguide.ui.widget.toast.ToastUtil;
import com.ralvotia.shoppingguide.util.origin.OriginParser;
import com.ralvotia.shoppingguide.util.recycler.SpaceItemDecoration;
import com.ralvotia.shoppingguide.util.statusbar.StatusBarHelper;
import com.ralvotia.shoppingguide.util.format.PriceFormatter;
import com.dtk.lib_base.IntentKeys;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 描述: 海报制作
 */

public class GoodsSharePosterMakeActivity extends BaseMvpActivity implements PosterContract.PosterContractView {
    @Bind(R.id.tv_indicator)
    AppCompatTextView tvIndicator;
    @Bind(R.id.rv_goods_pics)
    RecyclerView rvGoodsPics;
    @Bind(R.id.layout_goods_content)
    FrameLayout layoutGoodsContent;
    @Bind(R.id.layout_bottom_confirm)
    RelativeLayout layoutBottomConfirm;

    //分享实体
    private GoodsShareBean shareBean;
    //优惠券
    private boolean hasCouponPrice = false;
    //平台
    private int origin;

    //已被选中的商品主图地址
    private ArrayList<String> picUrls = new ArrayList<>();

    /**
     * Picker for the product's main pictures; the items it reports as selected become picUrls,
     * which drives both the indicator and the poster layout.
     */
    private GoodsSharePosterMakeTopAdapter topAdapter;

    /**
     * Holds the last instance created for each poster layout. Instances that have been replaced
     * stay referenced, so the code picks the live one by posterStyle rather than by null checks
     * alone.
     */
    private PosterOneFragment posterOneFragment;
    private PosterTwoFragment posterTwoFragment;
    private PosterThreeFragment posterThreeFragment;
    private PosterFourFragment posterFourFragment;
    private PosterFiveFragment posterFiveFragment;

    @Bind(com.alibaba.alibclinkpartner.R.id.checkbox)
    CheckBox checkbox;

    @Bind(R.id.image_left_back)
    ImageView imageLeftBack;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;

    /**
     * Number of pictures in the poster now shown, from 1 to 5. It decides which fragment field the
     * checkbox listener, showQrCode and bindPosterButton address. It starts at 1 and stays
     * unchanged when the selection is empty.
     */
    private int posterStyle = 1;

    //二维码数据是否加载完成
    private boolean qrCodeReady = false;

    @Override
    protected PosterPresenter createPresenter() {
        return new PosterPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_goods_share_poster_make;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * The bean travels as a Serializable extra under _SHARE_DETAIL, and handleIntent reads it back
     * under the same key.
     */
    public static Intent newIntent(Context context, GoodsShareBean shareBean) {
        Intent intent = new Intent(context, GoodsSharePosterMakeActivity.class);
        intent.putExtra(IntentKeys._SHARE_DETAIL, shareBean);
        return intent;
    }

    @Override
    protected void initViews() {

        imageLeftBack.setImageResource(R.drawable.icon_norm_back_white);
        imageLeftBack.setOnClickListener(view -> finish());
        tvGoodsListTitle.setText("制作拼图海报");
        tvGoodsListTitle.setTextColor(Color.WHITE);

        StatusBarHelper.fitTitleBar(this, llTitleBar, true);

        // The adapter starts empty and loadPictures fills it, so handleIntent can only run once
        // this adapter exists.
        topAdapter = new GoodsSharePosterMakeTopAdapter(null);
        rvGoodsPics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvGoodsPics.setAdapter(topAdapter);
        // Any change in the selection rebuilds the poster and requests a new QR code for the new
        // set of pictures.
        topAdapter.setOnSelectChangeListener(this::refreshPreview);

        SpaceItemDecoration spaceDecoration = new SpaceItemDecoration(context,
                SpaceItemDecoration.HORIZONTAL,
                7);
        // The spacing is added only when the list has no decoration yet, so running initViews
        // again does not widen the gaps.
        if (rvGoodsPics.getItemDecorationCount() == 0) {
            rvGoodsPics.addItemDecoration(spaceDecoration);
        }

        // Styles 1 to 3 toggle a tip, while styles 4 and 5 toggle the QR code. The same checked
        // state is passed to each new fragment and to showQrCode. It also decides whether saving
        // must wait for the QR code.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                switch (posterStyle) {
                    case 1:
                        if (posterOneFragment != null) {
                            posterOneFragment.setTipVisible(isChecked);
                        }
                        break;
                    case 2:
                        if (posterTwoFragment != null) {
                            posterTwoFragment.setTipVisible(isChecked);
                        }
                        break;
                    case 3:
                        if (posterThreeFragment != null) {
                            posterThreeFragment.setTipVisible(isChecked);
                        }
                        break;
                    case 4:
                        if (posterFourFragment != null) {
                            posterFourFragment.setQrVisible(isChecked);
                        }
                        break;
                    case 5:
                        if (posterFiveFragment != null) {
                            posterFiveFragment.setQrVisible(isChecked);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the share bean once the base setup has run; onNewIntent repeats this step, so a
        // relaunch with a new bean rebuilds the picker and the poster.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * 从Intent当中得到我们想要的数据
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // Without the extra, or with a null bean, the page keeps its previous content and makes no
        // request.
        if (intent != null && intent.hasExtra(IntentKeys._SHARE_DETAIL)) {
            shareBean = (GoodsShareBean) intent.getSerializableExtra(IntentKeys._SHARE_DETAIL);
            if (shareBean != null) {
                // A coupon price of 5 sets this flag, and generatePoster sends it as "1"; a price
                // of 0 leaves it false and sends "0".
                hasCouponPrice = PriceFormatter.toDouble(shareBean.getQuan_price()) > 0;
                origin = OriginParser.parse(shareBean.getOrigin());
                //1.先加载商品主图
                loadPictures(shareBean);
            }
        }
    }

    /**
     * 获取商品主图
     *
     * @param detailBean
     */
    private void loadPictures(GoodsShareBean detailBean) {
        // A missing or empty picture list leaves the picker and poster unchanged. Only the first
        // five pictures are offered, matching the five poster layouts. Only item 0 starts
        // selected, so the page opens on the one-picture poster; with 8 pictures, items 0 to 4
        // appear.
        if (detailBean != null && detailBean.getPic_list() != null &&
                detailBean.getPic_list().size() > 0) {
            ArrayList<GoodsSelectedBean> picList = new ArrayList<>();
            int size = detailBean.getPic_list().size();
            if (size >= 5) {
                size = 5;
            }
            for (int i = 0; i < size; i++) {
                GoodsSelectedBean picBean = new GoodsSelectedBean();
                picBean.setPicUrl(detailBean.getPic_list().get(i));
                picBean.setSelected(i == 0);
                picList.add(picBean);
            }
            topAdapter.setNewData(picList);
            topAdapter.notifyDataSetChanged();
            refreshPreview();
        }
    }

    /**
     * An empty selection hides the poster container and skips the QR request. Otherwise the
     * container's fragment is replaced by the layout for the selection's size: three pictures give
     * PosterThreeFragment and posterStyle 3. A fresh QR code is then requested for those pictures.
     */
    private void showPoster(ArrayList<String> list, GoodsShareBean shareBean) {
        if (list == null || list.size() < 1) {
            layoutGoodsContent.setVisibility(View.GONE);
            return;
        }
        layoutGoodsContent.setVisibility(View.VISIBLE);
        //1.获取选中图片的数量
        int count = list.size();
        //2.构建相应的fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (count) {
            case 1:
                posterStyle = 1;
                // The checkbox is read when the fragment is created, so a new poster starts with
                // the tip or QR option that the user last chose.
                posterOneFragment = PosterOneFragment.newInstance(shareBean, list, checkbox.isChecked());
                transaction.replace(R.id.layout_goods_content, posterOneFragment, "PosterOneFragment");
                break;
            case 2:
                posterStyle = 2;
                posterTwoFragment = PosterTwoFragment.newInstance(shareBean, list, checkbox.isChecked());
                transaction.replace(R.id.layout_goods_content, posterTwoFragment, "PosterTwoFragment");
                break;
            case 3:
                posterStyle = 3;
                posterThreeFragment = PosterThreeFragment.newInstance(shareBean, list, checkbox.isChecked());
                transaction.replace(R.id.layout_goods_content, posterThreeFragment, "PosterThreeFragment");
                break;
            case 4:
                posterStyle = 4;
                posterFourFragment = PosterFourFragment.newInstance(shareBean, list, checkbox.isChecked());
                transaction.replace(R.id.layout_goods_content, posterFourFragment, "PosterFourFragment");
                break;
            case 5:
                posterStyle = 5;
                posterFiveFragment = PosterFiveFragment.newInstance(shareBean, list, checkbox.isChecked());
                transaction.replace(R.id.layout_goods_content, posterFiveFragment, "PosterFiveFragment");
                break;
            default:
                break;
        }
        //3.提交相应的fragment
        transaction.commit();
        //4.获取二维码
        generatePoster();
    }

    /**
     * 刷新已经选择好的商品主图
     */
    private void refreshPreview() {
        // picUrls is rebuilt from scratch on each call, so deselected pictures drop out of the
        // poster.
        ArrayList<GoodsSelectedBean> selectedList = topAdapter.getSelectedList();
        picUrls.clear();
        if (selectedList != null && selectedList.size() > 0) {
            for (GoodsSelectedBean selectedBean : selectedList) {
                picUrls.add(selectedBean.getPicUrl());
            }
        }
        // Shows selected over offered pictures, for example "2/5" when two of five are picked.
        tvIndicator.setText(String.format(Locale.CHINESE, "%d/%d", picUrls.size(), topAdapter.getData().size()));
        showPoster(picUrls, shareBean);
    }

    /**
     * Joins the selected URLs with commas, so ["a.jpg","b.jpg"] gives "a.jpg,b.jpg". It sends that
     * string to the presenter with the record id, the goods id, the coupon flag "1" or "0" and the
     * parsed origin as text. qrCodeReady is cleared first, so saving with the QR option on waits
     * for the new answer. Nothing happens without a bean or a selection.
     */
    private void generatePoster() {
        if (shareBean != null && picUrls != null && picUrls.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < picUrls.size(); i++) {
                stringBuilder.append(picUrls.get(i));
                if (i != (picUrls.size() - 1)) {
                    stringBuilder.append(",");
                }
            }
            qrCodeReady = false;
            ((PosterPresenter) getPresenter()).requestQrCode(getApplicationContext(), shareBean.getId(),
                    shareBean.getGoods_id(), stringBuilder.toString(),
                    hasCouponPrice ? "1" : "0",
                    origin + "");
        }
    }

    /**
     * With the checkbox on, saving needs a QR code that showQrCode has marked ready; otherwise a
     * toast asks the user to wait. With the checkbox off, saving goes straight to the permission
     * request.
     */
    @OnClick(R.id.layout_bottom_confirm)
    void savePictures() {
        if (qrCodeReady && checkbox.isChecked()) {
            requestStoragePermission();
        } else {
            if (checkbox.isChecked()) {
                ToastUtil.show("请先获取到二维码后再保存!");
            } else {
                requestStoragePermission();
            }
        }
    }

    /**
     * Read and write storage are requested together, and a single granted value covers both; only
     * then is the poster rendered and saved. The subscription goes through addDisposable.
     */
    private void requestStoragePermission() {
        addDisposable(new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        savePoster();
                    } else {
                        ToastUtil.show("请授权存储权限");
                    }
                }));
    }

    /**
     * Renders layoutGoodsContent to a bitmap on a background scheduler, then saves it as a JPEG at
     * quality 85 on the main thread. The millisecond timestamp keeps file names distinct between
     * saves. A rendering or saving error tells the user that the poster was not saved.
     */
    private void savePoster() {
        addDisposable(Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                emitter.onNext(((PosterPresenter) getPresenter()).createViewBitmap(layoutGoodsContent));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        ImageSaver.saveBitmap(GoodsSharePosterMakeActivity.this, bitmap, 85, "dtk_share_" + System.currentTimeMillis() + ".jpg");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show("海报保存失败");
                    }
                }));
    }

    /**
     * Marks the QR code as ready even when the text is empty, which then allows saving. Non-empty
     * Base64 text goes to the fragment that posterStyle selects, and the checkbox state decides
     * whether the code is visible.
     */
    @Override
    public void showQrCode(String qrBase64) {
        qrCodeReady = true;
        if (!TextUtils.isEmpty(qrBase64)) {
            switch (posterStyle) {
                case 1:
                    if (posterOneFragment != null) {
                        posterOneFragment.showQrCode(qrBase64, checkbox.isChecked());
                    }
                    break;
                case 2:
                    if (posterTwoFragment != null) {
                        posterTwoFragment.showQrCode(qrBase64, checkbox.isChecked());
                    }
                    break;
                case 3:
                    if (posterThreeFragment != null) {
                        posterThreeFragment.showQrCode(qrBase64, checkbox.isChecked());
                    }
                    break;
                case 4:
                    if (posterFourFragment != null) {
                        posterFourFragment.showQrCode(qrBase64, checkbox.isChecked());
                    }
                    break;
                case 5:
                    if (posterFiveFragment!= null){
                        posterFiveFragment.showQrCode(qrBase64,checkbox.isChecked());
                    }
                    break;
            }
        }
    }

    /**
     * Runs when no QR code is available: saving stays blocked while the checkbox is on. The live
     * fragment shows its error image, and a tap on that image calls generatePoster again, which
     * re-requests with the current selection.
     */
    @Override
    public void bindPosterButton() {
        qrCodeReady = false;
        switch (posterStyle) {
            case 1:
                if (posterOneFragment != null) {
                    posterOneFragment.showErrorQr();
                    posterOneFragment.getImgQrShare().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            generatePoster();
                        }
                    });
                }
                break;
            case 2:
                if (posterTwoFragment != null) {
                    posterTwoFragment.showErrorQr();
                    posterTwoFragment.getImgQrShare().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            generatePoster();
                        }
                    });
                }
                break;
            case 3:
                if (posterThreeFragment != null) {
                    posterThreeFragment.showErrorQr();
                    posterThreeFragment.getImgQrShare().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            generatePoster();
                        }
                    });
                }
                break;
            case 4:
                if (posterFourFragment != null) {
                    posterFourFragment.showErrorQr();
                    posterFourFragment.getImgQrShare().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            generatePoster();
                        }
                    });
                }
                break;
            case 5:
                if (posterFiveFragment!= null){
                    posterFiveFragment.showErrorQr();
                    posterFiveFragment.getImgQrShare().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            generatePoster();
                        }
                    });
                }
                break;
        }
    }
}
