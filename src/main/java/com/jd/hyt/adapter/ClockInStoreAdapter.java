/*
 * Shows the photos of one clock-in grid and lets the user add or remove them. The caller feeds
 * lists in through setData or updateData and reads the file paths back with getImagePaths. kind
 * only picks the request code the picker is started with. A removal edits the very list the caller
 * passed in.
 */
package com.jd.hyt.adapter;

import imageloader.ImageLoader2;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.hyt.R;
import com.jd.hyt.activity.SelectPhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One clock-in photo grid: kind 0 the door photo (the picker answers request 101), kind 1 the
 * group photo in the shop (request 109). The grid shows the photos taken and, while it holds none,
 * a cell that opens the photo picker; a photo's delete mark removes it.
 */
public class ClockInStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private int kind;
    private List<PhotoItem> items = new ArrayList<>();

    /**
     * One photo; this adapter reads only path, both to draw the photo and for getImagePaths.
     */
    public static class PhotoItem {
        public String path;
        public String url;
        public String originalPath;
        public int type;
    }

    public ClockInStoreAdapter(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The callers pass 0 as the second value at every call; the list is what counts. */
    public void setData(List<PhotoItem> items, int position) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void updateData(List<PhotoItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Collects each photo's path in grid order; an empty grid gives an empty list, with no entry
     * for the add cell.
     */
    public List<String> getImagePaths() {
        List<String> paths = new ArrayList<>();
        for (PhotoItem item : items) {
            paths.add(item.path);
        }
        return paths;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_photo_base, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageView image = holder.itemView.findViewById(R.id.iv_image);
        View delete = holder.itemView.findViewById(R.id.iv_delete);
        // The add cell sits at index items.size(), which getItemCount reaches only for an empty
        // list. With no photos the count is 1 and position 0 is the add cell; with two photos the
        // count is 2 and no add cell is bound.
        if (position == items.size()) {
            image.setImageDrawable(null);
            delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectPhotoActivity.start(activity, false, kind == 0 ? 101 : 109);
                }
            });
            return;
        }
        ImageLoader2.load(activity, items.get(position).path, image, 0, 0, 0);
        delete.setVisibility(View.VISIBLE);
        // Clears any add-cell click left on a recycled view, so a photo row does nothing when
        // tapped outside its delete mark.
        holder.itemView.setOnClickListener(null);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removes the photo from the caller's own list, since the adapter keeps the
                // reference it was given.
                items.remove(pos);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size();
    }
}
