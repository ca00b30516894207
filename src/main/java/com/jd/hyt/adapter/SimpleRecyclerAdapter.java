/*
 * Generic base adapter paired with SimpleViewHolder. Subclasses create the holders and pass this
 * adapter in, so the holder's listeners can call dispatchItemClick and dispatchItemLongClick with
 * the item and position from their last bind. Binding goes through bindItem or
 * bindItemWithPayloads, which delegate to the holder's final bind methods.
 */
package com.jd.hyt.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class SimpleRecyclerAdapter<T>
        extends RecyclerView.Adapter<SimpleViewHolder<T>> {

    private OnItemClickListener<T> itemClickListener;
    private OnItemLongClickListener<T> itemLongClickListener;

    protected List<T> items;

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder<T> holder, int position,
                                 List<Object> payloads) {
        bindItemWithPayloads(holder, position, payloads);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Package-private so only SimpleViewHolder's listeners call it. With no listener set, the
     * click is dropped.
     */
    void dispatchItemClick(T item, int adapterPosition) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(item, adapterPosition);
        }
    }

    void dispatchItemLongClick(T item, int adapterPosition) {
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(item, adapterPosition);
        }
    }

    /**
     * Only swaps the reference and does not notify. The caller must call notifyDataSetChanged or a
     * narrower notify method for the change to appear.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    public void bindItem(SimpleViewHolder<T> holder, int position) {
        holder.bind(items.get(position), position);
    }

    public void bindItemWithPayloads(SimpleViewHolder<T> holder, int position, List<Object> payloads) {
        // Empty payloads mean a full rebind, which is what RecyclerView passes for a normal bind.
        // Non-empty payloads take the partial path instead.
        if (payloads.isEmpty()) {
            holder.bind(items.get(position), position);
        } else {
            holder.bindWithPayloads(items.get(position), position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows, so items may stay unset until setItems is called.
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int adapterPosition);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T item, int adapterPosition);
    }
}
