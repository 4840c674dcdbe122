/*
 * Shows a two-pane category screen: a vertical tab list of top-level categories on the left and a
 * vertical pager of their sub-pages on the right, filled from one network request. initView
 * inflates the layout and stores the tab list, pager and activity in static fields. setupData
 * wires the listeners, marks the fragment prepared and calls loadDataIfReady, which starts
 * loadCategories once the fragment is both visible and prepared. The response sizes and fills the
 * tabs through bindCategories and hands the same list to the pager adapter. onDestroyView unbinds
 * the views, disposes the request and clears the static fields.
 */
package com.ralvotia.shoppingguide.page.index.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.index.category.adapter.CategoryLevel2FgAdapter;
import com.ralvotia.shoppingguide.page.index.category.adapter.CategoryTabAdapter;
import com.ralvotia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.ralvotia.shoppingguide.page.index.category.bean.ResponseCategoryProNew;
import com.ralvotia.shoppingguide.page.index.category.widget.vertical.DummyViewPager;
import com.ralvotia.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.ralvotia.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;
import com.ralvotia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.ralvotia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ralvotia.shoppingguide.util.common.LogUtil;
import com.ralvotia.shoppingguide.util.common.StatusBarUtils;
import com.ralvotia.shoppingguide.util.net.NetSettingUtil;
import com.ralvotia.shoppingguide.util.intent.SearchNavigationUtil;
import com.ralvotia.shoppingguide.util.analytics.AnalyticsUtil;
import com.ralvotia.shoppingguide.util.stat.track.event.StatEventBuilder;
import com.ralvotia.shoppingguide.util.stat.track.event.StatReporter;
import com.dtk.lib_net.request.RequestParamsUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 描述：超级分类
 */
public class IndexCategoryPro2Fg extends BaseChildFragment implements View.OnClickListener, com.aspsine.swipetoloadlayout.OnRefreshListener {


   /**
    * Static, so one value is shared by every instance. These are set in initView and
    * loadCategories, cleared in onDestroyView, and read by the static bindCategories and
    * refreshCategoryAdapter.
    */
   static VerticalTabLayout tabLayout;
   static DummyViewPager viewPager;
    static CategoryLevel2FgAdapter adapter;
    @Bind(R.id.linear_title_search_bac)
    LinearLayout linearSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;

    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * Cached in initView and used for the fragment manager, resources and navigation; it is null
     * after onDestroyView.
     */
    static FragmentActivity activity;
    LinearLayout topBase;
    /**
     * Hot search entry passed to the search screen; it is assigned in updateSearchKeyword, so it
     * is null until that has run.
     */
    Goods_Search_Hot_New searchHotWord;
    /**
     * Handle of the latest category request, disposed in onDestroyView.
     */
    private Disposable categoryRequest;

    /**
     * The bundle is attached empty, so no arguments are passed in.
     */
    public static IndexCategoryPro2Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro2Fg fragment = new IndexCategoryPro2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run between initView and onDestroyView, since it uses the static tabLayout, viewPager
     * and activity. categories must be non-null because the loop iterates it directly.
     */
    public static void bindCategories(List<CategoryLevel1> categories) {


        // 任一分类带图片时，左侧分类栏加宽
        boolean haveImage = false;

        for (CategoryLevel1 category : categories) {
            if (!TextUtils.isEmpty(category.getImage())) {
                haveImage = true;
                break;
            }
        }
        // A width of 0 with a weight splits the row by weight: on a 1000 px wide row the tabs get
        // 300 px with images and 250 px without, and the pager gets the rest.
        if (haveImage) {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.3f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.7f));
        } else {
            tabLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.25f));
            viewPager.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0.75f));
        }
        // Every tab is 45 dp tall, and a new tab adapter is built from the list on each call.
        tabLayout.setTabHeight(StatusBarUtils.dp2px(45.0));
        CategoryTabAdapter categoryTabAdapter = new CategoryTabAdapter(activity, categories);
        tabLayout.setTabAdapter(categoryTabAdapter);

    }

    /**
     * True for every key except back; the event argument is not read.
     */
    public static boolean isNotBackKey(int key, KeyEvent event) {
        return key != KeyEvent.KEYCODE_BACK;
    }

    @Override
    protected void setupData() {
        // Reports a click event, then opens search with a referer built from the same position and
        // name, plus the current hot word.
        linearSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatEventBuilder statEventBuilder = new StatEventBuilder();
                statEventBuilder.setType("click");
                statEventBuilder.setName("超级分类搜索");
                statEventBuilder.setPosition("超级分类");
                statEventBuilder.setMode("normal");
                StatReporter.report(activity.getApplicationContext(), statEventBuilder.getType(),
                        statEventBuilder.getName(), statEventBuilder.getPosition(), statEventBuilder.getMode(), statEventBuilder.getExtra());
                String referer = StatReporter.buildEventRoute(false, statEventBuilder.getPosition(), statEventBuilder.getName());

                SearchNavigationUtil.startSearch(activity,
                        "intent_search_from_normal_start",
                        referer, searchHotWord);
            }
        });

        // Listeners go on before isPrepared is set, so the first load finds the tab list and pager
        // already wired together.
        setTabListeners();
        setNetSettingListener();
        isPrepared = true;
        loadDataIfReady();
    }

    @Override
    public void createPresenter() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Wired once from setupData; the listener stays on the error link for the life of the view.
     */
    public void setNetSettingListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    /**
     * No-op after onDestroyView, when unbinding has cleared tvSearch.
     */
    private void updateSearchKeyword() {
        if (tvSearch != null) {
            // The shared list must be non-null, because size() is logged before the loop.
            List<Goods_Search_Hot_New> hotSearchList = IndexHomePresenter.hotSearchList;
            LogUtil.debug("IndexCategoryPro2Fg-hotSearchList-->" + hotSearchList.size());
            searchHotWord = new Goods_Search_Hot_New();

            // There is no break, so the last entry with assign 1 wins; if none matches,
            // searchHotWord stays the freshly built object.
            for (Goods_Search_Hot_New searchHot : hotSearchList) {
                if (searchHot.getAssign() == 1) {
                    searchHotWord = searchHot;
                }
            }
            String keyword = searchHotWord.getName();
            // Any empty name falls back to the default search text.
            if (!TextUtils.isEmpty(keyword))
                tvSearch.setText(keyword);
            else
                tvSearch.setText("搜索");
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro2, container, false);
        topBase = rootView.findViewById(R.id.index_category_top_base);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight();
        // Top padding equal to the status bar height keeps the header below the status bar.
        topBase.setPadding(0, statusBarHeight, 0, 0);
        // These overwrite the static references, so the most recently created view wins for every
        // instance.
        tabLayout = rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = rootView.findViewById(R.id.vertical_viewpager_category_level1);
        // The over-scroll effect is shown even when the content does not scroll.
        viewPager.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        activity = getActivity();
    }

    @Override
    protected void loadDataIfReady() {
        // isPrepared is set true just before this call once the views are bound. Once the
        // adapter exists, later calls only refresh the search keyword. Exceptions are logged and dropped.
        if (isUserVisible && isPrepared) {
            updateSearchKeyword();
            try {
                if (viewPager.getAdapter() == null) {
                    loadCategories();

                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());

            }
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // Runs on every visible transition, so each return to the tab counts as a page view.
        AnalyticsUtil.trackPage(getContext(), "超级分类");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
        }
    }

    private void setTabListeners() {
        // Tabs and pager keep each other in step: a selected tab moves the pager, and a selected
        // page marks the tab.
        tabLayout.setOnTabChangeListener(new VerticalTabLayout.OnTabChangeListener() {
                                             @Override
                                             public void onTabSelected(CheckableFrameLayout view, int position) {
                                                 IndexCategoryPro2Fg.viewPager.setCurrentItem(position);
                                             }

                                             @Override
                                             public void onTabReselected(CheckableFrameLayout view, int position) {
                                             }
                                         }

        );
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Setting an empty adapter before the request makes viewPager.getAdapter() non-null. loadDataIfReady()
     * therefore will not start a second load while this one is in flight. Each call builds a new
     * adapter and fires a new request.
     */
    private void loadCategories() {

        // INVISIBLE keeps the content's layout space, unlike the GONE used for the error panel.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        List<CategoryLevel1> categories = new ArrayList<>();
        // Starts empty; the response fills it through refreshCategoryAdapter.
        adapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), categories, IndexCategoryPro2Fg.viewPager,"超级分类");
        viewPager.setAdapter(adapter);
        // 80 dp gap between pages, painted white.
        viewPager.setPageMargin(StatusBarUtils.dp2px(80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        // Hides any earlier error panel, so a retry from it starts clean.
        linearErrorReload.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        // Route key for the category list request.
        params.put("r", "list/cates");
        categoryRequest = ApiClient.create("http://mapi.shop.example/").fetchCategories(RequestParamsUtil.build(params, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseCategoryProNew>() {
                    @Override
                    public void accept(ResponseCategoryProNew response) {
                        LogUtil.debug("IndexCategoryProFragment--call---->" + response.getStatus());
                        if (response != null) {
                            List<CategoryLevel1> data = response.getData();
                            // Success path: hide loading, show the content, size and fill the
                            // tabs, then give the same list to the pager adapter.
                            linearLoading.setVisibility(View.GONE);
                            linearCategoryBase.setVisibility(View.VISIBLE);
                            bindCategories(data);
                            refreshCategoryAdapter(data);
                        } else {
                            showErrorReload();
                        }

                    }
                },  new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any error from the request shows the retry panel and is logged.
                        showErrorReload();
                        LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                        LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                        throwable.printStackTrace();
                    }
                });


    }

    private void showErrorReload() {
        // Skipped after onDestroyView, when the bound fields are null.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            // Setting the listener again replaces the previous one, so repeated errors still leave
            // a single retry action.
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });

        }

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reload; it replaces the adapter and issues a new request.
        loadCategories();

    }

    public static void refreshCategoryAdapter(List<CategoryLevel1> categories) {
        // No-op when no adapter exists, for example after onDestroyView.
        if (adapter!=null){
            adapter.setCategories(categories);
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null; tvSearch and linearErrorReload are
        // null-checked for that reason. The pending request and the static views go with them.
        ButterKnife.unbind(this);
        if (categoryRequest != null) {
            categoryRequest.dispose();
        }
        // Clearing the static fields stops them from holding this view hierarchy and activity
        // after the view is gone.
        tabLayout = null;
        viewPager = null;
        adapter = null;
        activity = null;
    }
}
