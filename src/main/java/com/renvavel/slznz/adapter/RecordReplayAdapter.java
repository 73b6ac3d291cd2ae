/*
 * Fills one recycler row of a replay list with the item's icon, name and an optional lecturer
 * line, using the MyAdapter and MyViewHolder helpers.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.PlayItemBean;
import com.renvavel.slznz.utils.ImageLoaderUtil;
import com.wxx.mylibrary.views.recycler.MyAdapter;
import com.wxx.mylibrary.views.recycler.MyViewHolder;

import java.util.List;

public class RecordReplayAdapter extends MyAdapter<PlayItemBean> {
    public RecordReplayAdapter(Context context, int layoutId, List<PlayItemBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(MyViewHolder holder, PlayItemBean playItemBean) {
        ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
        ImageLoaderUtil.displayImageWithUrl(playItemBean.getIcon(), ivImage);
        // A null or empty author gives an empty subline instead of a bare label; otherwise the
        // author follows a label ending in a full-width colon.
        holder.setText(R.id.tv_text, playItemBean.getName())
                .setText(R.id.tv_subline, TextUtils.isEmpty(playItemBean.getAuthor()) ? "" : "主讲：" + playItemBean.getAuthor());
    }
}
