/*
 * A ListView adapter that shows online courses, with the name, an optional lecturer line, the
 * price and either an appoint or a purchase button. getView reuses convertView and keeps its child
 * views in a ViewHolder stored as the tag. Button taps are passed to the listener given through
 * setListener, together with the bean and its position.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.OnlineBean;

import java.util.List;

public class Online1Adapter extends BaseAdapter {
  /**
   * Stays null until setListener is called; taps made before then are dropped by the null checks
   * in the click handlers.
   */
  OnClickListener listener;

  public  interface OnClickListener{
    void  onAppointClick(View view,OnlineBean bean,int position);
    void  onPurchaseClick(View view,OnlineBean bean,int position);

  }
  Context mContext;
  List<OnlineBean> list;
  public Online1Adapter(Context mContext, List<OnlineBean> list){
    this.mContext=mContext;
    this.list=list;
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
    final OnlineBean bean = list.get(i);
    if(view==null){
      holder=new ViewHolder();
      // Inflating with a null parent means layout_ attributes on the item layout's root are not
      // resolved against the list.
      view= LayoutInflater.from(mContext).inflate(R.layout.item_online_service_1,null);
      holder.tvText= (TextView) view.findViewById(R.id.tv_text);
      holder.tvSubline= (TextView) view.findViewById(R.id.tv_subline);
      holder.tvPrice= (TextView) view.findViewById(R.id.tv_price);
      holder.tvAppoint= (TextView) view.findViewById(R.id.tv_appoint);
      holder.tvPurchase= (TextView) view.findViewById(R.id.tv_purchase);
      view.setTag(holder);
    }else{
      holder= (ViewHolder) view.getTag();
    }
    holder.tvText.setText(bean.getCommodityName());
    // The lecturer line is hidden when the author is null or empty and shown again otherwise, so a
    // recycled row never keeps a stale visibility.
    if(TextUtils.isEmpty(bean.getCommodityAuthor())){
      holder.tvSubline.setVisibility(View.GONE);
    }else{
      holder.tvSubline.setVisibility(View.VISIBLE);
      holder.tvSubline.setText("主讲:" + bean.getCommodityAuthor());
    }
    // The appoint button shows while sales are below getYsrs, and purchase shows otherwise; for
    // example 3 bought of 5 shows appoint, while 5 of 5 (or more) shows purchase.
    if(bean.getBuyCount() < bean.getYsrs()) {
      holder.tvAppoint.setVisibility(View.VISIBLE);
      holder.tvPurchase.setVisibility(View.GONE);
    }else{
      holder.tvAppoint.setVisibility(View.GONE);
      holder.tvPurchase.setVisibility(View.VISIBLE);
    }
    holder.tvPrice.setText("￥" + bean.getPrice());
    // Each bind replaces the listeners left on the recycled buttons; list.get(i) runs at click
    // time, so the bean passed is whatever sits at index i when the tap happens.
    holder.tvAppoint.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onAppointClick(view,list.get(i),i);
        }
      }
    });
    holder.tvPurchase.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (listener != null) {
          listener.onPurchaseClick(view,list.get(i),i);
        }
      }
    });
    return view;
  }
  static class ViewHolder{
    TextView tvText;
    TextView tvSubline;
    TextView tvPrice;
    TextView tvAppoint;
    TextView tvPurchase;
  }
  public  void  setListener(OnClickListener listener){
    this.listener=listener;
  }
}
