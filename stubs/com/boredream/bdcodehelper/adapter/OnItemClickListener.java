// Stand-in for bdcodehelper's OnItemClickListener (not served here): told the tapped row.
package com.boredream.bdcodehelper.adapter;

public interface OnItemClickListener {

    void onItemClick(int position);
}
