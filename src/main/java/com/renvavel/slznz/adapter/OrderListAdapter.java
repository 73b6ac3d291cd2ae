/*
 * A ListView adapter for a list of orders that shows each order's target name, payment status
 * text, payment type and price. getView inflates a row only when no convertView is passed and
 * otherwise reuses the ViewHolder stored in the view's tag. A click listener can be stored with
 * setListener.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.OrderBean;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<OrderBean> list;

    private OnClickListener listener;

    public interface OnClickListener {
        void onItemClick(View view, int position);
    }

    public OrderListAdapter(Context mContext, List<OrderBean> list) {
        this.mContext = mContext;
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
            // Inflated with a null parent, so the root's layout_ attributes are not resolved
            // against the list.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_order, null);
            holder.tvText = (TextView) view.findViewById(R.id.tv_text1);
            holder.tvText2 = (TextView) view.findViewById(R.id.tv_text2);
            holder.tvText3 = (TextView) view.findViewById(R.id.tv_text3);
            holder.tvText4 = (TextView) view.findViewById(R.id.tv_text4);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderBean orderBean = list.get(i);
        // Prefixing "" makes a null target name show as the text "null" rather than failing.
        holder.tvText.setText("" + orderBean.getTargetName());
        // Status 1 maps to payment success and 2 to payment failure; any other code sets empty
        // text, which also clears text left from a recycled row.
        if (orderBean.getStatus() == 1){
            holder.tvText2.setText("支付成功");
        }else if (orderBean.getStatus() == 2){
            holder.tvText2.setText("支付失败");
        }else {
            holder.tvText2.setText("");
        }
        holder.tvText3.setText(orderBean.getPayType());
        // The price is shown after a full-width yuan sign with no formatting, so it appears as the
        // getter's string form.
        holder.tvText4.setText("￥"+orderBean.getPrice());
        return view;
    }

    private static class ViewHolder {
        TextView tvText;
        TextView tvText2;
        TextView tvText3;
        TextView tvText4;

    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
