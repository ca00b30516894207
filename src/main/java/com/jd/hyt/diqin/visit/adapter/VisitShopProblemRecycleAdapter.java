/*
 * Binds an editable list of store problems for a visit summary; each row has a description field,
 * a date field, a photo grid, a delete button and, on the last row, an add button. Adding,
 * removing and date picking go straight to the hosting VisitElectricsSummaryActivity, which the
 * Context must be. Photo-grid binding and photo taps go to the ProblemActionListener. Edits are
 * written back into the StoreProblem objects of the list given to setProblems, so that list holds
 * the user's input. The add button is not offered once the last row is at index 9.
 */
package com.jd.hyt.diqin.visit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.hyt.R;
import com.jd.hyt.diqin.utils.ToastUtils;
import com.jd.hyt.diqin.visit.commonview.MyGridView;
import com.jd.hyt.diqin.visit.entity.ImageBean;
import com.jd.hyt.diqin.visit.view.template.VisitElectricsSummaryActivity;
import com.jd.hyt.diqin.visittask.bean.StoreProblem;

import java.util.ArrayList;
import java.util.List;

public class VisitShopProblemRecycleAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<StoreProblem> problems;
    private ProblemActionListener actionListener;

    public VisitShopProblemRecycleAdapter(Context context,ProblemActionListener listener){
        this.context=context;
        this.actionListener=listener;
    }

    /**
     * A null list is ignored and the previous one kept; nothing notifies the RecyclerView here.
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
        bindHolder((ProblemViewHolder)holder,position);
    }

    public ProblemViewHolder createHolder(ViewGroup parent, int viewType){
        View view= LayoutInflater.from(context).inflate(R.layout.item_visit_shop_problem,parent,false);
        ProblemViewHolder holder=new ProblemViewHolder(view);
        return holder;
    }

    public void bindHolder(final ProblemViewHolder holder,final int position){
        // There is no bounds check, but getItemCount returns 0 while problems is null, so binding
        // starts only after a list is set.
        final StoreProblem problem=problems.get(position);
        if(problem!=null){
            // Each bind attaches its own listeners and TextWatcher, so the holder is kept out of
            // the recycle pool instead of being reused for another row.
            holder.setIsRecyclable(false);
            // The add button appears on the last row unless that row is index 9: with 3 rows, row
            // 2 shows it; with 10 rows, row 9 does not.
            if((position==problems.size()-1)&&(9!=position)){
                //最后一个，添加按钮
                holder.bottomAddLayout.setVisibility(View.VISIBLE);
                //隐藏底部分割线
                holder.lineView.setVisibility(View.GONE);

                holder.addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Focus is cleared first, so the description watcher stops storing edits
                        // into this row before a new row is requested.
                        holder.describeEdit.clearFocus();
                        //添加视图
                        ((VisitElectricsSummaryActivity)context).addProblem(null);
                    }
                });
            }else{
                //隐藏最后一项添加视图
                holder.bottomAddLayout.setVisibility(View.GONE);
                // Row 9 is the last allowed row, so it gets no divider although it shows no add
                // button.
                if(9==position){
                    //达到上限，隐藏分割线
                    holder.lineView.setVisibility(View.GONE);
                }else{
                    holder.lineView.setVisibility(View.VISIBLE);
                }

            }

            //充许删除
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((VisitElectricsSummaryActivity)context).removeProblem(position);
                }
            });

            // The first row cannot be deleted; other rows show the delete button, whose click
            // passes the position captured at this bind.
            if(0==position){
                //ivdisplay none
                holder.deleteView.setVisibility(View.GONE);
            }else{
                holder.deleteView.setVisibility(View.VISIBLE);
            }

            //调用系统时间板
            holder.timeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((VisitElectricsSummaryActivity)context).showDatePicker(problem,holder.timeView,holder.calendarLine);
                }
            });

            // A non-empty description is shown as is, an empty one leaves the field unchanged, and
            // null clears the field and shows the length hint.
            if(problem.getProblemDesc()!=null){
                if(!TextUtils.isEmpty(problem.getProblemDesc())){
                    holder.describeEdit.setText(problem.getProblemDesc());
                }
            }else{
                holder.describeEdit.setText("");
                holder.describeEdit.setHint("请输入关于问题的描述，最多200个字");
            }
            //时间字段initTextView
            if(problem.getProblemTime()!=null){
                // A null time shows the placeholder date pattern instead.
                holder.timeView.setText(problem.getProblemTime());
            }else{
                holder.timeView.setText("年/月/日");
            }

            //设置内部adapter相关参数
            if(problem.getShopPhotos()!=null){
                // The grid is backed by the problem's own photo list, so changes made through the
                // listener land in the problem; the casts to ArrayList require that list to be
                // one.
                final PhotoAdapter adapter= new PhotoAdapter((VisitElectricsSummaryActivity)context, problem.getShopPhotos());
                holder.photoGrid.setAdapter(adapter);

                //回调
                actionListener.onPhotoGridBound(holder.photoGrid,(ArrayList<ImageBean>) problem.getShopPhotos(),adapter);


                adapter.setListener(new PhotoAdapter.PhotoClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //执行点击事件
                        actionListener.onPhotoItemClick(position, (ArrayList<ImageBean>) problem.getShopPhotos(),adapter);

                    }
                });
            }else{
                // A problem without photos gets a new list holding one null entry, the empty add
                // slot, and that list is stored on the problem, so later binds take the branch
                // above.
                final ArrayList<ImageBean> images=new ArrayList<>();
                final PhotoAdapter adapter2=new PhotoAdapter((VisitElectricsSummaryActivity)context,images);
                //执行回显逻辑
                images.add(null);
                holder.photoGrid.setAdapter(adapter2);

                //回调
                actionListener.onPhotoGridBound(holder.photoGrid,images,adapter2);

                // getShopPhotos is read when the click happens, and by then it returns the images
                // list stored below.
                adapter2.setListener(new PhotoAdapter.PhotoClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //执行点击事件
                        actionListener.onPhotoItemClick(position, (ArrayList<ImageBean>) problem.getShopPhotos(),adapter2);
                    }
                });
                //新数据，尚塞入其中
                problem.setShopPhotos(images);
            }


            //描述是可编辑的

            holder.describeEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // At 200 or more characters, a focused field shows a toast and hides the
                    // keyboard; the text is still stored below as typed.
                    if(200<=s.toString().length()){
                        if(holder.describeEdit.isFocused()){
                            //Show tip
                            ToastUtils.show(context,"最多输入200字");
                            //关闭输入
                            InputMethodManager imm = (InputMethodManager)context.getSystemService(context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(holder.describeEdit.getWindowToken(), 0);
                        }
                    }
                    // Only edits made while the field has focus are stored, so text set by code on
                    // an unfocused field is not written back to the problem.
                    if(holder.describeEdit.isFocused()){
                        problem.setProblemDesc(s.toString());
                    }
                }
            });
        }

    }

    class ProblemViewHolder extends RecyclerView.ViewHolder{
        private EditText describeEdit;
        private ImageView deleteView;
        private TextView timeView;
        private TextView addView;
        private MyGridView photoGrid;
        //边框线条
        private View lineView;
        //日历线条
        private FrameLayout calendarLine;
        private LinearLayout bottomAddLayout;

        private ProblemViewHolder(View itemView) {
            super(itemView);
            deleteView=(ImageView) itemView.findViewById(R.id.iv_delete_item);
            photoGrid=(MyGridView) itemView.findViewById(R.id.gv_photo_feedback);
            addView=(TextView)itemView.findViewById(R.id.tv_problem_add);
            describeEdit=(EditText)itemView.findViewById(R.id.ev_problem_describe);
            timeView=(TextView)itemView.findViewById(R.id.tv_time);
            lineView=itemView.findViewById(R.id.vw_line_1);
            calendarLine=(FrameLayout)itemView.findViewById(R.id.fl_calender_line);
            bottomAddLayout=(LinearLayout)itemView.findViewById(R.id.ll_bottom_add_problem);
        }
    }

    /**
     * onPhotoGridBound runs on each bind with the row's grid, photo list and adapter;
     * onPhotoItemClick gets the tapped photo index together with the same list and adapter.
     */
    public interface ProblemActionListener{
        void onPhotoItemClick(int position, ArrayList<ImageBean> images,PhotoAdapter adapter);
        void onPhotoGridBound(MyGridView gridView, ArrayList<ImageBean> images,PhotoAdapter adapter);
    }
}
