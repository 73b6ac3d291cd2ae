/*
 * Fills a list of live courses from LiveBean items using the item_live_list_layout layout. Each
 * row shows the course name, a status badge, the category title with a subject icon picked from
 * that title, a price, and the presenter's nickname. The category and presenter objects are
 * optional: a missing category blanks its label and hides the price block, and a missing presenter
 * blanks the teacher text. Rows are reused through a ViewHolder kept as the view's tag, so values
 * from an earlier item must be overwritten on each bind.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.LiveBean;
import com.renvavel.slznz.bean.LiveCourseCateBean;
import com.renvavel.slznz.bean.LiveCourseZB;
import com.renvavel.slznz.utils.StringUtils;

import java.util.List;

public class LiveCourseListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept as passed; getCount and getView read it directly, so it must stay non-null while the
     * list shows it.
     */
    private List<LiveBean> datas;

    public LiveCourseListAdapter(Context mContext, List<LiveBean> datas) {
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
        // The position stands in as the id, so ids follow list order only.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // New rows are inflated and their views looked up once; recycled rows take the holder back
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_live_list_layout, null);
            holder.img_itemLiveIcon = (ImageView) view.findViewById(R.id.img_itemLiveIcon);
            holder.tv_itemLiveCate = (TextView) view.findViewById(R.id.tv_itemLiveCate);
            holder.tv_livePumpkinNum = (TextView) view.findViewById(R.id.tv_livePumpkinNum);
            holder.tv_liveName = (TextView) view.findViewById(R.id.tv_liveName);
            holder.tv_liveDes = (TextView) view.findViewById(R.id.tv_liveDes);
            holder.tv_liveTeacher = (TextView) view.findViewById(R.id.tv_liveTeacher);
            holder.img_liveStatus = (ImageView) view.findViewById(R.id.img_liveStatus);
            holder.rl_livePumpkinNum = (RelativeLayout) view.findViewById(R.id.rl_livePumpkinNum);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LiveBean liveBean = datas.get(position);
        if (null != liveBean) {
            String courseName = liveBean.getCourse_name();
            // The status is an int code compared directly in the chain below.
            int liveStatus = liveBean.getLiveStatus();
            // A null or empty name writes "" so the previous item's name does not linger in a
            // recycled row.
            holder.tv_liveName.setText(StringUtils.isEmpty(courseName) ? "" : courseName);
            // Status 1, 2 and 3 select the not-started, live and replay badges. Any other value
            // shows no badge.
            if (liveStatus == 1) {
                holder.img_liveStatus.setImageResource(R.drawable.icon_live_unstart);
            } else if (liveStatus == 2) {
                holder.img_liveStatus.setImageResource(R.drawable.icon_live_ing);
            } else if (liveStatus == 3) {
                holder.img_liveStatus.setImageResource(R.drawable.icon_live_replay);
            } else {
                holder.img_liveStatus.setImageDrawable(null);
            }
            // This nested category supplies both the category label and the price; without it
            // neither can be shown.
            LiveCourseCateBean cateBean = liveBean.getLvCourse();
            if (cateBean != null) {
                // a recycled row may have had the price hidden
                holder.rl_livePumpkinNum.setVisibility(View.VISIBLE);
                String cateTitle = cateBean.getCourseTitle();
                String pumpkinNum = cateBean.getCoursePrice();
                if (!StringUtils.isEmpty(cateTitle)) {
                    holder.tv_itemLiveCate.setText(cateTitle);
                    // The title must contain the label, so "民法专题" shows the 民法 icon.
                    if (cateTitle.contains("民法")) {
                        holder.img_itemLiveIcon.setImageResource(R.drawable.icon_live_mf);
                    } else if (cateTitle.contains("刑法")) {
                        holder.img_itemLiveIcon.setImageResource(R.drawable.icon_live_xf);
                    } else if (cateTitle.contains("民诉")) {
                        holder.img_itemLiveIcon.setImageResource(R.drawable.icon_live_ms);
                    } else if (cateTitle.contains("刑诉")) {
                        holder.img_itemLiveIcon.setImageResource(R.drawable.icon_live_xs);
                    } else if (cateTitle.contains("行政法")) {
                        holder.img_itemLiveIcon.setImageResource(R.drawable.icon_live_xz);
                    } else if (cateTitle.contains("商经法")) {
                        holder.img_itemLiveIcon.setImageResource(R.drawable.icon_live_js);
                    } else if (cateTitle.contains("理论学法")) {
                        holder.img_itemLiveIcon.setImageResource(R.drawable.icon_live_llf);
                    } else {
                        // 默认民法图标
                        holder.img_itemLiveIcon.setImageResource(R.drawable.icon_live_mf);
                    }
                } else {
                    holder.tv_itemLiveCate.setText("");
                }
                // The price string is wrapped as given, so "99" shows as "¥99元"; an empty price
                // shows the spaced text "¥ 0 元".
                if (!StringUtils.isEmpty(pumpkinNum)) {
                    holder.tv_livePumpkinNum.setText("¥"+pumpkinNum + "元");
                }else{
                    holder.tv_livePumpkinNum.setText("¥ 0 元");
                }
            } else {
                // Without a category the label is blanked and the whole price block is hidden; a
                // later bind with a category makes it visible again.
                holder.tv_itemLiveCate.setText("");
                holder.rl_livePumpkinNum.setVisibility(View.GONE);
            }

            LiveCourseZB courseZB = liveBean.getMtZhubo();
            // The nickname is shown only when the presenter and the nickname are both present.
            if(courseZB!=null){
                String nickName = courseZB.getNickname();
                // An empty nickname writes "" rather than leaving the previous row's teacher.
                holder.tv_liveTeacher.setText(StringUtils.isEmpty(nickName) ? "" : nickName);
            }else{
                holder.tv_liveTeacher.setText("");
            }
        }

        return view;
    }

    private class ViewHolder {
        ImageView img_itemLiveIcon, img_liveStatus;
        TextView tv_itemLiveCate, tv_livePumpkinNum, tv_liveName, tv_liveDes, tv_liveTeacher;
        RelativeLayout rl_livePumpkinNum;

    }
}
