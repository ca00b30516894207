// Stand-in for the jarek photo-picker library's picked-images strip (not served here; the app
// calls its members by their obfuscated names): one thumbnail per picked image; a tap drops it
// and tells the selection listener.
package com.jarek.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jarek.library.b.a_2;
import com.jarek.library.bean.ImageFolderBean;

import java.io.File;
import java.util.List;

public class ImageHorApter extends RecyclerView.Adapter<ImageHorApter.Thumb> {

    private final Context context;
    private final List<ImageFolderBean> picked;
    private a_2 listener;

    public ImageHorApter(Context context, List<ImageFolderBean> picked) {
        this.context = context;
        this.picked = picked;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Shows image in the strip (once). */
    public void a(ImageFolderBean image) {
        if (!picked.contains(image)) {
            picked.add(image);
        }
        notifyDataSetChanged();
    }

    /** Takes image out of the strip. */
    public void b(ImageFolderBean image) {
        picked.remove(image);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return picked.size();
    }

    @Override
    public Thumb onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        int size = parent.getHeight() > 0 ? parent.getHeight() : context.getResources().getDisplayMetrics().widthPixels / 6;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Thumb(view);
    }

    @Override
    public void onBindViewHolder(Thumb thumb, int position) {
        final ImageFolderBean image = picked.get(position);
        Glide.with(context).load(new File(image.getPath())).centerCrop().into((ImageView) thumb.itemView);
        thumb.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picked.remove(image);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.b(image);
                }
            }
        });
    }

    static class Thumb extends RecyclerView.ViewHolder {
        Thumb(View view) {
            super(view);
        }
    }
}
