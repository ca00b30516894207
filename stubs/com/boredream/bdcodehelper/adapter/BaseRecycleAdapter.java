// Stand-in for bdcodehelper's BaseRecycleAdapter (not served here): a RecyclerView adapter over
// the caller's list (the same list object); the subclass makes each row's holder in a() (the
// library's short name), the holder binds its item, and a row tap goes to the item listener.
package com.boredream.bdcodehelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<BaseCommonHolder<T>> {

    private final List<T> datas;
    private OnItemClickListener listener;

    /** context: the subclass's, which makes the rows; only the list is kept here. */
    public BaseRecycleAdapter(Context context, List<T> datas) {
        this.datas = datas;
    }

    public abstract BaseCommonHolder<T> a(ViewGroup parent);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseCommonHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent);
    }

    @Override
    public void onBindViewHolder(final BaseCommonHolder<T> holder, int position) {
        holder.a(datas.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
