package com.jd.hyt.diqin.visit.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jd.hyt.R;
import com.jd.hyt.diqin.visit.entity.ImageBean;

import java.io.File;
import java.util.List;

/**
 * Photo grid of a visit problem. A null entry is the add slot; a remote image (no local path) is
 * shown from its url; a local one from its file. A tap on a cell reports its position.
 */
public class PhotoAdapter extends BaseAdapter {
    private Context context;
    private List<ImageBean> images;
    private PhotoClickListener listener;

    public PhotoAdapter(Context context, List<ImageBean> images) {
        this.context = context;
        this.images = images;
    }

    public void setListener(PhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_base, parent, false);
        }
        ImageView photoView = convertView.findViewById(R.id.iv_image);
        convertView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        convertView.findViewById(R.id.tv_tip).setVisibility(View.GONE);
        ImageBean image = images.get(position);
        if (image == null) {
            photoView.setImageResource(R.mipmap.visit_uploadimg_base);
        } else if (TextUtils.isEmpty(image.getLocationPath())) {
            Glide.with(context).load(image.getSuffix()).into(photoView);
        } else {
            Glide.with(context).load(Uri.fromFile(new File(image.getLocationPath()))).into(photoView);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    public interface PhotoClickListener {
        void onItemClick(int position);
    }
}
