/*
 * Builds a single-image share poster for one goods item. newInstance stores the goods bean, a list
 * of picture URLs and a QR flag in the fragment arguments. initViews later reads them back, sizes
 * the picture to a 260dp square, loads the first URL, applies the flag to the tip and QR views and
 * fills the price, coupon, channel, title and expiry views through bindGoodsInfo. The host can
 * then call showQrCode, setTipVisible or showErrorQr, which act only on views the binder has
 * assigned, so the view must be bound first.
 */
package com.ralvotia.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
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

/**
 * 描述：图片单图海报
 */
public class PosterOneFragment extends BaseMvpFragment {
    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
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
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;
    /**
     * Set from the arguments in initViews; stays null when the arguments are missing.
     */
    private GoodsShareBean goodsBean;
    /**
     * Starts empty but is replaced by the list from the arguments, which is null if newInstance
     * received null.
     */
    ArrayList<String> picUrls = new ArrayList<>();

    /**
     * The keys "pics" and "show" written here are the literal keys initViews reads back, so
     * changing one side alone loses the value.
     */
    public static PosterOneFragment newInstance(GoodsShareBean goodsShareBean, ArrayList<String> picUrls, boolean isShowQr) {
        final Bundle args = new Bundle();
        final PosterOneFragment fragment = new PosterOneFragment();
        args.putSerializable(IntentKeys.BEAN, goodsShareBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", isShowQr);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置数据
     */
    private void bindGoodsInfo(GoodsShareBean goodsBean) {
        // A null bean leaves every goods view as the layout defines it.
        if (goodsBean != null) {
            // 优惠券
            boolean isHaveQuan = (PriceFormatter.toDouble(goodsBean.getQuan_price()) > 0);
            // A coupon counts only when its parsed value is above zero. For example, a value
            // parsing to 5.0 takes this branch, while 0 or a negative value takes the other.
            if (isHaveQuan) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String originPrice = "¥" + PriceFormatter.format(goodsBean.getOriginal_price());
                tvPriceOrigin.setText(originPrice);
                // setFlags replaces the paint's whole flag set with these two flags rather than
                // adding strike-through to the flags already set.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);    //中间横线,中划线
                tvPrice.setText(goodsBean.getPrice());
                // This branch builds the prefix from getGoods_price_text, while the no-coupon
                // branch uses getGoods_price_type.
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", PriceFormatter.format(goodsBean.getQuan_price())));
            } else {
                // INVISIBLE keeps the coupon block's space in the layout. The original-price view
                // keeps whatever visibility it already had.
                layoutCoupon.setVisibility(View.INVISIBLE);
                tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
                tvPrice.setText(goodsBean.getPrice());
            }
            //平台
            if (goodsBean.getIs_tmall() == 1) {
                // Only an is_tmall value of exactly 1 picks this tag; every other value, including
                // 0, picks the other one.
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            // 商品标题
            final String goodsTitle = goodsBean.getTitle();
            // An empty or null title leaves the name view's text unchanged.
            if (!TextUtils.isEmpty(goodsTitle)) {
                final SpannableString spannableString = new SpannableString(goodsTitle);
                // LeadingMarginSpan.Standard(23dp, 0) indents only the first line of the title by
                // 23dp; wrapped lines start at the left edge.
                spannableString.setSpan(new LeadingMarginSpan.Standard(DensityUtil.dp2px(tvGoodsName.getContext(), 23), 0), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            long end_time = goodsBean.getGoods_end_time();
            // The end time is multiplied by 1000 before both DateUtil calls, so 86400 becomes
            // 86,400,000. The text reads month, then 月, then day, then 日前有效.
            final String limitDate = DateUtil.getMonth(end_time * 1000) + "月" + DateUtil.getDay(end_time * 1000) + "日前有效";
            tvLimitDate.setText(limitDate);
        }
    }

    /**
     * The QR view's visibility follows show. With an empty URL it keeps its current image;
     * otherwise a new bitmap is built from the URL.
     */
    public void showQrCode(String qrUrl, boolean show) {
        if (TextUtils.isEmpty(qrUrl)) {
            imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // The bitmap is built on the calling thread each time a non-empty URL arrives, so calling
        // this twice with the same URL builds it twice.
        final Bitmap qrBitmap = QrCodeUtil.createQrCode(qrUrl);
        imgQrShare.setImageBitmap(qrBitmap);
    }


    /**
     * The tip and the QR image always share one visibility here. initViews passes the "show"
     * argument, which defaults to false, so both start hidden when the key is absent.
     */
    public void setTipVisible(boolean visible) {
        tv_tip1.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        imgQrShare.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Returns the bound QR view, which is null before bind and after unbind.
     */
    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold every id the binder requires.
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews(View rootView) {
        // Forces the picture into a square: the width is set to 260dp in pixels and the height
        // copies it. This runs before the arguments are read, so it applies even when no picture
        // loads.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = StatusBarUtils.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        // Without arguments nothing is loaded, the tip and QR keep their layout visibility, and no
        // goods info is bound.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            goodsBean = (GoodsShareBean) bundle.getSerializable(IntentKeys.BEAN);
            picUrls = bundle.getStringArrayList("pics");
            // Only the first URL is used, and a null or empty list loads no picture. The call
            // passes four corner values, two of 5 and two of 0.
            if (picUrls != null && picUrls.size() > 0) {
                ImageLoader.loadCornerImage(picUrls.get(0), posterPic1, 5.0F, 5.0F, 0.0F, 0.0F);
            }
            setTipVisible(bundle.getBoolean("show", false));
            bindGoodsInfo(goodsBean);
        }
    }

    /**
     * Swaps the QR image for an error drawable without changing its visibility. getResources needs
     * the fragment to be attached.
     */
    public void showErrorQr(){
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }
}
