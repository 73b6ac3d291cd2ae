/*
 * Binds each CourseBean to a list row showing its name, teacher and price, reusing recycled rows
 * through a ViewHolder kept in the view's tag. A price of exactly zero shows the free label; any
 * other price is printed after a yuan sign with at most two decimals.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.CourseBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * FreeCourseActivity's rows: course name, teacher and price.
 */
public class FreeCourseAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseBean> datas;

    public FreeCourseAdapter(Context mContext, List<CourseBean> datas) {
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
        // A new row is inflated and its three TextViews are looked up once; a recycled row brings
        // its holder back through getTag, which skips the lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_free_course, null);
            holder.tv_freeCourseName = (TextView) view.findViewById(R.id.tv_freeCourseName);
            holder.tv_freeCourseTeacher = (TextView) view.findViewById(R.id.tv_freeCourseTeacher);
            holder.tv_freeCoursePrice = (TextView) view.findViewById(R.id.tv_freeCoursePrice);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        CourseBean bean = datas.get(position);
        holder.tv_freeCourseName.setText(bean.getName());
        holder.tv_freeCourseTeacher.setText("主讲人：" + bean.getAuthor());
        // This is an exact double comparison, so only a price of precisely 0 is shown as free,
        // including a price that was never set.
        if (bean.getPrice() == 0) {
            holder.tv_freeCoursePrice.setText("免费");
        } else {
            // The pattern "0.##" drops trailing zeros and keeps at most two decimals: 12.0 shows
            // as ¥12, 12.5 as ¥12.5 and 9.999 as ¥10.
            holder.tv_freeCoursePrice.setText("¥" + new DecimalFormat("0.##").format(bean.getPrice()));
        }
        return view;
    }

    private class ViewHolder {
        TextView tv_freeCourseName, tv_freeCourseTeacher, tv_freeCoursePrice;
    }
}
