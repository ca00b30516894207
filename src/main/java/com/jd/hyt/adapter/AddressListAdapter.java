/*
 * Binds shipping addresses into rows and reports row actions to one ItemActionListener. Each bind
 * fills in the contact with phone, the full address and the default text. It then gives the row
 * and its three action views one shared click handler, which dispatches on the clicked view's id.
 * updateData replaces the list wholesale. The listener is read at click time, so it may be set
 * after binding.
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
 * Shipping addresses: contact, phone, full address and whether it is the default, with edit,
 * delete and set-default actions; a tap on the row itself picks the address.
 */
public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.AddressViewHolder> {

    private Context context;
    private List<AddressListDateBean.DataListBean> addresses;
    private ItemActionListener listener;

    public AddressListAdapter(Context context, List<AddressListDateBean.DataListBean> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    /**
     * Replaces the list reference with the caller's list and redraws every row; a null list shows
     * nothing, because getItemCount counts it as zero.
     */
    public void updateData(RecyclerView recyclerView, List<AddressListDateBean.DataListBean> addresses) {
        this.addresses = addresses;
        notifyDataSetChanged();
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.address_list_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, final int position) {
        AddressListDateBean.DataListBean address = addresses.get(position);
        // Contact and phone share one line, two spaces apart.
        holder.nameView.setText(address.getContact() + "  " + address.getPhone());
        holder.addressView.setText(address.getFullAddress());
        // Only the value 1 marks the default, which shows 默认地址; any other value shows 设为默认 on the
        // same view that triggers onSetDefaultClick.
        holder.defaultView.setText(address.getDefaultAddress() == 1 ? "默认地址" : "设为默认");
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps on the row and on its actions do nothing.
                if (listener == null) {
                    return;
                }
                if (v.getId() == R.id.edit_view) {
                    listener.onEditClick(position);
                } else if (v.getId() == R.id.delete_view) {
                    listener.onDeleteClick(position);
                } else if (v.getId() == R.id.default_view) {
                    listener.onSetDefaultClick(position);
                } else {
                    listener.onItemClick(position);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.editView.setOnClickListener(click);
        holder.deleteView.setOnClickListener(click);
        holder.defaultView.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    public interface ItemActionListener {
        void onEditClick(int position);

        void onDeleteClick(int position);

        void onSetDefaultClick(int position);

        void onItemClick(int position);
    }

    /**
     * Looks up the five text views once per created row, so later binds reuse them.
     */
    static class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, addressView, defaultView, editView, deleteView;

        AddressViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_view);
            addressView = itemView.findViewById(R.id.address_view);
            defaultView = itemView.findViewById(R.id.default_view);
            editView = itemView.findViewById(R.id.edit_view);
            deleteView = itemView.findViewById(R.id.delete_view);
        }
    }
}
