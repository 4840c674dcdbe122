/*
 * RecyclerView adapter that owns its own copy of the brand list. setNewData replaces all rows at
 * once, and each bind sets the name and loads the logo with rounded corners.
 */
package com.ralvotia.shoppingguide.page.brand.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1192356.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.ralvotia.shoppingguide.page.brand.bean.BrandBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The brands of a category, one item_brand_list row (logo and name) each.
 */
public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.ViewHolder> {
    private final List<BrandBean> data = new ArrayList<>();

    /**
     * brands must not be null, since addAll would throw; the rows are copied, so later changes to
     * the caller's list do not show.
     */
    public void setNewData(List<BrandBean> brands) {
        data.clear();
        data.addAll(brands);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BrandBean brand = data.get(position);
        holder.name.setText(brand.getName());
        // 4 dp radius, e.g. 12 px at density 3.
        ImageLoader.loadRoundImage(brand.getLogo(), holder.logo, 4);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks both views up once per holder, so each bind reuses them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.img_brand_logo);
            name = itemView.findViewById(R.id.tv_brand_name);
        }
    }
}
