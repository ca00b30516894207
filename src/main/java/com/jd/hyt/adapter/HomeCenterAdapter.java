/*
 * Lists help questions as single text rows, each bound to its bean's question. setData replaces
 * the list and redraws every row; a null list gives no rows. A tap hands both the current position
 * and the tapped row view to the OnItemClickListener.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.HelpCenterBean;

import java.util.List;

/**
 * Help questions, one row each; a tap hands the row's position on.
 */
public class HomeCenterAdapter extends RecyclerView.Adapter<HomeCenterAdapter.QuestionViewHolder> {
    private Context context;
    private List<HelpCenterBean.DataBeanX.DataBean> questions;
    private OnItemClickListener listener;

    public HomeCenterAdapter(Context context, List<HelpCenterBean.DataBeanX.DataBean> questions) {
        this.context = context;
        this.questions = questions;
    }

    public void setData(List<HelpCenterBean.DataBeanX.DataBean> questions) {
        this.questions = questions;
        notifyDataSetChanged();
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuestionViewHolder(LayoutInflater.from(context).inflate(R.layout.help_center_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        holder.questionView.setText(questions.get(position).getQuestion());
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }

    class QuestionViewHolder extends RecyclerView.ViewHolder {
        TextView questionView;

        QuestionViewHolder(View itemView) {
            super(itemView);
            questionView = (TextView) itemView.findViewById(R.id.question_view);
            // Wired once per holder in the constructor; v is the whole row view, since the
            // listener sits on itemView.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time; NO_POSITION, which the adapter reports for a row no
                    // longer in the data, drops the tap.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position, v);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the other tap interfaces in this package, the position comes first and the view
     * second.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
