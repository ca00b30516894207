/*
 * Shows hot search words, one TextView cell per ItemsBean, filled with the word's text. The word
 * list comes from the constructor or from setData, which replaces it and redraws all cells; a null
 * list means no cells. A click listener is attached on each bind and reports the cell's current
 * position.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.SearchHotWordDataBean;

import java.util.List;

/**
 * The search screen's hot words, one word a cell; a tap reports the word's position.
 */
public class SearchHotWordsAdapter extends RecyclerView.Adapter<SearchHotWordsAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<SearchHotWordDataBean.ItemsBean> words;
    /**
     * Final, unlike the list and the listener, which setData and setOnItemClickListener replace.
     */
    private final Context context;
    private OnItemClickListener listener;

    public SearchHotWordsAdapter(List<SearchHotWordDataBean.ItemsBean> words, Context context) {
        this.words = words;
        this.context = context;
    }

    public void setData(List<SearchHotWordDataBean.ItemsBean> words) {
        this.words = words;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.search_keywords_layout_item, parent, false));
    }

    /**
     * The inflated layout's root is cast to TextView, so that root must be a text view.
     */
    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((TextView) holder.itemView).setText(words.get(position).getText());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than taken from the bind argument, so moves after
                // binding are reflected; NO_POSITION drops the tap.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return words == null ? 0 : words.size();
    }

    /**
     * A bare holder that caches no child views, since the cell is the text view itself.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
