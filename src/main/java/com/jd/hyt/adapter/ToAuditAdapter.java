/*
 * Binds each address bean to the three text views of its row. A tap on a row's delete view goes,
 * with that row's index, to the OnDeleteClickListener if one is set. refreshData swaps in a new
 * list by reference and redraws every row, and a null list shows no rows.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.bean.AddressListDateBean;

import java.util.List;

/**
 * Shop addresses awaiting review: contact, phone and full address, each with a delete action.
 */
public class ToAuditAdapter extends RecyclerView.Adapter<ToAuditAdapter.AuditViewHolder> {

    private Context context;
    /**
     * Held by reference: edits the caller makes show after refreshData or another notify call.
     */
    private List<AddressListDateBean.DataListBean> addresses;
    private OnDeleteClickListener listener;

    public ToAuditAdapter(Context context, List<AddressListDateBean.DataListBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public void refreshData(RecyclerView recyclerView, List<AddressListDateBean.DataListBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AuditViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder looks up its three views once, so binding only sets text and the click
        // handler.
        return new AuditViewHolder(LayoutInflater.from(context).inflate(R.layout.address_list_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AuditViewHolder holder, final int position) {
        AddressListDateBean.DataListBean address = addresses.get(position);
        // Contact and phone share one line, two spaces apart. For example, contact "A" and phone
        // "123" give "A  123", and a null part shows as "null" through string concatenation.
        holder.nameView.setText(address.getContact() + "  " + address.getPhone());
        holder.addressView.setText(address.getFullAddress());
        // The handler is set anew on every bind, so a recycled row's delete view reports the
        // position passed in at that bind.
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap on delete does nothing.
                if (listener != null) {
                    listener.onDeleteClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * Gets the index, within the list last passed in, of the row whose delete view was tapped.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    /**
     * Static, so it keeps no reference to the adapter. The three ids must exist in
     * address_list_adapter_layout_item.
     */
    static class AuditViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, addressView, deleteView;

        AuditViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_view);
            addressView = itemView.findViewById(R.id.address_view);
            deleteView = itemView.findViewById(R.id.delete_view);
        }
    }
}
