/*
 * Feeds a grid of photo slots from a list of ImageBean entries, where a null entry stands for an
 * empty upload slot. getView reuses each cell's PhotoViewHolder through the view tag. It then
 * shows a remote image with no delete button, a local file with a delete button, or, for a null
 * entry, an upload placeholder with a caption chosen by position and by the showDefaultLabels
 * flag. Delete taps are passed, with the cell position, to the OnPhotoClickListener set through
 * setListener.
 */
package com.jd.hyt.diqin.visit.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import imageloader.ImageLoader2;
import com.jd.hyt.R;
import com.jd.hyt.base.BaseActivity;
import com.jd.hyt.diqin.visit.entity.ImageBean;

import java.io.File;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
    private BaseActivity activity;
	private LayoutInflater inflater;
	/**
	 * The caller's list is held by reference, so changes made to it show after the grid is
	 * refreshed; null entries are allowed and mean an empty slot.
	 */
	private List<ImageBean> images;
	private String label = "";
	//是否显示默认标签
	private boolean showDefaultLabels = true;

	private OnPhotoClickListener listener;

	public PhotoGridAdapter(BaseActivity activity,List<ImageBean> images) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		this.images = images;
	}

	/**
	 * 配置显示default标签
	 * @param show
	 */
	public void setShowDefaultLabels(boolean show){
		// Takes effect on the next getView call, so the grid needs a refresh after the flag
		// changes.
		this.showDefaultLabels=show;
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
		//1.处理容器
		PhotoViewHolder holder = null;
		// A fresh cell is inflated and its holder stored as the tag; a recycled cell hands back
		// the holder stored earlier, so the view lookups run once per cell.
		if(null == convertView){
			convertView=inflater.inflate(R.layout.item_photo_base, parent, false);
			holder = new PhotoViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(PhotoViewHolder) convertView.getTag();
		}

		ImageBean image = images.get(position);

		if(null!=image){
			// The caption belongs only to empty slots, so it is hidden on any cell showing a
			// photo, including a recycled cell that showed a caption before.
			holder.tipView.setVisibility(View.GONE);
			//2.1执行显示动作
			if(TextUtils.isEmpty(image.getLocationPath())&&image.getSuffix().startsWith("http")){
				((ImageLoader2) null).loadUrl(activity,image.getSuffix(),holder.photoView
						, R.drawable.placeholderid, R.drawable.placeholderid,
						5);
				//不显示删除
				holder.deleteView.setVisibility(View.GONE);
			}else{
				((ImageLoader2) null).loadUri(activity,holder.photoView,
						Uri.fromFile(new File(image.getLocationPath())), R.drawable.placeholderid, R.drawable.placeholderid,
						5);

				((ImageLoader2) null).loadResourceWithPlaceholder(activity,holder.deleteView, R.mipmap.icon_error_diqin, R.drawable.placeholderid, R.drawable.placeholderid,
						5);

				//显示delete
				holder.deleteView.setVisibility(View.VISIBLE);
				// The listener reports the position captured for this getView call, and it is
				// replaced each time the cell is bound again.
				holder.deleteView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(listener!=null){
							listener.onItemClick(position);
						}
					}
				});
			}

		}else{
			//执行填充
			holder.deleteView.setVisibility(View.GONE);
			((ImageLoader2) null).loadResource(activity,holder.photoView
					, R.mipmap.visit_uploadimg_base);

			//显示提示
			//(第1张)背景墙、Table、冰箱(默认)

			//不显示默认标签
			if(!showDefaultLabels){
				// With default labels off, only slots 0 and 1 get one of two fixed captions.
				if(0==position){
					holder.tipView.setText("背景墙");
				}

				if(1==position){
					holder.tipView.setText("展台");
				}

			}else{
				//默认标签
				if(0==position){
					// With default labels on, slots 0 to 7 each get one of eight category
					// captions.
					holder.tipView.setText("冰箱");
				}

				if(1==position){
					holder.tipView.setText("洗衣机");
				}

				if(2==position){
					holder.tipView.setText("彩电");
				}

				if(3==position){
					holder.tipView.setText("空调");
				}

				if(4==position){
					holder.tipView.setText("热水器");
				}

				if(5==position){
					holder.tipView.setText("厨电");
				}

				if(6==position){
					holder.tipView.setText("小家电");
				}

				if(7==position){
					holder.tipView.setText("收银台");
				}

			}

			// The last slot gets the generic caption, overriding any earlier one: with four null
			// entries and default labels on, slot 3 shows it instead of its category label.
			if((images.size()-1)==position){
				holder.tipView.setText("照片");
			}
			holder.tipView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}


	public void setListener(OnPhotoClickListener listener) {
		this.listener = listener;
	}

	public interface OnPhotoClickListener {
		void onItemClick(int position);
	}

	static class PhotoViewHolder{
		private ImageView photoView;
		private ImageView deleteView;
		//提示
		private TextView tipView;

		PhotoViewHolder(View itemView){
			photoView=(ImageView)itemView.findViewById(R.id.iv_image);
			deleteView=(ImageView)itemView.findViewById(R.id.iv_delete);
			tipView=(TextView)itemView.findViewById(R.id.tv_tip);
			}
	}
}
