/*
 * Shows a list of items with a read flag, an optional image, title, subtitle and publish time, and
 * forwards row clicks to a listener. isRead equal to 0 gives the title the user_title_color
 * resource and shows the red dot. Any other value uses color_81000000 and hides the dot. The image
 * frame shows only when the image string is non-empty. Both branches are set on every bind, so
 * recycled rows never keep a previous item's state.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import imageloader.ImageLoader2;

import com.jd.hyt.R;
import com.jd.hyt.bean.FwsListDataBean;

import java.util.ArrayList;

public class FwsListAdapter extends RecyclerView.Adapter {


    private Context context;

    /**
     * Must be non-null whenever RecyclerView asks for the count, because getItemCount reads its
     * size with no check.
     */
    private ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> data;
    /**
     * Optional; clicks are ignored while it is null.
     */
    private OnItemClickListener listener;


    /**
     * The data comes first and the context second here, the reverse of the other adapters'
     * constructors.
     */
    public FwsListAdapter(ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Swaps the list reference and rebinds every row through notifyDataSetChanged.
     */
    public void setData(ArrayList<FwsListDataBean.DataBeanXX.DataBeanX.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public FwsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FwsViewHolder(LayoutInflater.from(context).
                inflate(R.layout.fws_list_adapter_layout_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        FwsViewHolder fwsViewHolder = (FwsViewHolder) viewHolder;
        FwsListDataBean.DataBeanXX.DataBeanX.DataBean dataBean = data.get(i);
        // Only 0 counts as unread. For example, isRead 1 or 2 both take the else branch, which
        // sets the muted color and hides the dot.
        if(dataBean.getIsRead() == 0 ){
            fwsViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.user_title_color));
            fwsViewHolder.redPointView.setVisibility(View.VISIBLE);
        }else {
            fwsViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.color_81000000));
            fwsViewHolder.redPointView.setVisibility(View.GONE);
        }

        // A null or empty image string hides the whole frame, and no load is issued. A non-empty
        // one uses home_top_bg for both the placeholder and the error image.
        if(!TextUtils.isEmpty(dataBean.getImg())){
            fwsViewHolder.imageLayout.setVisibility(View.VISIBLE);
            ImageLoader2.loadImage(context, dataBean.getImg(), fwsViewHolder.imageView, R.mipmap.home_top_bg,
                    R.mipmap.home_top_bg, 10);
        }else {
            fwsViewHolder.imageLayout.setVisibility(View.GONE);
        }

        fwsViewHolder.titleView.setText(dataBean.getTitle());
        fwsViewHolder.subTitleView.setText(dataBean.getSubTitle());
        fwsViewHolder.timeView.setText(dataBean.getPublishTime());
    }

    @Override
    public int getItemCount() {
        // The data size is read directly, so a null list fails here.
        return data.size();
    }


    class FwsViewHolder extends RecyclerView.ViewHolder {

        View redPointView;

        ImageView imageView;

        FrameLayout imageLayout;

        TextView titleView;

        TextView subTitleView;

        TextView timeView;


        /**
         * Views are resolved once per inflated row. The click handler is attached here, not in
         * onBindViewHolder, and reads the position at click time.
         */
        public FwsViewHolder(View itemView) {
            super(itemView);
            redPointView = itemView.findViewById(R.id.red_point);
            imageView = itemView.findViewById(R.id.img_view);
            imageLayout = itemView.findViewById(R.id.img_view_layout);
            titleView = itemView.findViewById(R.id.title_tv);
            subTitleView = itemView.findViewById(R.id.sub_title_view);
            timeView = itemView.findViewById(R.id.time_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at click time, so setListener works even after
                    // rows exist.
                    if (listener != null)
                        listener.onItemClick(getPosition());
                }
            });
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns off click callbacks.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked row's position in the adapter's data list.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
