/*
 * Lists study courses, one CouresListData.DataBean per row, showing a picture, course name,
 * category, study standard and study state. All filling happens in the three-argument
 * onBindViewHolder. A first payload of Integer 0 refreshes only the state text, so a caller can
 * update study progress with notifyItemChanged(position, 0) without reloading the image. Taps
 * report the holder's position to OnItemClickListener.
 */
package com.jd.hyt.adapter;

import imageloader.ImageLoader2;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.CouresListData;

import java.util.ArrayList;
import java.util.List;

public class StoreClassListAdapter extends RecyclerView.Adapter<StoreClassListAdapter.ClassViewHolder> {
    private Context context;
    private ArrayList<CouresListData.DataBean> items;
    private OnItemClickListener listener;

    public StoreClassListAdapter(Context context, ArrayList<CouresListData.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list and redraws all rows. The list must not be null, because getItemCount
     * reads its size.
     */
    public void setItems(ArrayList<CouresListData.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @NonNull
    public ClassViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(context).inflate(R.layout.store_class_adapter_layout_item, parent, false));
    }

    /**
     * RecyclerView binds through the payload overload, which is overridden below. This
     * two-argument path and its empty bindItem run only when called directly or through super.
     */
    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull ClassViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder,
                                 int position, @NonNull List payloads) {
        bindItemWithPayloads(holder, position, payloads);


    }

    public void bindItemWithPayloads(@NonNull ClassViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The superclass payload method calls the two-argument onBindViewHolder, which reaches the
        // empty bindItem, so this call changes nothing on screen.
        super.onBindViewHolder(holder, position, payloads);
        CouresListData.DataBean bean = items.get(position);
        if (payloads.isEmpty()) {
            // An empty or null URL shows the placeholder.
            if (!TextUtils.isEmpty(bean.getPictureUrl())) {
                // The same placeholder is passed for both drawable arguments; the trailing 0 is
                // passed unchanged.
                ImageLoader2.loadImage(context, bean.getPictureUrl(), holder.imageView,
                        R.drawable.placeholderid, R.drawable.placeholderid, 0);
            } else {
                holder.imageView.setImageResource(R.drawable.placeholderid);
            }
            holder.titleView.setText(bean.getCourseName());
            holder.categoryView.setText(bean.getCategory());
            holder.standardView.setText(bean.getStudyStandard());
            holder.stateView.setText(bean.getIsStudy());
        } else {
            // Only the first payload is examined. Example: notifyItemChanged(2, 0) refreshes the
            // state text of row 2, while notifyItemChanged(2, 1) or a non-Integer payload leaves
            // the row as it was.
            if (payloads.size() > 0) {
                if (payloads.get(0) instanceof Integer) {
                    int o = (int) payloads.get(0);
                    switch (o) {
                        case 0:
                            holder.stateView.setText(bean.getIsStudy());
                            break;
                    }
                }
            }

        }


    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, unlike SimpleRecyclerAdapter, which treats null as
        // empty.
        return items.size();
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView categoryView;
        ImageView imageView;
        TextView standardView;
        TextView stateView;

        public ClassViewHolder(@NonNull View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.imgae_view);
            titleView = (TextView) view.findViewById(R.id.text1);
            categoryView = (TextView) view.findViewById(R.id.text2);
            standardView = (TextView) view.findViewById(R.id.text3);
            stateView = (TextView) view.findViewById(R.id.state_view);
            // The listener is checked at click time, so setListener can come after rows are
            // created.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(getPosition());
                    }
                }
            });
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
