/*
 * Displays images for a mixed list of WlistBean items from sign page data and ElistBean items from
 * sign bottom data. Each row loads its item's image through ImageLoader2. Taps are forwarded as
 * positions to OnItemClickListener, and the caller resolves them against its own list.
 */
package com.jd.hyt.adapter;

import imageloader.ImageLoader2;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.hyt.R;
import com.jd.hyt.bean.SignBottomDataBean;
import com.jd.hyt.bean.SignPageDataBean;

import java.util.ArrayList;

public class SignRecylerViewAdapter extends RecyclerView.Adapter<SignRecylerViewAdapter.ImageViewHolder>{
    private Context context;
    /**
     * The list is typed Object so both bean kinds can share it; bindItem tells them apart with
     * instanceof.
     */
    private ArrayList<Object> items;
    private OnItemClickListener listener;


    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }


    public SignRecylerViewAdapter(ArrayList<Object> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Replaces the list and redraws all rows. The list must be non-null, because getItemCount
     * calls size on it.
     */
    public void setItems(ArrayList<Object> items){
        this.items = items;
        notifyDataSetChanged();
    }
    public ImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.sign_adapter_iiem_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        bindItem(holder,position);


    }

    /**
     * The two checks are independent ifs using the same loader arguments. An item of neither type
     * leaves the ImageView as it was.
     */
    public void bindItem(ImageViewHolder holder, int position) {
        Object o = items.get(position);
        if (o instanceof SignPageDataBean.DataBean.WlistBean){
            SignPageDataBean.DataBean.WlistBean b = (SignPageDataBean.DataBean.WlistBean) o;
            ImageLoader2.loadImage(context,b.getImg(),holder.imageView,0,0,3);
        }
        if (o instanceof SignBottomDataBean.DataBean.ElistBean){
            SignBottomDataBean.DataBean.ElistBean b = (SignBottomDataBean.DataBean.ElistBean) o;
            ImageLoader2.loadImage(context,b.getImg(),holder.imageView,0,0,3);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
    class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_view);
            // The handler is always attached and checks the listener at click time, so setListener
            // may be called before or after rows exist.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null){
                        listener.onItemClick(getPosition());
                    }
                }
            });
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
