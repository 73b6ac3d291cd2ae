/*
 * Binds live-class groups into a RecyclerView through the MyAdapter base: each group gets a title,
 * a "more" control and up to two of its resources in two fixed slots. Clicks go to a
 * LiveClassListener together with the holder and the group position, and slot clicks also carry
 * the resource shown in that slot. The listener field is read only when a click fires, so
 * setLiveClickListener may be called after binding.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.LiveClassBean;
import com.renvavel.slznz.utils.ImageLoaderUtil;
import com.wxx.mylibrary.views.recycler.MyAdapter;
import com.wxx.mylibrary.views.recycler.MyViewHolder;

import java.util.List;

public class LiveClassAdapter extends MyAdapter<LiveClassBean> {
    private LiveClassListener listener;

    /**
     * The layout is expected to contain tv_title, tv_more, ll_item1, iv_image1, tv_text1,
     * tv_text2, divider2, ll_item2, iv_image2, tv_text3 and tv_text4, since convert looks up each
     * of them.
     */
    public LiveClassAdapter(Context context, int layoutId, List<LiveClassBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(final MyViewHolder holder, LiveClassBean liveClassBean, final int position) {
        super.convert(holder, liveClassBean, position);
        holder.setText(R.id.tv_title, TextUtils.isEmpty(liveClassBean.getName()) ? "" : liveClassBean.getName());
        // The handler is replaced on every bind, so a reused holder reports the position it
        // currently shows.
        holder.getView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMoreClick(view, holder, position);
                }
            }
        });

        ImageView ivImage1 = (ImageView) holder.getView(R.id.iv_image1);

        // The first resource fills slot one, and a second one, if present, fills slot two. A group
        // without resources hides both slots.
        if (liveClassBean.getResourceList() != null && liveClassBean.getResourceList().size() > 0) {
            // Final so the slot click handler can hold it; because it is captured per bind, a
            // click reports the resource bound last, not one from an earlier group.
            final LiveClassBean.ResourceListBean listBean1 = liveClassBean.getResourceList().get(0);

            LinearLayout llItem1 = (LinearLayout) holder.getView(R.id.ll_item1);
            // Set visible again because an earlier bind of the same holder may have hidden it for
            // an empty group.
            llItem1.setVisibility(View.VISIBLE);
            llItem1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(view, holder, listBean1, position);
                    }
                }
            });

            ImageLoaderUtil.displayImageWithUrl(listBean1.getImg(), ivImage1);
            holder.setText(R.id.tv_text1, listBean1.getName());
            // The presenter gets a "主讲人：" prefix here, so "X" shows as "主讲人：X"; slot two writes
            // its presenter without the prefix.
            holder.setText(R.id.tv_text2, TextUtils.isEmpty(listBean1.getPresenter()) ? "" : "主讲人：" + listBean1.getPresenter());

            LinearLayout llItem2 = (LinearLayout) holder.getView(R.id.ll_item2);
            View divider2 = holder.getView(R.id.divider2);

            // Exactly one resource takes the else branch below, leaving slot one alone; two or
            // more fill slot two from index 1 and ignore any further entries.
            if (liveClassBean.getResourceList().size() > 1) {
                divider2.setVisibility(View.VISIBLE);
                llItem2.setVisibility(View.VISIBLE);
                final LiveClassBean.ResourceListBean listBean2 = liveClassBean.getResourceList().get(1);
                llItem2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onItemClick(view, holder, listBean2, position);
                        }
                    }
                });

                ImageView ivImage2 = (ImageView) holder.getView(R.id.iv_image2);
                ImageLoaderUtil.displayImageWithUrl(listBean2.getImg(), ivImage2);
                holder.setText(R.id.tv_text3, listBean2.getName());
                holder.setText(R.id.tv_text4, TextUtils.isEmpty(listBean2.getPresenter()) ? "" : listBean2.getPresenter());

            } else {
                divider2.setVisibility(View.GONE);
                llItem2.setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.ll_item1).setVisibility(View.GONE);
            holder.getView(R.id.divider2).setVisibility(View.GONE);
            holder.getView(R.id.ll_item2).setVisibility(View.GONE);
        }
    }

    /**
     * Null until called; the click handlers check for null, so taps before this are ignored.
     */
    public void setLiveClickListener(LiveClassListener liveClickListener) {
        this.listener = liveClickListener;
    }

    public interface LiveClassListener {
        void onMoreClick(View view, RecyclerView.ViewHolder holder, int position);

        void onItemClick(View view, RecyclerView.ViewHolder holder, LiveClassBean.ResourceListBean listBean, int position);
    }
}
