/*
 * Binds flash-sale rounds to a row of items and reports taps by position. Each item shows the
 * round's time and a status label chosen by the round's status code, and is marked selected when
 * its position equals selected. setSelected stores the new position and rebinds every item, which
 * clears the old mark and sets the new one. Taps go to the listener, which decides what selecting
 * means.
 */
package com.ralvotia.shoppingguide.ui.widget.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * The rounds of a RecyclerIndicatorView: each round's time and status (ended, on, to come), the
 * selected one marked.
 */
public class RoundIndicatorAdapter extends RecyclerView.Adapter<RoundIndicatorAdapter.ViewHolder> {

    /**
     * Receives the adapter position of the tapped round.
     */
    public interface OnRoundClickListener {
        void onRoundClick(int position);
    }

    /**
     * Kept as given, not copied; the item count and contents are read from it on each bind.
     */
    private final List<RushBuyRoundBean> rounds;
    private final OnRoundClickListener listener;
    /**
     * Starts at 0, so the first round shows as selected until setSelected is called.
     */
    private int selected;

    public RoundIndicatorAdapter(List<RushBuyRoundBean> rounds, OnRoundClickListener listener) {
        this.rounds = rounds;
        this.listener = listener;
    }

    public void setSelected(int position) {
        selected = position;
        // A full rebind, since both the old and the new selected items must redraw.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ddq_round_indicator, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        RushBuyRoundBean round = rounds.get(position);
        holder.time.setText(round.getRound_show());
        // The status code is an index into the ddq_round_status array, so it must lie within the
        // array; code 1 shows the array's second label.
        holder.status.setText(holder.itemView.getResources().getStringArray(R.array.ddq_round_status)[round.getStatus()]);
        holder.itemView.setSelected(position == selected);
        // Reads the position at tap time rather than the bound one, which can be stale after
        // changes; it is NO_POSITION (-1) if the item was removed before the tap.
        holder.itemView.setOnClickListener(v -> listener.onRoundClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return rounds.size();
    }

    /**
     * Caches the two text views so that binds skip the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView status;

        ViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_round_time);
            status = view.findViewById(R.id.tv_round_status);
        }
    }
}
