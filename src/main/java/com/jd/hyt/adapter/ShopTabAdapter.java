/*
 * Draws a strip of shop tabs from ShopTabBean items. Selected tabs show the shop_tab_true icon,
 * title-colored text and a visible underline. Unselected tabs show the plain icon, black text and
 * a hidden underline. Taps reach OnTabClickListener with the holder's position, and the caller is
 * left to update the isSelect flags and call setTabs to redraw.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.ShopTabBean;

import java.util.ArrayList;

public class ShopTabAdapter extends RecyclerView.Adapter<ShopTabAdapter.TabViewHolder>{
    private ArrayList<ShopTabBean> tabs;
    private OnTabClickListener listener;
    private Context context;

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }


    public ShopTabAdapter(Context context, ArrayList<ShopTabBean> shopTabBeans) {

        this.context = context;
        // The list must not be null, since getItemCount reads its size directly.
        tabs = shopTabBeans;

    }

    public TabViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_tab_adapter_item_layout,parent,false));
    }

    public void setTabs(ArrayList<ShopTabBean> tabs){
        this.tabs= tabs;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        bindTabItem(holder,position);


    }

    /**
     * Both branches set the icon, text, color and line visibility, so a recycled holder never
     * keeps the other state's look. INVISIBLE rather than GONE keeps the underline's space, so the
     * tab height is the same whether selected or not.
     */
    public void bindTabItem(TabViewHolder holder, int position) {
        ShopTabBean b = tabs.get(position);
        if (!b.isSelect()){
            holder.iconView.setImageResource(R.mipmap.shop_tab_iv);
            holder.nameView.setText(b.getNameStr());
            holder.nameView.setTextColor(context.getResources().getColor(R.color.app_black));
            holder.lineView.setVisibility(View.INVISIBLE);
        }else {
            holder.iconView.setImageResource(R.mipmap.shop_tab_true);
            holder.lineView.setVisibility(View.VISIBLE);
            holder.nameView.setText(b.getNameStr());
            holder.nameView.setTextColor(context.getResources().getColor(R.color.user_title_color));
        }
    }

    public void setListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
    class TabViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView iconView;
        View lineView;

        public TabViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.name_view);
            iconView = (ImageView) view.findViewById(R.id.imageview);
            lineView = view.findViewById(R.id.line_view);
            // The click handler is attached only if a listener is already set when this holder is
            // created. setListener therefore has to be called before rows are first laid out;
            // holders created earlier ignore taps.
            if (listener != null){
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, so it reflects where the holder
                        // currently sits rather than where it was when created.
                        listener.onItemClick(getPosition());
                    }
                });
            }
        }
    }

    public interface OnTabClickListener{
        void onItemClick(int position);
    }
}
