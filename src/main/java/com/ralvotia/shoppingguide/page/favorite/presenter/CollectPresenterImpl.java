/*
 * Wires the favourites screen in init and fills it from two requests that share one path: loadData
 * asks for the list, and delete asks for the selected items to be removed. Both go through
 * request, which turns a refused ApiResult into an error and hands the goods to showList on the
 * main thread. The adapter and the editMode flag are the shared state; the row listeners read
 * editMode when tapped. init has to run before the first load so the recycler already shows the
 * adapter that showList fills.
 */
package com.ralvotia.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.dataoke.shoppingguide.app1192356.R;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.model.GoodsBean;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.network.ApiResult;
import com.ralvotia.shoppingguide.page.favorite.CollectView;
import com.ralvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ralvotia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ralvotia.shoppingguide.ui.widget.toast.ToastUtil;
import com.ralvotia.shoppingguide.util.common.LoginUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The favourites of the logged-in user from r=favorite/list in the shared goods list; in edit mode
 * the "all" and "invalid" rows select items and delete sends the selected ids to r=favorite/delete,
 * whose answer is the favourites left.
 */
public class CollectPresenterImpl extends BasePresenter<CollectView> implements CollectPresenter {
    /**
     * Shows the loading layout; the error layout's reload button passes it too.
     */
    private static final int LOAD_FIRST = 70002;

    /**
     * One adapter for the screen's life: init attaches it, showList replaces its data and delete
     * reads its selection.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();
    /**
     * Starts false, so the all and invalid rows ignore taps until the manage layout is tapped.
     */
    private boolean editMode;

    public CollectPresenterImpl(CollectView view) {
        attachView(view);
    }

    @Override
    public void init() {
        CollectView view = getView();
        view.getRecyclerGoodsList().setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        view.getRecyclerGoodsList().setAdapter(adapter);
        // The all checkbox follows the selection: with 3 items and 3 selected it is checked, with
        // 2 it is not; an empty list never checks it, since count must be above 0.
        adapter.setOnSelectionChangedListener(count -> view.getCheckboxAll().setChecked(count > 0 && count == adapter.getItemCount()));
        view.getCollectManageLayout().setOnClickListener(v -> setEditMode(!editMode));
        view.getAllBaseLayout().setOnClickListener(v -> {
            if (editMode) {
                // toggle flips the box first and passes its new state, so a tap on a checked row
                // clears the selection.
                adapter.selectAll(toggle(view.getCheckboxAll()));
            }
        });
        view.getInvalidBaseLayout().setOnClickListener(v -> {
            if (editMode) {
                adapter.selectInvalid(toggle(view.getInvalidCheckbox()));
            }
        });
        // Not gated by editMode; setEditMode is what shows and hides this layout.
        view.getCollectDeleteLayout().setOnClickListener(v -> delete());
        view.getErrorReloadButton().setOnClickListener(v -> loadData(LOAD_FIRST));
        view.getNotLoginLayout().setOnClickListener(v ->
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class)));
        view.getLoadingMessageText().setText(R.string.collect_loading);
    }

    @Override
    public void loadData(int type) {
        CollectView view = getView();
        // Without a login the not-logged-in layout shows and no request is made; with one that
        // layout is hidden again.
        boolean login = LoginUtil.isLogin(view.getHostActivity());
        view.getNotLoginLayout().setVisibility(login ? View.GONE : View.VISIBLE);
        if (!login) {
            return;
        }
        view.getErrorReloadLayout().setVisibility(View.GONE);
        if (type == LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "favorite/list");
        // On failure the loading layout and the refresh spinner are stopped here; on success
        // showList does the same.
        request(ApiClient.create(ApiClient.BASE_URL).fetchFavorites(RequestParamsUtil.build(params, view.getHostActivity())), throwable -> {
            view.getLoadingLayout().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
        });
    }

    private void delete() {
        List<String> ids = new ArrayList<>();
        for (GoodsBean goods : adapter.getSelected()) {
            ids.add(goods.getId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "favorite/delete");
        // Ids go comma-joined, e.g. selected ids 12 and 15 give "12,15"; the answer is the
        // favourites left, so showList redraws the list without a new loadData.
        params.put("ids", TextUtils.join(",", ids));
        // A failed delete only shows a toast; showList is not called, so the list stays as it was.
        request(ApiClient.create(ApiClient.BASE_URL).deleteFavorites(RequestParamsUtil.build(params, getView().getHostActivity())),
                throwable -> ToastUtil.show(getView().getHostActivity().getString(R.string.collect_delete_failed)));
    }

    /** Shows the favourites that the call answers with; a refusal counts as a failure. */
    private void request(Observable<ApiResult<List<GoodsBean>>> call, Consumer<Throwable> onError) {
        // subscribeOn io runs the call off the main thread; observeOn the main thread lets
        // showList and onError touch views.
        addDisposable(call.map(result -> {
            if (!result.isSuccess()) {
                // Throwing inside map sends a refusal, with its message, to the same onError as a
                // network failure.
                throw new IOException(result.getMsg());
            }
            return result.getData();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showList, onError));
    }

    private void showList(List<GoodsBean> goods) {
        CollectView view = getView();
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
        adapter.setNewData(goods);
        // Counts the invalid items for the invalid row: 5 goods with 2 invalid show "5" and "2".
        int invalid = 0;
        for (GoodsBean item : goods) {
            if (item.isInvalid()) {
                invalid++;
            }
        }
        view.getAllNumText().setText(String.valueOf(goods.size()));
        view.getInvalidNumText().setText(String.valueOf(invalid));
        // Both header boxes start unchecked for each new list.
        view.getCheckboxAll().setChecked(false);
        view.getInvalidCheckbox().setChecked(false);
    }

    /** Edit mode shows the checkboxes and the delete bar; "管理" becomes "完成". */
    private void setEditMode(boolean edit) {
        CollectView view = getView();
        editMode = edit;
        adapter.setEditMode(edit);
        int visibility = edit ? View.VISIBLE : View.GONE;
        view.getAllBaseCbxLayout().setVisibility(visibility);
        view.getInvalidCbxLayout().setVisibility(visibility);
        view.getCollectDeleteLayout().setVisibility(visibility);
        view.getCollectManageText().setText(edit ? R.string.collect_done : R.string.collect_manage);
        // Entering or leaving edit mode clears both header boxes.
        view.getCheckboxAll().setChecked(false);
        view.getInvalidCheckbox().setChecked(false);
    }

    private static boolean toggle(CheckBox checkBox) {
        // Flips the box and returns its new state, which the callers pass on as select or
        // unselect.
        checkBox.toggle();
        return checkBox.isChecked();
    }
}
