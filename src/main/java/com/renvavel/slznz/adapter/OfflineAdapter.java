/*
 * Fills one row of a recycler list with an offline course, using MyAdapter for the list plumbing
 * and MyViewHolder to find views and set text. The base convert runs first, then chained setText
 * calls fill the title, area, class count, date range, price and buyer count. Date fields are read
 * as epoch milliseconds through new Date(long). Up to three teacher avatar and name slots are then
 * shown, hidden and filled to match the size of the item's teacher list.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.OfflineBean;
import com.renvavel.slznz.utils.ImageLoaderUtil;
import com.wxx.mylibrary.views.recycler.MyAdapter;
import com.wxx.mylibrary.views.recycler.MyViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OfflineAdapter extends MyAdapter<OfflineBean> {

    public OfflineAdapter(Context context, int layoutId, List<OfflineBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(MyViewHolder holder, OfflineBean o) {
        super.convert(holder, o);
        // A new formatter is built on every bind and uses the device's default locale and time
        // zone; the pattern puts the year, month and day, each followed by its Chinese character,
        // before a 24-hour time, and the result is embedded in parentheses after the commodity
        // name.
        DateFormat endDateFormat = new SimpleDateFormat("yyyy年MM月dd日HH:mm");
        // String concatenation turns a null area name into the text "null" instead of an empty
        // field.
        holder.
                setText(R.id.tv_iosc_title1, o.getCommodityName() + "(会员价优惠到" + endDateFormat.format(new Date(o.getEndDate())) + ")").
                setText(R.id.tv_iosc_location, o.getAreaName() + "").
                setText(R.id.tv_class_length, o.getYsrs() + "课时");
        // Start and end (getKssj, getJssj) are formatted as dot-separated dates only, so the time
        // of day is dropped, and the two are joined with a hyphen into one line.
        DateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        String kssj = format.format(new Date(o.getKssj()));
        String jssj = format.format(new Date(o.getJssj()));
        holder.setText(R.id.tv_time_session, kssj + "-" + jssj);
        // Appending "" converts the numeric price to a String before it is handed to setText.
        holder.setText(R.id.tv_price, o.getPrice() + "");
        holder.setText(R.id.tv_purchase_number, o.getBuyCount() + "购买");
        // All six slot views are looked up on every bind, because each branch below must set the
        // visibility of every one of them.
        ImageView avatar1 = (ImageView) holder.getView(R.id.tv_picture_1);//头像
        ImageView avatar2 = (ImageView) holder.getView(R.id.tv_picture_2);//头像
        ImageView avatar3 = (ImageView) holder.getView(R.id.tv_picture_3);//头像
        TextView name1 = (TextView) holder.getView(R.id.tv_name_1);
        TextView name2 = (TextView) holder.getView(R.id.tv_name_2);
        TextView name3 = (TextView) holder.getView(R.id.tv_name_3);
        // There are three avatar and name slots. Every branch sets all six visibilities because a
        // rebound row may still show a previous item's teachers. A list of more than three shows
        // its first three.
        if (o.getTeacherList() != null && o.getTeacherList().size() > 0) {
            if (o.getTeacherList().size() == 1) {
                avatar1.setVisibility(View.VISIBLE);
                avatar2.setVisibility(View.GONE);
                avatar3.setVisibility(View.GONE);
                name1.setVisibility(View.VISIBLE);
                name2.setVisibility(View.GONE);
                name3.setVisibility(View.GONE);
                // With one teacher only the first slot is filled; the image loads asynchronously
                // through ImageLoaderUtil from the teacher's icon URL.
                ImageLoaderUtil.displayImageWithUrl(o.getTeacherList().get(0).getTeacherIcon(), avatar1);
                name1.setText(o.getTeacherList().get(0).getName());
            } else if (o.getTeacherList().size() == 2) {
                avatar1.setVisibility(View.VISIBLE);
                avatar2.setVisibility(View.VISIBLE);
                avatar3.setVisibility(View.GONE);
                name1.setVisibility(View.VISIBLE);
                name2.setVisibility(View.VISIBLE);
                name3.setVisibility(View.GONE);
                ImageLoaderUtil.displayImageWithUrl(o.getTeacherList().get(0).getTeacherIcon(), avatar1);
                name1.setText(o.getTeacherList().get(0).getName());
                ImageLoaderUtil.displayImageWithUrl(o.getTeacherList().get(1).getTeacherIcon(), avatar2);
                name2.setText(o.getTeacherList().get(1).getName());
            } else if (o.getTeacherList().size() >= 3) {
                avatar1.setVisibility(View.VISIBLE);
                avatar2.setVisibility(View.VISIBLE);
                avatar3.setVisibility(View.VISIBLE);
                name1.setVisibility(View.VISIBLE);
                name2.setVisibility(View.VISIBLE);
                name3.setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImageWithUrl(o.getTeacherList().get(0).getTeacherIcon(), avatar1);
                name1.setText(o.getTeacherList().get(0).getName());
                ImageLoaderUtil.displayImageWithUrl(o.getTeacherList().get(1).getTeacherIcon(), avatar2);
                name2.setText(o.getTeacherList().get(1).getName());
                ImageLoaderUtil.displayImageWithUrl(o.getTeacherList().get(2).getTeacherIcon(), avatar3);
                name3.setText(o.getTeacherList().get(2).getName());
            }
        } else {
            // A null or empty teacher list hides all six views, so no stale teacher from a
            // recycled row remains visible.
            avatar1.setVisibility(View.GONE);
            avatar2.setVisibility(View.GONE);
            avatar3.setVisibility(View.GONE);
            name1.setVisibility(View.GONE);
            name2.setVisibility(View.GONE);
            name3.setVisibility(View.GONE);
        }
    }
}
