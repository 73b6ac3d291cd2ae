/*
 * Feeds a list widget with one row per course-info bean, using the item_history_player layout.
 * getView reuses a recycled row through a ViewHolder stored as the view's tag, or inflates a new
 * one, then writes the title, creation date and icon of the bean at that position. The list is
 * read through on every call rather than copied, so getCount and getView reflect its current
 * contents.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.CourseInfoBean;
import com.renvavel.slznz.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CourseInfoAdapter extends BaseAdapter{
    /**
     * Kept as passed, not copied; a null list makes getCount throw as soon as the widget asks for
     * the size.
     */
    private List<CourseInfoBean> datas;
    private Context mContext;

    public CourseInfoAdapter(List<CourseInfoBean> datas,Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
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
        // The position doubles as the row id, so ids match items only while the list order stays
        // unchanged.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is on offer, so the layout is inflated and its
        // children looked up once; a reused row brings its holder back through the tag, which
        // skips repeated findViewById calls.
        if(view==null){
            holder  = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_history_player,null);
            holder.id_player_time = (TextView)view.findViewById(R.id.id_player_time);
            holder.id_player_linearlayout = (LinearLayout)view.findViewById(R.id.id_player_linearlayout);
            holder.id_img = (ImageView)view.findViewById(R.id.id_img);
            holder.id_player_descrbe = (TextView)view.findViewById(R.id.id_player_descrbe);
            view.setTag(holder);
        }else{
            holder =(ViewHolder)view.getTag();
        }

        CourseInfoBean infoBean = datas.get(position);
        if(null!=infoBean){
            String time = infoBean.getCreateDate();
            String title = infoBean.getTitle();
            String icon = infoBean.getIcon();
            // Each text is set on both branches so a recycled row never keeps the text of the item
            // it showed before.
            if(!StringUtils.isEmpty(title)){
                holder.id_player_descrbe.setText(title);
            }else{
                holder.id_player_descrbe.setText("");
            }
            if(!StringUtils.isEmpty(time)){
                holder.id_player_time.setText(time);
            }else{
                holder.id_player_time.setText("");
            }
            // A URL is handed to ImageLoader only when one is set. The image is then filled in
            // asynchronously; without one, a pending load is cancelled and the image cleared.
            if(!StringUtils.isEmpty(icon)){
                ImageLoader.getInstance().displayImage(icon,holder.id_img);
            }else{
                ImageLoader.getInstance().cancelDisplayTask(holder.id_img);
                holder.id_img.setImageDrawable(null);
            }
        }

        return view;
    }

    private class ViewHolder{
        TextView id_player_time,id_player_descrbe;
        LinearLayout id_player_linearlayout;
        ImageView id_img;

    }
}
