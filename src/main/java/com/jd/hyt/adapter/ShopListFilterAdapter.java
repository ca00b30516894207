/*
 * Renders shop filter options as chips whose look depends on each ShopListFilterBean's isSelect
 * flag. Selected chips get a tinted fill and a title-colored outline and text; others get a grey
 * fill, a transparent outline and black text. The adapter never changes the flags itself. Taps are
 * only reported by position to OnFilterClickListener, so the listener side has to update the beans
 * and call setFilters or a notify method before the new selection is drawn.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.e;
import com.jd.hyt.R;
import com.jd.hyt.bean.ShopListFilterBean;

import java.util.ArrayList;

public class ShopListFilterAdapter extends RecyclerView.Adapter<ShopListFilterAdapter.FilterViewHolder>{
    private ArrayList<ShopListFilterBean> filters;
    private OnFilterClickListener listener;
    private Context context;

    /**
     * Replaces the list reference and redraws every row. The list must not be null, since
     * getItemCount calls size on it.
     */
    public void setFilters(ArrayList<ShopListFilterBean> filters){
        this.filters = filters;
        notifyDataSetChanged();
    }

    public ShopListFilterAdapter(ArrayList<ShopListFilterBean> filters, Context context) {
        this.filters = filters;
        this.context = context;
    }


    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);

    }

    public FilterViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        bindFilterItem(holder,position);
    }

    public void bindFilterItem(FilterViewHolder holder, final int position) {
        // mutate gives this view its own drawable state, so recoloring one chip does not recolor
        // other chips that share the same background resource. The casts below require the row
        // layout's background to be a GradientDrawable.
        Drawable background = holder.nameView.getBackground().mutate();
        ShopListFilterBean b = filters.get(position);
        // Both branches set a stroke of width 1. The unselected one is transparent, so the chip
        // keeps the same outline width in either state and its text does not shift when selection
        // changes.
        if (b.isSelect()){
            ((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_FFD8CD));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.user_title_color));
            ((GradientDrawable) background).setStroke(1,context.getResources().getColor(R.color.user_title_color));
            ((GradientDrawable) background).setCornerRadius(e.a(context,5.0F));
        }else {
            ((GradientDrawable) background).setColor(context.getResources().getColor(R.color.color_F4F4F4));
            holder.nameView.setTextColor(context.getResources().getColor(R.color.status_black));
            ((GradientDrawable) background).setStroke(1,context.getResources().getColor(R.color.transparent));
            ((GradientDrawable) background).setCornerRadius(e.a(context,5.0F));
        }
        holder.nameView.setText(b.getNameStr());
        // The listener field is read at click time, so setListener takes effect even for rows
        // bound before it was called.
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });

    }

    public void setListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
    class FilterViewHolder extends  RecyclerView.ViewHolder{
        TextView nameView;

        public FilterViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name_view);

        }
    }
    public interface OnFilterClickListener{
        void onItemClick(int position);
    }
}
