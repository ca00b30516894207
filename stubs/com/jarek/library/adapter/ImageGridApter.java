// Stand-in for the jarek photo-picker library's image grid (not served here; the app calls most
// members by their obfuscated names): one square cell per image with a pick mark. A tap on the
// image goes to the tap listener, a tap on the mark picks or drops it (up to maxCount; with
// single, a new pick replaces the old one) and tells the selection listener.
package com.jarek.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jarek.library.b.a_2;
import com.jarek.library.b.b;
import com.jarek.library.bean.ImageFolderBean;

import java.io.File;
import java.util.List;

public class ImageGridApter extends RecyclerView.Adapter<ImageGridApter.Cell> {

    private final Context context;
    private final List<ImageFolderBean> images;
    private final List<ImageFolderBean> picked = com.jarek.library.a.a_2.a().picked();
    private final boolean single;
    private final int maxCount;
    private b clickListener;
    private a_2 selectListener;

    public ImageGridApter(Context context, List<ImageFolderBean> images, boolean single, int maxCount) {
        this.context = context;
        this.images = images;
        this.single = single;
        this.maxCount = maxCount;
    }

    public void a(b listener) {
        clickListener = listener;
    }

    public void a(a_2 listener) {
        selectListener = listener;
    }

    /** The picked images (shared with the store and the preview). */
    public List<ImageFolderBean> b() {
        return picked;
    }

    /** Drops image from the picks. */
    public void a(ImageFolderBean image) {
        if (picked.remove(image)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Cell(context);
    }

    @Override
    public void onBindViewHolder(final Cell cell, int position) {
        final ImageFolderBean image = images.get(position);
        Glide.with(context).load(new File(image.getPath())).centerCrop().into(cell.image);
        cell.mark.setText(picked.contains(image) ? String.valueOf(picked.indexOf(image) + 1) : "");
        cell.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.a(v, cell.getAdapterPosition());
                }
            }
        });
        cell.mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(image);
            }
        });
    }

    private void toggle(ImageFolderBean image) {
        if (picked.remove(image)) {
            if (selectListener != null) {
                selectListener.b(image);
            }
        } else {
            if (single && !picked.isEmpty()) {
                ImageFolderBean old = picked.remove(0);
                if (selectListener != null) {
                    selectListener.b(old);
                }
            }
            if (picked.size() >= maxCount) {
                return;
            }
            picked.add(image);
            if (selectListener != null) {
                selectListener.a(image);
            }
        }
        notifyDataSetChanged();
    }

    static class Cell extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView mark;

        Cell(Context context) {
            super(new FrameLayout(context));
            FrameLayout frame = (FrameLayout) itemView;
            int size = context.getResources().getDisplayMetrics().widthPixels / 4;
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mark = new TextView(context);
            mark.setGravity(Gravity.CENTER);
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(0x80000000);
            int markSize = size / 4;
            frame.addView(mark, new FrameLayout.LayoutParams(markSize, markSize, Gravity.TOP | Gravity.END));
        }
    }
}
