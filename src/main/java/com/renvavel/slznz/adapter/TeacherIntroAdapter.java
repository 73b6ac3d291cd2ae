/*
 * Fills one recycler row of a teacher introduction with the avatar, name, score, synopsis and
 * details of a TableTeacherListBean, calling the base convert first and then setting views through
 * MyViewHolder.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.widget.RatingBar;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.ClassDetailBean;
import com.renvavel.slznz.utils.ImageLoaderUtil;
import com.renvavel.slznz.view.RoundImageView;
import com.wxx.mylibrary.views.recycler.MyAdapter;
import com.wxx.mylibrary.views.recycler.MyViewHolder;

import java.util.List;

public class TeacherIntroAdapter extends MyAdapter<ClassDetailBean.TableTeacherListBean> {

    public TeacherIntroAdapter(Context context, int layoutId, List<ClassDetailBean.TableTeacherListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(MyViewHolder holder, ClassDetailBean.TableTeacherListBean o) {
        super.convert(holder, o);
        // The avatar view is cast to RoundImageView, so the layout must use that class for this
        // id.
        RoundImageView icon = (RoundImageView) holder.getView(R.id.roundImg_userIcon);
        ImageLoaderUtil.displayImageWithUrl(o.getTeacherIcon(),icon);
        holder.setText(R.id.tv_name,o.getName());
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingbar);
        // The same score drives both the star bar and the text label ending in the points
        // character; for example 4.5 fills four and a half stars.
        ratingBar.setRating(o.getTeacherScore());
        holder.setText(R.id.tv_count,o.getTeacherScore()+"分");
        holder.setText(R.id.tv_synopsis,o.getTeacherSynopsis());
        holder.setText(R.id.tv_desc,o.getTeacherDetails());
    }
}
