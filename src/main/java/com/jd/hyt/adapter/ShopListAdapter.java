/*
 * Shows shops in a RecyclerView, one row per ShopInfoBean, with name, contact, phone, address and
 * an audit-status badge. onCreateViewHolder and onBindViewHolder only forward to inflateViewHolder
 * and bindData, so a subclass can override those two instead. Tapping the phone passes the raw
 * number to f.a, and tapping the row opens ShopDetailActivity for that shop's id.
 */
package com.jd.hyt.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.b.f;
import com.boredream.bdcodehelper.b.o;
import com.jd.hyt.R;
import com.jd.hyt.activity.ShopDetailActivity;
import com.jd.hyt.bean.ShopInfoBean;

import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<ShopListAdapter.MyViewHolder>{
    /**
     * The caller's list is kept as given. A null list yields zero rows, so bindData is never
     * reached with it.
     */
    protected List<ShopInfoBean> shopList;
    protected Context context;

    public ShopListAdapter(Context context, List<ShopInfoBean> shopList) {
        this.shopList = shopList;
        this.context=context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);

    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindData(holder,position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView statusView;
        TextView nameView;
        TextView contactsNameView;
        TextView phoneView;
        TextView addressView;
        LinearLayout statusLayout;

        public MyViewHolder(View view) {
            super(view);
            statusLayout = (LinearLayout) view.findViewById(R.id.ly_status);
            nameView = (TextView) view.findViewById(R.id.tv_shop_name);
            statusView = (TextView) view.findViewById(R.id.tv_shop_status);
            contactsNameView = (TextView) view.findViewById(R.id.tv_contacts_name);
            phoneView = (TextView) view.findViewById(R.id.tv_contacts_phone);
            addressView = (TextView) view.findViewById(R.id.tv_contacts_address);

        }

    }
    /**
     * Both click listeners capture this position as final. A click reads whatever shop sits at
     * that index when the click happens, not when the row was bound.
     */
    public void bindData(MyViewHolder holder, final int position) {
        holder.nameView.setText(shopList.get(position).getName());
        holder.contactsNameView.setText(shopList.get(position).getContacts());
        holder.phoneView.setText(o.b(shopList.get(position).getPhone()));
        holder.addressView.setText(shopList.get(position).getAddress());
        // Seven codes map to four looks. 1 and 3 share the audit background and label. 2, 4 and 6
        // share the refuse background and label. 5 uses finish, and 0 uses unaudit. For example, a
        // status of 4 renders exactly like 2, and 3 exactly like 1.
        switch (shopList.get(position).getAuditStatus()){
            case 0:
                holder.statusView.setText("未审核");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_unaudit_frame_top);
                break;
            case 1:
                holder.statusView.setText("审核中");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_audit_frame_top);
                break;
            case 2:
                holder.statusView.setText("被驳回");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_refuse_frame_top);
                break;
            case 3:
                holder.statusView.setText("审核中");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_audit_frame_top);
                break;
            case 4:
                holder.statusView.setText("被驳回");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_refuse_frame_top);
                break;
            case 5:
                holder.statusView.setText("已通过");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_finish_frame_top);
                break;
            case 6:
                holder.statusView.setText("被驳回");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_refuse_frame_top);
                break;
            // Any other code keeps the unaudit background but sets an empty label, so a recycled
            // row does not keep the previous shop's status text.
            default:
                holder.statusView.setText("");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_unaudit_frame_top);
                break;
        }
        // The listener is reassigned on every bind, so a recycled holder never calls with an older
        // shop's number.
        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                f.a(context,shopList.get(position).getPhone());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into a String by concatenating it with "", and 1 is passed
                // unchanged as the third argument. The cast throws ClassCastException unless the
                // adapter was built with an Activity as its Context.
                ShopDetailActivity.start((Activity) context,shopList.get(position).getId() + "",1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shopList == null ? 0: shopList.size();
    }

}
