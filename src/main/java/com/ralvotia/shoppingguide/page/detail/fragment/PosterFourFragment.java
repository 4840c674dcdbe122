/*
 * Shows a product share poster with one large picture, three small ones, price and coupon details,
 * a channel tag, the title, an expiry date and an optional QR code. newInstance packs the product,
 * picture URLs and the QR flag into arguments. initViews sizes the pictures, reads those arguments
 * back, loads the images and calls bindGoods to fill in the text. Other code later sets or
 * replaces the QR image through showQrCode, showErrorQr or setQrVisible.
 */
package com.ralvotia.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.detail.bean.GoodsShareBean;
import com.ralvotia.shoppingguide.util.format.DateUtil;
import com.ralvotia.shoppingguide.util.format.PriceFormatter;
import com.ralvotia.shoppingguide.util.picload.QrCodeUtil;
import com.ralvotia.shoppingguide.util.common.StatusBarUtils;
import com.dtk.lib_base.IntentKeys;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.util.DensityUtil;
import com.dtk.lib_view.imageview.ImageLoader;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterFourFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    @Bind(R.id.layout_colum1)
    LinearLayout layout_colum1;
    @Bind(R.id.poster_pic_2)
    SuperDraweeView posterPic2;
    @Bind(R.id.poster_pic_3)
    SuperDraweeView posterPic3;
    @Bind(R.id.poster_pic_4)
    SuperDraweeView posterPic4;

    /**
     * Set from the arguments in initViews before bindGoods runs; bindGoods reads the expiry time
     * from this field rather than from its parameter.
     */
    private GoodsShareBean goods;
    private ArrayList<String> pics = new ArrayList<>();

    /**
     * The keys "pics" and "show" and IntentKeys.BEAN must match the ones initViews reads back.
     */
    public static PosterFourFragment newInstance(GoodsShareBean goods, ArrayList<String> pics, boolean showQr) {
        Bundle args = new Bundle();
        PosterFourFragment fragment = new PosterFourFragment();
        args.putSerializable(IntentKeys.BEAN, goods);
        args.putStringArrayList("pics", pics);
        args.putBoolean("show", showQr);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews(View currentView) {
        // Sizes the large picture as a square of 260dp minus 20dp. At density 2 that is 520 - 40 =
        // 480 px per side.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        int picSize = StatusBarUtils.dp2px(260.0) - StatusBarUtils.dp2px(20.0);
        layoutParams.width = picSize;
        layoutParams.height = picSize;
        posterPic1.setLayoutParams(layoutParams);

        layoutParams = posterPic2.getLayoutParams();
        // The small pictures take a third of 260dp minus 20dp, with integer division. At density 2
        // that is 520 / 3 = 173, and 173 - 40 = 133 px per side.
        picSize = StatusBarUtils.dp2px(260.0) / 3 - StatusBarUtils.dp2px(20.0);
        layoutParams.width = picSize;
        layoutParams.height = picSize;
        posterPic2.setLayoutParams(layoutParams);

        layoutParams = posterPic3.getLayoutParams();
        picSize = StatusBarUtils.dp2px(260.0) / 3 - StatusBarUtils.dp2px(20.0);
        layoutParams.width = picSize;
        layoutParams.height = picSize;
        posterPic3.setLayoutParams(layoutParams);

        layoutParams = posterPic4.getLayoutParams();
        picSize = StatusBarUtils.dp2px(260.0) / 3 - StatusBarUtils.dp2px(20.0);
        layoutParams.width = picSize;
        layoutParams.height = picSize;
        posterPic4.setLayoutParams(layoutParams);

        Bundle bundle = getArguments();
        if (bundle != null) {
            GoodsShareBean goodsShareBean = (GoodsShareBean) bundle.getSerializable(IntentKeys.BEAN);
            this.goods = goodsShareBean;

            pics = bundle.getStringArrayList("pics");
            // Images are loaded only when at least four URLs are present, and then only the first
            // four. With three or fewer, or no list, no picture is loaded and the views keep
            // whatever they show.
            if (pics != null && pics.size() > 3) {
                ImageLoader.loadRoundImage(pics.get(0), posterPic1, 5.0F);
                ImageLoader.loadRoundImage(pics.get(1), posterPic2, 5.0F);
                ImageLoader.loadRoundImage(pics.get(2), posterPic3, 5.0F);
                ImageLoader.loadRoundImage(pics.get(3), posterPic4, 5.0F);
            }

            // A missing flag defaults to false, which hides both the QR image and its tip.
            setQrVisible(bundle.getBoolean("show", false));

            bindGoods(goodsShareBean);
        }
    }

    /**
     * Does nothing for a null bean. Otherwise it fills price, coupon, channel tag, title and
     * expiry date. It relies on the goods field already being set, since the expiry line reads
     * goods and not goodsShareBean.
     */
    private void bindGoods(GoodsShareBean goodsShareBean) {
        if (goodsShareBean != null) {

            // A coupon counts only when its amount parses to more than zero. For example, "10"
            // selects the coupon layout, while "0" selects the plain-price layout.
            boolean showCoupon = PriceFormatter.toDouble(goodsShareBean.getQuan_price()) > 0.0;
            String price;
            if (showCoupon) {  // 有优惠券
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                price = "\u00A5" + PriceFormatter.format(goodsShareBean.getOriginal_price());
                tvPriceOrigin.setText(price);
                // setFlags replaces the paint's flags as a whole, leaving only anti-aliasing and
                // strike-through on the original price.
                tvPriceOrigin.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                tvPrice.setText(goodsShareBean.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s\u00A5", goodsShareBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceFormatter.format(goodsShareBean.getQuan_price())));

            } else {
                // INVISIBLE keeps the coupon area's space in the layout. The original price view's
                // visibility is not changed in this branch.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsShareBean.getGoods_price_type() + "\u00A5");
                tvPrice.setText(goodsShareBean.getPrice());
            }

            // Only an is_tmall value of exactly 1 gets the Tmall tag; every other value gets the
            // Taobao tag.
            boolean isTmall = goodsShareBean.getIs_tmall() == 1;
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }

            String goodsTitle = goodsShareBean.getTitle();
            if (!TextUtils.isEmpty(goodsTitle)) {
                SpannableString spannableString = new SpannableString(goodsTitle);
                // Indents only the title's first line by 23dp and the following lines by 0. An
                // empty or null title leaves the view's text as it was.
                LeadingMarginSpan.Standard indentSpan = new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0);
                spannableString.setSpan(indentSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }

            // The end time is in seconds and is multiplied by 1000 to get milliseconds for
            // DateUtil. The long literal keeps the product in long arithmetic.
            long endTimeMillis = goods.getGoods_end_time() * 1000L;
            String effectiveDate = DateUtil.getMonth(endTimeMillis) + "月" + DateUtil.getDay(endTimeMillis) + "日前有效";
            tvLimitDate.setText(effectiveDate);

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make4;
    }

    @Override
    protected BasePresenter createPresenter() {
        // The fragment needs no presenter logic of its own, so it returns a plain base presenter.
        return new BasePresenter<>();
    }

    /**
     * 显示二维码
     */
    public void showQrCode(String txt, boolean show) {
        // Empty text sets no new bitmap; the view's visibility still follows show.
        if (TextUtils.isEmpty(txt)) {
            imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        } else {
            imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            // A new QR bitmap is built from txt on each call and replaces the current image. The
            // tip text's visibility is left unchanged here.
            Bitmap bitmap = QrCodeUtil.createQrCode(txt);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * Replaces the QR image with the error drawable without changing its visibility.
     */
    public void showErrorQr() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    /**
     * The tip and the QR image are always shown or hidden together; INVISIBLE keeps their space in
     * the layout.
     */
    public void setQrVisible(boolean visible) {
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

}
