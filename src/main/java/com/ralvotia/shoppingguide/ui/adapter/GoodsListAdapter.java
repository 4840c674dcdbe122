/*
 * Shows goods rows from its own copy of the data, with an optional edit mode that turns taps into
 * selection toggles. The selection is a set of the goods themselves, kept apart from positions, so
 * getSelected rebuilds list order by walking the data. setNewData and leaving edit mode both clear
 * the selection. Every other selection change goes through selectionChanged, which redraws and
 * reports the new count.
 */
package com.ralvotia.shoppingguide.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.model.GoodsBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The one goods list of every goods page (flash sale, favourites, 9.9, the home pages), one
 * item_goods_list row per goods.
 * <p>
 * In edit mode (favourites) each row shows a checkbox and a tap toggles it instead of calling the
 * item click listener; selectAll, selectInvalid and getSelected serve the screen's bottom bar,
 * and the selection listener hears every change.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectedCount);
    }

    /**
     * Up to two decimals with no trailing zeros: 9.9 gives "9.9", 10.0 gives "10", and 9.999
     * rounds to "10".
     */
    private static final DecimalFormat PRICE = new DecimalFormat("0.##");

    private final List<GoodsBean> data = new ArrayList<>();
    /**
     * Membership follows GoodsBean's equals and hashCode, so equal goods count as one selection.
     */
    private final Set<GoodsBean> selected = new HashSet<>();
    private boolean editMode;
    private OnItemClickListener itemClickListener;
    private OnSelectionChangedListener selectionListener;

    /**
     * The selection is cleared along with the old data, but the selection listener is not told.
     */
    public void setNewData(List<GoodsBean> goods) {
        data.clear();
        selected.clear();
        data.addAll(goods);
        notifyDataSetChanged();
    }

    /**
     * The live list, not a copy; changing it without a notify call leaves the rows stale.
     */
    public List<GoodsBean> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionListener = listener;
    }

    /** Shows or hides the checkboxes; leaving edit mode clears the selection. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Entering edit mode keeps any earlier selection; only leaving clears it, and the
        // selection listener is not called here.
        if (!editMode) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    /** Selects every item, or none. */
    public void selectAll(boolean select) {
        // Clearing first makes selectAll(false) an empty selection and selectAll(true) exactly the
        // current data.
        selected.clear();
        if (select) {
            selected.addAll(data);
        }
        selectionChanged();
    }

    /** Adds every invalid item to the selection, or takes them out of it. */
    public void selectInvalid(boolean select) {
        // Valid goods keep their state: with one valid item chosen, selectInvalid(true) over three
        // invalid ones gives a count of 4.
        for (GoodsBean goods : data) {
            if (goods.isInvalid()) {
                if (select) {
                    selected.add(goods);
                } else {
                    selected.remove(goods);
                }
            }
        }
        selectionChanged();
    }

    /** The selected items, in list order. */
    public List<GoodsBean> getSelected() {
        // Walks the data rather than the set, since a HashSet has no order.
        List<GoodsBean> result = new ArrayList<>();
        for (GoodsBean goods : data) {
            if (selected.contains(goods)) {
                result.add(goods);
            }
        }
        return result;
    }

    private void selectionChanged() {
        // Redraws every row so the checkboxes match the set.
        notifyDataSetChanged();
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(selected.size());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GoodsBean goods = data.get(position);
        Glide.with(holder.itemView.getContext()).load(goods.getPic()).into(holder.pic);
        holder.title.setText(goods.getTitle());
        holder.tmall.setVisibility(goods.isTmall() ? View.VISIBLE : View.GONE);
        holder.invalid.setVisibility(goods.isInvalid() ? View.VISIBLE : View.GONE);
        holder.price.setText(holder.itemView.getContext().getString(R.string.goods_price_format, PRICE.format(goods.getPrice())));
        holder.originalPrice.setText(holder.itemView.getContext().getString(R.string.goods_price_format, PRICE.format(goods.getOriginal_price())));
        // The coupon text is set even when the label is hidden; a coupon of 0 or less hides the
        // label.
        holder.coupon.setVisibility(goods.getQuan_price() > 0 ? View.VISIBLE : View.GONE);
        holder.coupon.setText(holder.itemView.getContext().getString(R.string.goods_coupon_format, PRICE.format(goods.getQuan_price())));
        holder.sales.setText(holder.itemView.getContext().getString(R.string.goods_sales_format, goods.getSales()));
        // Set on every bind because holders are reused across rows and across edit states.
        holder.checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(selected.contains(goods));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // remove returns false when the goods was not selected, so one call both tests
                    // and deselects.
                    if (!selected.remove(goods)) {
                        selected.add(goods);
                    }
                    selectionChanged();
                } else if (itemClickListener != null) {
                    // Reads the holder's current position rather than the bound one, which may be
                    // stale after the data changes.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final ImageView pic;
        final TextView title;
        final TextView tmall;
        final TextView invalid;
        final TextView price;
        final TextView originalPrice;
        final TextView coupon;
        final TextView sales;

        ViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.checkbox_goods_select);
            pic = view.findViewById(R.id.img_goods_pic);
            title = view.findViewById(R.id.tv_goods_title);
            tmall = view.findViewById(R.id.tv_goods_tmall);
            invalid = view.findViewById(R.id.tv_goods_invalid);
            price = view.findViewById(R.id.tv_goods_price);
            originalPrice = view.findViewById(R.id.tv_goods_original_price);
            // Done once per row view; the strike-through flag stays on the view across binds.
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            coupon = view.findViewById(R.id.tv_goods_coupon);
            sales = view.findViewById(R.id.tv_goods_sales);
        }
    }
}
