/*
 * Shows one row per enrolled course, reading each row's LiveBean out of its FirstLiveBean wrapper.
 * getView first sets the name, status and teacher to empty strings and only overwrites them from
 * non-null data, so a recycled row never keeps a previous course's text. Rows are recycled through
 * a ViewHolder kept in the view's tag.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.FirstLiveBean;
import com.renvavel.slznz.bean.LiveBean;
import com.renvavel.slznz.bean.LiveCourseZB;

import java.util.List;

/**
 * 我的课程: course name, live status and teacher of each course the user has.
 */
public class MyCourseListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FirstLiveBean> datas;

    public MyCourseListAdapter(Context mContext, List<FirstLiveBean> datas) {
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_course, null);
            holder.tv_myCourseName = (TextView) view.findViewById(R.id.tv_myCourseName);
            holder.tv_myCourseStatus = (TextView) view.findViewById(R.id.tv_myCourseStatus);
            holder.tv_myCourseTeacher = (TextView) view.findViewById(R.id.tv_myCourseTeacher);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // These empty defaults matter for recycled rows: all three TextViews are set on every
        // call, even when the bean or one of its fields is null.
        String name = "";
        String status = "";
        String teacher = "";
        LiveBean liveBean = datas.get(position).getData();
        if (liveBean != null) {
            if (liveBean.getCourse_name() != null) {
                name = liveBean.getCourse_name();
            }
            // Status codes 1, 2 and 3 map to not started, live and replay; any other value leaves
            // the status text empty.
            int liveStatus = liveBean.getLiveStatus();
            if (liveStatus == 1) {
                status = "未开始";
            } else if (liveStatus == 2) {
                status = "直播中";
            } else if (liveStatus == 3) {
                status = "回放";
            }
            // getMtZhubo() is preferred, and getZhubo() is used only when it is null. If both are
            // null, or the chosen nickname is null, the teacher text stays empty.
            LiveCourseZB zb = liveBean.getMtZhubo() != null ? liveBean.getMtZhubo() : liveBean.getZhubo();
            if (zb != null && zb.getNickname() != null) {
                teacher = zb.getNickname();
            }
        }
        holder.tv_myCourseName.setText(name);
        holder.tv_myCourseStatus.setText(status);
        holder.tv_myCourseTeacher.setText(teacher);
        return view;
    }

    private class ViewHolder {
        TextView tv_myCourseName, tv_myCourseStatus, tv_myCourseTeacher;
    }
}
