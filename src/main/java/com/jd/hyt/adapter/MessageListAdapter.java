/*
 * Shows the user's messages with a title, an unread marker and a delete button per row. The
 * constructor sets no list, so nothing shows until setData is called; each setData call replaces
 * the list and redraws all rows. Two independent listeners receive row taps and delete taps. Both
 * read the row's position at click time, and the delete listener also gets the bean at that
 * position in the list currently held.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.MsgListDataBean;

import java.util.List;

/**
 * The user's messages: title per row, a red dot while unread (isread is 1 once read) and a delete
 * button. A tap on the row and a tap on delete are handed on separately.
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageViewHolder> {
    private Context context;
    private List<MsgListDataBean.DataBeanX.DataBean> messages;
    private OnItemClickListener clickListener;
    private OnItemDeleteListener deleteListener;

    /**
     * messages stays null here; getItemCount treats that as zero rows, so the adapter can be
     * attached before data arrives.
     */
    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MsgListDataBean.DataBeanX.DataBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.message_list_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        MsgListDataBean.DataBeanX.DataBean bean = messages.get(position);
        holder.titleView.setText(bean.getTitle());
        // Only the exact value 1 hides the dot; 0 or any other value shows it, so an isread of 2
        // still counts as unread.
        holder.unreadView.setVisibility(bean.getIsread() == 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        View unreadView;
        TextView deleteView;

        MessageViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title_view);
            unreadView = itemView.findViewById(R.id.red_dot);
            deleteView = (TextView) itemView.findViewById(R.id.delete_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (clickListener != null && position != RecyclerView.NO_POSITION) {
                        clickListener.onItemClick(position);
                    }
                }
            });
            // A tap on the delete button reaches this listener and not the row's, because the
            // button is its own click target.
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (deleteListener != null && position != RecyclerView.NO_POSITION) {
                        // The bean is looked up by the current index in the held list, so the
                        // handler gets the message now at that row. Nothing here removes the
                        // message or notifies the adapter of a removal.
                        deleteListener.onItemDelete(messages.get(position), position);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(MsgListDataBean.DataBeanX.DataBean item, int pos);
    }
}
