// Stand-in for bdcodehelper's BaseCommonHolder (not served here): a row holder that binds one
// item in a() (the library's short name, the only one the app uses).
package com.boredream.bdcodehelper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseCommonHolder<T> extends RecyclerView.ViewHolder {

    public BaseCommonHolder(View itemView) {
        super(itemView);
    }

    public abstract void a(T item);
}
