/*
 * Shows the 9.9 navigation entries as rows with a rounded picture and a title, and setNewData
 * swaps the whole list and redraws. A tap starts NineGatherGoodsListActivity with the entry's
 * title and tag. The tag becomes the tab parameter of that screen's goods request.
 */
package com.ralvotia.shoppingguide.page.index.nine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1192356.R;
import com.dtk.lib_view.imageview.ImageLoader;
import com.ralvotia.shoppingguide.page.index.nine.NineGatherGoodsListActivity;
import com.ralvotia.shoppingguide.page.index.nine.bean.NineIndexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The 9.9 page's navigation entries: a tap opens the goods collection of the entry's tag.
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<NineNavigationAdapter.Holder> {

    private final List<NineIndexBean.Navigation> data = new ArrayList<>();

    /**
     * Copies into its own list, so later changes to the passed list do not show here. A null list
     * makes addAll throw.
     */
    public void setNewData(List<NineIndexBean.Navigation> navigation) {
        data.clear();
        data.addAll(navigation);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_nine_new_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        NineIndexBean.Navigation entry = data.get(position);
        ImageLoader.loadRoundImage(entry.getPic(), holder.pic, 6.0F);
        holder.title.setText(entry.getTitle());
        // The listener closes over this position's entry and is set again on every bind, so a
        // reused row never opens an earlier entry.
        holder.itemView.setOnClickListener(view -> {
            Context context = view.getContext();
            // The extra keys must match the ones the gather screen reads; NineGatherPresenterImpl
            // reads intent_tag.
            context.startActivity(new Intent(context, NineGatherGoodsListActivity.class)
                    .putExtra("intent_title", entry.getTitle())
                    .putExtra("intent_tag", entry.getTag()));
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView pic;
        final TextView title;

        Holder(View view) {
            super(view);
            // Looked up once per row view, so binding does no view searches.
            pic = view.findViewById(R.id.img_nine_navigation_pic);
            title = view.findViewById(R.id.tv_nine_navigation_title);
        }
    }
}
