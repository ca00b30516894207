package com.jd.hyt.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Which adapter positions a list shows, for exposure reports when scrolling stops.
 */
public class RecyclerPositionHelper {

    /**
     * {first visible position, last visible position + 1}: callers walk from the first up to, not
     * including, the second. Null when nothing is shown or the layout manager is of another kind.
     */
    public int[] getVisibleRange(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int first;
        int last;
        if (manager instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            int[] firsts = staggered.findFirstVisibleItemPositions(null);
            int[] lasts = staggered.findLastVisibleItemPositions(null);
            first = RecyclerView.NO_POSITION;
            last = RecyclerView.NO_POSITION;
            for (int position : firsts) {
                if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                    first = position;
                }
            }
            for (int position : lasts) {
                last = Math.max(last, position);
            }
        } else {
            return null;
        }
        if (first == RecyclerView.NO_POSITION || last == RecyclerView.NO_POSITION) {
            return null;
        }
        return new int[]{first, last + 1};
    }
}
