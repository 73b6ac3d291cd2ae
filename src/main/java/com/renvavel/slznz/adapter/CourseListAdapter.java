/*
 * Backs a list of live-class resources, showing each resource's image, name and presenter in the
 * item_live_class_list layout. Rows are recycled through a ViewHolder kept in the view's tag. A
 * tap on a row's container is forwarded with the row position to the listener given to
 * setListener; the field is read only when the click fires, so the listener can be set or replaced
 * after rows are bound.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.LiveClassBean;
import com.renvavel.slznz.utils.ImageLoaderUtil;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<LiveClassBean.ResourceListBean> list;
    /**
     * Null until setListener is called; clicks are ignored while it stays null.
     */
    private OnClickListener listener;//点击监听器

    public CourseListAdapter(Context context, List<LiveClassBean.ResourceListBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_live_class_list, null);
            holder.llItem = (LinearLayout) view.findViewById(R.id.ll_item);
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_image);
            holder.tvText1 = (TextView) view.findViewById(R.id.tv_text1);
            holder.tvText2 = (TextView) view.findViewById(R.id.tv_text2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LiveClassBean.ResourceListBean listBean = list.get(i);

        ImageLoaderUtil.displayImageWithUrl(listBean.getImg(), holder.ivImage);
        // TextUtils.isEmpty is true for both null and "", so either case writes an empty string
        // and clears text left by a recycled row.
        holder.tvText1.setText(TextUtils.isEmpty(listBean.getName()) ? "" : listBean.getName());
        holder.tvText2.setText(TextUtils.isEmpty(listBean.getPresenter()) ? "" : listBean.getPresenter());

        // A new handler is attached on every bind, replacing the one from the row's previous
        // position, so a recycled row reports the position it now shows.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, i);
                }
            }
        });

        return view;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    private static class ViewHolder {
        LinearLayout llItem;
        ImageView ivImage;
        TextView tvText1, tvText2;
    }

    //点击的监听接口
    public interface OnClickListener {
        void onItemClick(View view, int position);
    }
}
