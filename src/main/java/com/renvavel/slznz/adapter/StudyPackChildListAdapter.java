/*
 * A ListView adapter for course category items that shows each item's name, lecturer, lesson count
 * and learner count. getView reuses convertView through a ViewHolder tag and fills each field only
 * when its string is not empty. The category name gets a random color from eight color resources
 * and an underline.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.TopCourseCateBean;
import com.renvavel.slznz.utils.StringUtils;

import java.util.List;
import java.util.Random;

public class StudyPackChildListAdapter extends BaseAdapter {

    private Context mContext;
    private List<TopCourseCateBean> datas;

    public StudyPackChildListAdapter(Context mContext, List<TopCourseCateBean> datas) {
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
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout_ attributes are not resolved
            // against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_study_package_child_layout, null);
            holder.tv_spc_cate = (TextView) view.findViewById(R.id.tv_spc_cate);
            holder.tv_spc_teacher = (TextView) view.findViewById(R.id.tv_spc_teacher);
            holder.tv_spcCourseNum = (TextView) view.findViewById(R.id.tv_spcCourseNum);
            holder.tv_spcStudentNum = (TextView) view.findViewById(R.id.tv_spcStudentNum);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        TopCourseCateBean cateBean = datas.get(position);
        // A null item skips every setText; a null or empty field clears its text.
        if (cateBean != null) {
            String cateName = cateBean.getCourseName();
            String teacher = cateBean.getAuthor();
            String resCount = cateBean.getResCount();
            String studyNum = cateBean.getPlayNum();
            if (!StringUtils.isEmpty(cateName)){
                // nextInt(8) gives 0 to 7, matching the eight entries of colors; because a new
                // draw is made on every bind, a row's color can change each time it is rebound
                // while scrolling.
                int rand = new Random().nextInt(8);
                holder.tv_spc_cate.setText(cateName);
                int[] colors = new int[]{R.color.color_spc_cate1, R.color.color_spc_cate2, R.color.color_spc_cate3, R.color.color_spc_cate4,
                        R.color.color_spc_cate5, R.color.color_spc_cate6, R.color.color_spc_cate7, R.color.color_spc_cate8};
                holder.tv_spc_cate.setTextColor(mContext.getResources().getColor(colors[rand]));
                // The underline flag is added to the paint's other flags (anti-aliasing among them).
                holder.tv_spc_cate.getPaint().setFlags(holder.tv_spc_cate.getPaint().getFlags() | Paint. UNDERLINE_TEXT_FLAG);
            } else {
                holder.tv_spc_cate.setText("");
            }
            if (!StringUtils.isEmpty(teacher))
                holder.tv_spc_teacher.setText("主讲人："+teacher);
            else
                holder.tv_spc_teacher.setText("");

            // The counts arrive as strings and are shown with a suffix; for example "12" becomes
            // 12 followed by the class-hours word.
            if (!StringUtils.isEmpty(resCount))
                holder.tv_spcCourseNum.setText(resCount+"课时");
            else
                holder.tv_spcCourseNum.setText("");

            if (!StringUtils.isEmpty(studyNum))
                holder.tv_spcStudentNum.setText(studyNum+"人学习");
            else
                holder.tv_spcStudentNum.setText("");
        }
        return view;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the adapter.
     */
    private class ViewHolder {
        TextView tv_spc_cate, tv_spc_teacher, tv_spcCourseNum, tv_spcStudentNum;
    }
}
