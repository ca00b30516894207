package com.jd.hyt.diqin.visit.adapter;

import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.diqin.visit.entity.ImageBean;

import java.util.List;

/**
 * The visit problem screens' photo grid: PhotoGridAdapter's grid (labelled empty slots, a delete
 * button on local photos) under the name those screens use.
 */
public class PhotoAdapter extends PhotoGridAdapter {

    public PhotoAdapter(BaseActivity activity, List<ImageBean> images) {
        super(activity, images);
    }

    public interface PhotoClickListener extends OnPhotoClickListener {
    }
}
