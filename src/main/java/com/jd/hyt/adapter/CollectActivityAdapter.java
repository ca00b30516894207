/*
 * Binds the favourites list to RecyclerView rows, each showing the item's sku, with a selection
 * mark in front only while menuState equals "show". The owner swaps the list and the mode together
 * through refresh, which rebinds every row. Taps and long presses go to one ItemClickListener.
 * Positions are read at click time, so they index the list most recently passed in.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.CollectListDataBean;

import java.util.List;

/**
 * Favourites rows (CollectActivity). In edit mode (menu state "show") each row shows whether it is
 * selected. Taps and long presses hand on the row's position.
 */
public class CollectActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(int position);

        void onItemLongClick(int position);
    }

    private Context context;
    private List<CollectListDataBean.DataBeanX.DataBean> list;
    /**
     * Starts empty, so no marks are drawn until refresh passes "show"; any other value, null
     * included, also hides them.
     */
    private String menuState = "";
    private ItemClickListener listener;

    public CollectActivityAdapter(Context context, List<CollectListDataBean.DataBeanX.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The recyclerView argument is not read. The new list replaces the held one by reference, so
     * later edits the caller makes to it appear on the next bind.
     */
    public void refresh(RecyclerView recyclerView, List<CollectListDataBean.DataBeanX.DataBean> list, String menuState) {
        this.list = list;
        this.menuState = menuState;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_title, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CollectListDataBean.DataBeanX.DataBean bean = list.get(position);
        // Example: in "show" mode a selected bean with sku 100 reads "[x] 100" and an unselected
        // one reads "[ ] 100"; outside that mode it reads just "100".
        String mark = "show".equals(menuState) ? (bean.isSelect() ? "[x] " : "[ ] ") : "";
        ((TextView) holder.itemView.findViewById(R.id.item_title)).setText(mark + bean.getSku());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click rather than captured at bind, so a row that has moved reports
                // its current index; NO_POSITION (row removed or update pending) drops the tap.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemLongClick(pos);
                }
                // Returning true consumes the long press, so a plain click does not also fire
                // after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
