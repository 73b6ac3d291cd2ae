/*
 * Supplies grid cells for past exam papers, one per ExamBean, in the item_old_exam_layout layout.
 * Each cell shows a year cut from the knowledge code, the paper title and the total question
 * count. Views are reused through a ViewHolder held in the view's tag, so every text is rewritten
 * on each bind.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.ExamBean;
import com.renvavel.slznz.utils.StringUtils;

import java.util.List;

public class GridOldExamAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Kept as passed; getCount reads its size on each call, so a null list fails there.
     */
    private List<ExamBean> datas;

    public GridOldExamAdapter(Context mContext, List<ExamBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the item id, so ids follow list order rather than the exam
        // itself.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a missing view triggers inflation and lookup; a recycled cell returns its holder
        // from the tag.
        if(view==null){
            holder  = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_old_exam_layout,null);
            holder.rootLayout = (LinearLayout)view.findViewById(R.id.root_layout);
            holder.tv_oldExamYear = (TextView)view.findViewById(R.id.tv_oldExamYear);
            holder.tv_examNum = (TextView)view.findViewById(R.id.tv_examNum);
            holder.tv_examTotalNum = (TextView)view.findViewById(R.id.tv_examTotalNum);
            holder.tv_examZQL = (TextView)view.findViewById(R.id.tv_examZQL);
            view.setTag(holder);
        }else{
            holder =(ViewHolder)view.getTag();
        }
        ExamBean examBean = datas.get(position);
        if(null!=examBean){
            String year = examBean.getKnowledgeCode();
            String title = examBean.getTitle();
            // The count is an int, so it needs no empty check and a zero simply shows as zero
            // questions.
            int totalNum = examBean.getTotalQuestion();
            if(!StringUtils.isEmpty(year)){
                // Only the first four characters of the knowledge code are shown as the year, so
                // "2017xyz" gives "2017年". A code of three characters or fewer shows no year.
                if(year.length()>3){
                    holder.tv_oldExamYear.setText(year.substring(0,4)+"年");
                }else{
                    holder.tv_oldExamYear.setText("");
                }
            }else{
                holder.tv_oldExamYear.setText("");
            }
            if(!StringUtils.isEmpty(title)){
                holder.tv_examNum.setText(title);
            }else{
                holder.tv_examNum.setText("");
            }
            // The count is wrapped in the fixed text, so 25 gives "共25道题" and 0 gives "共0道题".
            holder.tv_examTotalNum.setText("共"+totalNum+"道题");
        }

        return view;
    }

    private class ViewHolder{
        LinearLayout rootLayout;
        TextView tv_oldExamYear,tv_examNum,tv_examTotalNum,tv_examZQL;
    }
}
