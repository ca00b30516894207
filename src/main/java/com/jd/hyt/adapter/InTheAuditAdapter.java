/*
 * Lists shop records from a SettledListBean as rows of name, address and creation time, plus a
 * state label. The label's text and style come from the single auditState fixed at construction,
 * so every row shows the same state. A tap on the label is passed as the row position to an
 * optional OnStateClickListener, and setData swaps the list and redraws all rows.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.SettledListBean;

import java.util.ArrayList;

public class InTheAuditAdapter extends RecyclerView.Adapter {

    private ArrayList<SettledListBean.DataBeanX.DataBean> auditList;
    private int auditState;//0去处理 1待审核 2已驳回 3已通过
    private Context context;
    private OnStateClickListener stateClickListener;
    public InTheAuditAdapter(Context context, ArrayList<SettledListBean.DataBeanX.DataBean> auditList,int auditState) {
        this.context = context;
        this.auditList = auditList;
        this.auditState = auditState;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuditViewHolder(LayoutInflater.from(context).inflate(R.layout.in_the_adapter_layout_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AuditViewHolder auditViewHolder = (AuditViewHolder) holder;
        SettledListBean.DataBeanX.DataBean inTheAuditBean = auditList.get(position);
        auditViewHolder.nameView.setText(inTheAuditBean.getName());
        auditViewHolder.addressView.setText(inTheAuditBean.getShopaddressdetail());
        auditViewHolder.timeView.setText(inTheAuditBean.getCreateTime());
        // The color is reset on every bind because holders are recycled; only state 0 overrides it
        // below.
        auditViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.user_title_color_new));
        // Values outside 0 to 3 leave the label text and background as the recycled row last had
        // them.
        if(auditState == 0){
            auditViewHolder.stateView.setText("去处理");
            auditViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.user_title_color));
            auditViewHolder.stateView.setBackground(context.getResources().getDrawable(R.drawable.card_tv_bg));
        } else if(auditState == 1){
            auditViewHolder.stateView.setText("待审核");
            auditViewHolder.stateView.setBackground(context.getResources().getDrawable(R.drawable.card_tv_bg));
            auditViewHolder.stateView.setBackground(null);
        } else if(auditState == 2){
            auditViewHolder.stateView.setText("已驳回");
            auditViewHolder.stateView.setBackground(context.getResources().getDrawable(R.drawable.card_tv_bg));
            auditViewHolder.stateView.setBackground(null);
        } else if(auditState == 3){
            auditViewHolder.stateView.setBackground(context.getResources().getDrawable(R.drawable.card_tv_bg));
            auditViewHolder.stateView.setBackground(null);
            auditViewHolder.stateView.setText("已通过");
        }

    }

    @Override
    public int getItemCount() {
        // A null list is not handled here, so the constructor and setData need a non-null list.
        return auditList.size();
    }

    public void setData(ArrayList<SettledListBean.DataBeanX.DataBean> auditList){
        this.auditList = auditList;
        // Redraws every row, because no finer description of the change is known.
        notifyDataSetChanged();
    }

    class AuditViewHolder extends RecyclerView.ViewHolder{

        TextView nameView,addressView,timeView,stateView;

        public AuditViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.shop_name_view);
            addressView = itemView.findViewById(R.id.shop_address_view);
            timeView = itemView.findViewById(R.id.time_view);
            stateView = itemView.findViewById(R.id.state_view);

            // Attached once per holder; stateClickListener is read at tap time, so it may be set
            // before or after rows exist, and taps with no listener are dropped.
            stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(stateClickListener != null)
                        stateClickListener.onStateClick(getPosition());
                }
            });
        }
    }


    public void setStateClickListener(OnStateClickListener stateClickListener){
        this.stateClickListener = stateClickListener;
    }

    /**
     * Receives the position of the row whose state label was tapped.
     */
    public interface OnStateClickListener{
        void onStateClick(int position);
    }
}
