/*
 * Binds announcement beans to rows that show a title and a subtitle. setData replaces the list and
 * then redraws. Click handling is wired once per holder, when the holder is created, rather than
 * on every bind. The position is read at click time, so it matches the current list.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.AnnounceModelBean;

import java.util.List;

/**
 * Announcements (快讯): title and subtitle per row; a tap hands the row's position on.
 */
public class HomeAnnounceAdapter extends RecyclerView.Adapter<HomeAnnounceAdapter.AnnounceViewHolder> {
    private Context context;
    private List<AnnounceModelBean.DataBeanX.DataBean> announces;
    private OnItemClickListener listener;

    /**
     * Takes the list first and the context second; a null list gives zero rows.
     */
    public HomeAnnounceAdapter(List<AnnounceModelBean.DataBeanX.DataBean> announces, Context context) {
        this.announces = announces;
        this.context = context;
    }

    /**
     * Replaces the rows. A list still laying out is refreshed once its layout pass ends, since
     * RecyclerView refuses a change during layout.
     */
    public void setData(final RecyclerView recyclerView, List<AnnounceModelBean.DataBeanX.DataBean> announces) {
        // The list is swapped at once, before any redraw, so until a posted notify runs,
        // getItemCount already reports the new size.
        this.announces = announces;
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            // post queues the Runnable on the view's UI-thread message queue, where it runs after
            // the current work, including the layout pass, has finished.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public AnnounceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnnounceViewHolder(LayoutInflater.from(context).inflate(R.layout.home_announce_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AnnounceViewHolder holder, int position) {
        AnnounceModelBean.DataBeanX.DataBean bean = announces.get(position);
        holder.titleView.setText(bean.getTitle());
        holder.subTitleView.setText(bean.getSubTitle());
    }

    @Override
    public int getItemCount() {
        return announces == null ? 0 : announces.size();
    }

    class AnnounceViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subTitleView;

        AnnounceViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            subTitleView = (TextView) itemView.findViewById(R.id.sub_title_view);
            // Registered once in the constructor, so rebinding a recycled holder creates no new
            // listeners. The listener field is read at click time, so a listener set later still
            // takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row was removed or the adapter has pending changes;
                    // such a tap is dropped.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
