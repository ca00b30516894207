/*
 * Shows a fixed three rows of the sign coupons layout and holds no data list. bindCouponItem sets
 * nothing, so each row displays only what the layout itself defines.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.hyt.R;

public class SignCouponsAdapter extends RecyclerView.Adapter<SignCouponsAdapter.CouponViewHolder>{
    private Context context;

    public SignCouponsAdapter(Context context) {
        this.context = context;
    }


    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    public CouponViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the Context given to the constructor rather than the parent's.
        return new CouponViewHolder(LayoutInflater.from(context).inflate(R.layout.sign_coupons_adapter_iiem_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        bindCouponItem(holder,position);
    }

    public void bindCouponItem(CouponViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is a constant unrelated to any data. Changing this number is the only way to
        // show more or fewer coupon slots.
        return 3;
    }



    class CouponViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;

        public CouponViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.image_view);
        }
    }
}
