/*
 * Binds a list of items to RecyclerView rows that all share one layout. onCreateViewHolder
 * inflates that layout and routes the row's click and long click to one optional listener.
 * onBindViewHolder passes the item at each position to convert. getItemCount reads the list's size
 * on every call, so the list and the adapter must change together.
 */
package com.wxx.mylibrary.views.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter inflating one row layout per item. Subclasses bind a row by overriding either
 * convert(holder, t, position) or convert(holder, t); binding calls the first, whose default
 * calls the second.
 */
public class MyAdapter<T> extends RecyclerView.Adapter<MyViewHolder> {

    protected Context mContext;
    protected int mLayoutId;
    /**
     * Kept by reference: changes made to this list show in the rows once the adapter is notified,
     * since binding and getItemCount both read it directly.
     */
    protected List<T> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public MyAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout's own layout params apply, while
        // the RecyclerView itself adds the row.
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        final MyViewHolder holder = new MyViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, not when the holder is made,
                    // because the holder is reused for other items. It can be
                    // RecyclerView.NO_POSITION (-1) while the adapter is being updated.
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, so the long press is not consumed.
                // Otherwise the listener's answer decides.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position comes from the RecyclerView and stays below getItemCount as long as every
        // list change is notified.
        convert(holder, mDatas.get(position), position);
    }

    public void convert(MyViewHolder holder, T t, int position) {
        convert(holder, t);
    }

    /** Default binding does nothing; subclasses fill the row. */
    public void convert(MyViewHolder holder, T t) {
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Replaces any earlier listener. Both row listeners check this field on each event, so null
     * turns both kinds of click off even for rows already created.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
