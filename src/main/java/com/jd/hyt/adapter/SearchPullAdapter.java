/*
 * Serves a RecyclerView from a list of strings that it holds by reference, not as a copy. setData
 * swaps in a new list, redraws every row and jumps back to the first row. A tapped row goes to the
 * listener set through setOnItemClickListener, and a null list counts as no rows.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;

import java.util.List;

/**
 * The search screen's suggestions under the field, one keyword a row; a tap reports the row's
 * position.
 */
public class SearchPullAdapter extends RecyclerView.Adapter<SearchPullAdapter.Holder> {

    /**
     * Receives the row's adapter position at the moment of the tap, never NO_POSITION.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Held by reference, so changes the caller makes to this list show only after a notify call.
     * It may be null, which getItemCount treats as zero rows.
     */
    private List<String> keywords;
    private final Context context;
    private OnItemClickListener listener;

    public SearchPullAdapter(List<String> keywords, Context context) {
        this.keywords = keywords;
        this.context = context;
    }

    /** Shows the list and scrolls the rows back to the top. */
    public void setData(RecyclerView recyclerView, List<String> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
        // Without the scroll, a new list would open at the old list's offset, for example partway
        // down after the user had scrolled.
        recyclerView.scrollToPosition(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.search_keywords_layout_item, parent, false));
    }

    /**
     * The inflated root is cast straight to TextView, so search_keywords_layout_item must have a
     * TextView as its root.
     */
    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(keywords.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the tap happens rather than using the one given at bind
                // time, so a row that has moved since binding reports where it is now.
                // NO_POSITION, a row being removed, is dropped.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords == null ? 0 : keywords.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
