// Stand-in for bdcodehelper's BaseRecyclerAdapter (not served here): a RecyclerView adapter that
// owns its rows; a() empties them, a(list) appends (library short names, the only ones the app
// uses). Subclasses make and bind the holders.
package com.boredream.bdcodehelper.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> datas = new ArrayList<>();

    public void a() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void a(List<T> list) {
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
