/*
 * A holder that remembers the item and position from its last bind, so clicks on its row can
 * report them to its SimpleRecyclerAdapter. bind and bindWithPayloads are final: they first
 * refresh that stored click state, then call the onBind or onBindWithPayloads hook that subclasses
 * override to fill their views.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public class SimpleViewHolder<T> extends RecyclerView.ViewHolder {

    private View rootView;
    private ClickListener clickListener;
    private LongClickListener longClickListener;
    public SimpleRecyclerAdapter<T> adapter;

    public SimpleViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<T> adapter) {
        super(itemView);
        rootView = itemView;
        // With a null adapter no listeners are installed, the adapter field stays null, and taps
        // on the row do nothing.
        if (adapter != null) {
            clickListener = new ClickListener();
            itemView.setOnClickListener(clickListener);
            longClickListener = new LongClickListener();
            itemView.setOnLongClickListener(longClickListener);
            this.adapter = adapter;
        }
    }

    /**
     * The item and position are stored on every bind, so after recycling a click reports the newly
     * bound item rather than the old one.
     */
    public final void bind(T item, int adapterPosition) {
        if (clickListener != null) {
            clickListener.item = item;
            clickListener.position = adapterPosition;
        }
        if (longClickListener != null) {
            longClickListener.item = item;
            longClickListener.position = adapterPosition;
        }
        onBind(item);
    }

    /**
     * Works like bind but calls onBindWithPayloads. That hook is empty by default, so a subclass
     * that expects partial updates must override it.
     */
    public final void bindWithPayloads(T item, int adapterPosition, List<Object> payloads) {
        if (clickListener != null) {
            clickListener.item = item;
            clickListener.position = adapterPosition;
        }
        if (longClickListener != null) {
            longClickListener.item = item;
            longClickListener.position = adapterPosition;
        }
        onBindWithPayloads(item, payloads);
    }

    /**
     * Takes the Context from the row view, so subclasses need no Context of their own.
     */
    protected Context getContext() {
        return rootView.getContext();
    }

    protected void onBind(T item) {

    }

    protected void onBindWithPayloads(T item, List<Object> payloads) {

    }

    private class ClickListener implements View.OnClickListener {
        T item;
        int position;

        @Override
        public void onClick(View v) {
            adapter.dispatchItemClick(item, position);
        }
    }

    private class LongClickListener implements View.OnLongClickListener {
        T item;
        int position;

        @Override
        public boolean onLongClick(View v) {
            adapter.dispatchItemLongClick(item, position);
            // Returning true consumes the long press, so a plain click is not also delivered after
            // it.
            return true;
        }
    }
}
