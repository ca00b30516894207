/*
 * Lists recorded store problems read-only, each row showing a description, a time and a grid of
 * the problem's web images. setProblems supplies the list and bindHolder fills each row. For a row
 * with an image list, it builds a PhotoAdapter over the http paths and hands the grid and the
 * filtered list to the ExamineImageCallback given at construction. The Context must be a
 * VisitElecSumyExamineActivity, because it is cast to that type when the photo adapter is created.
 */
package com.jd.hyt.diqin.visit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.diqin.visit.commonview.MyGridView;
import com.jd.hyt.diqin.visit.entity.ImageBean;
import com.jd.hyt.diqin.visit.view.template.VisitElecSumyExamineActivity;
import com.jd.hyt.diqin.visittask.bean.StoreProblem;

import java.util.ArrayList;
import java.util.List;

public class VisitShopProRecExamineAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<StoreProblem> problems;
    //图片回调
    private ExamineImageCallback imageCallback;

    public VisitShopProRecExamineAdapter(Context context,ExamineImageCallback callback){
        this.context=context;
        this.imageCallback=callback;
    }

    /**
     * A null list is ignored and the previous one kept; nothing notifies the RecyclerView here, so
     * callers refresh it themselves.
     */
    public void setProblems(List<StoreProblem> data){
        if(data!=null){
            this.problems=data;
        }
    }

    @Override
    public int getItemCount() {
        return problems!=null?problems.size():0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ExamineViewHolder)holder,position);
    }

    public ExamineViewHolder createHolder(ViewGroup parent, int viewType){
        View view= LayoutInflater.from(context).inflate(R.layout.item_visit_shop_pro_examine,parent,false);
        ExamineViewHolder holder=new ExamineViewHolder(view);
        return holder;
    }

    public void bindHolder(final ExamineViewHolder holder,final int position){
        // Guards against a position beyond the current list; a null entry leaves the row's views
        // as they were.
        if(position<problems.size()){
            final StoreProblem problem=problems.get(position);
            if(problem!=null){
                // Keeps this holder out of the recycle pool, so its grid adapter stays with this
                // row.
                holder.setIsRecyclable(false);

                // The divider is turned on for each row except the last: with three problems, rows
                // 0 and 1 show it.
                if(position!=(problems.size()-1)){
                    //不是最后一个，添加分割线
                    holder.lineView.setVisibility(View.VISIBLE);
                }

                if(problem.getProblemDesc()!=null){
                    holder.describeView.setText(problem.getProblemDesc());
                }

                if(problem.getProblemTime()!=null){
                    holder.timeView.setText(problem.getProblemTime());
                }

                if(problem.getProblemImgList()!=null){
                    // Only paths starting with http are kept; each kept path becomes an ImageBean
                    // with the path as the second constructor argument.
                    List<ImageBean> images=new ArrayList<ImageBean>();
                    for(String path:problem.getProblemImgList()){
                        if(path.startsWith("http")||path.startsWith("https")){
                            images.add(new ImageBean(null,path,null));
                        }
                    }

                    PhotoAdapter adapter=new PhotoAdapter((VisitElecSumyExamineActivity)context,images);
                    holder.photoGrid.setAdapter(adapter);
                    // The cast holds because images was created as an ArrayList just above; the
                    // callback runs on each bind of a row that has an image list.
                    imageCallback.onPhotosReady(holder.photoGrid, (ArrayList<ImageBean>) images);
                }
            }
        }
    }

    class ExamineViewHolder extends RecyclerView.ViewHolder{
        private MyGridView photoGrid;
        private TextView describeView;
        private TextView timeView;
        private View lineView;

        private ExamineViewHolder(View itemView) {
            super(itemView);

            photoGrid=(MyGridView) itemView.findViewById(R.id.gv_photo_feedback);
            describeView=(TextView)itemView.findViewById(R.id.tv_problem_describe);
            timeView=(TextView)itemView.findViewById(R.id.tv_time);
            lineView=itemView.findViewById(R.id.vw_line_1);
        }
    }

    /**
     * Receives the row's grid and the filtered web images shown in it.
     */
    public interface ExamineImageCallback{
        void onPhotosReady(MyGridView gridView, ArrayList<ImageBean> images);

    }
}
