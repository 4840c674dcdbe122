/*
 * Keeps the caller's list of GoodsSelectedBean and flips the selected flag on the beans
 * themselves, so the caller's list sees each change. A tap rebinds the row to swap its mark, then
 * tells the listener. The listener can read getSelectedList for the current choice.
 */
package com.ralvotia.shoppingguide.page.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dataoke.shoppingguide.app1192356.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.ralvotia.shoppingguide.page.detail.bean.GoodsSelectedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The poster maker's thumbnails: a tap selects or unselects one, and the listener hears of it.
 */
public class GoodsSharePosterMakeTopAdapter extends RecyclerView.Adapter<GoodsSharePosterMakeTopAdapter.Holder> {

    public interface OnSelectChangeListener {
        void onSelectChange();
    }

    private List<GoodsSelectedBean> data;
    private OnSelectChangeListener listener;

    public GoodsSharePosterMakeTopAdapter(List<GoodsSelectedBean> data) {
        // The list is kept, not copied; null becomes an empty list.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Does not notify the RecyclerView; the rows change only after the caller calls a notify
     * method.
     */
    public void setNewData(List<GoodsSelectedBean> data) {
        this.data = data == null ? new ArrayList<>() : data;
    }

    public List<GoodsSelectedBean> getData() {
        return data;
    }

    /**
     * The selected pictures in list order.
     */
    public ArrayList<GoodsSelectedBean> getSelectedList() {
        // A new list on each call: with positions 0 and 2 selected, it holds those two beans in
        // that order.
        ArrayList<GoodsSelectedBean> selected = new ArrayList<>();
        for (GoodsSelectedBean bean : data) {
            if (bean.isSelected()) {
                selected.add(bean);
            }
        }
        return selected;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_share_poster_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GoodsSelectedBean bean = data.get(position);
        ImageLoader.loadRoundImage(bean.getPicUrl(), holder.pic, 3.0F);
        holder.mark.setImageResource(bean.isSelected() ? R.drawable.icon_pic_selected : R.drawable.icon_pic_unselected);
        // The listener is set again on every bind, so a reused holder toggles the bean of its
        // current position.
        holder.itemView.setOnClickListener(view -> {
            bean.setSelected(!bean.isSelected());
            // Rebinding the row swaps the mark between the selected and the unselected icon.
            notifyItemChanged(holder.getAdapterPosition());
            if (listener != null) {
                listener.onSelectChange();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final ImageView mark;

        Holder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.img_pic);
            mark = itemView.findViewById(R.id.img_selected);
        }
    }
}
