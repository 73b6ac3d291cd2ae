/*
 * A ListView adapter for teaching materials, where each row shows a cover image, name, lecturer,
 * price, a trial-read button and a purchase button. getView reuses convertView through a
 * ViewHolder tag and sets new click handlers on every bind. Taps on the row, on trial read and on
 * purchase reach the single OnClickListener given through setListener, along with the row
 * position.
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
import com.renvavel.slznz.bean.TeachMaterialBean;
import com.renvavel.slznz.utils.ImageLoaderUtil;

import java.util.List;

public class TeachMaterialAdapter extends BaseAdapter {
    private  List<TeachMaterialBean> list;
    private Context context;
    /**
     * Stays null until setListener is called; until then all three handlers ignore taps.
     */
    private OnClickListener listener;
    public TeachMaterialAdapter(Context context,List<TeachMaterialBean> list){
        this.context=context;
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
        if(view==null){
            holder=new ViewHolder();
            // Inflated with a null parent, so the root's layout_ attributes are not resolved
            // against the list.
            view= LayoutInflater.from(context).inflate(R.layout.item_teach_material,null);
            holder.llRoot= (RelativeLayout) view.findViewById(R.id.ll_root);
            holder.ivImage=(ImageView) view.findViewById(R.id.iv_image);
            holder.tvName=(TextView) view.findViewById(R.id.tv_name);
            holder.tvDesc=(TextView) view.findViewById(R.id.tv_desc);
            holder.tvPrice=(TextView) view.findViewById(R.id.tv_price);
            holder.tvTrialRead=(TextView) view.findViewById(R.id.tv_trial_read);
            holder.tvPurchase=(TextView) view.findViewById(R.id.tv_purchase);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }
        TeachMaterialBean bean = list.get(i);
        ImageLoaderUtil.displayImageWithUrl(bean.getCommodityImg(), holder.ivImage);
        holder.tvName.setText(bean.getCommodityName());
        // No emptiness check here, so a null author shows as the text "null" after the label.
        holder.tvDesc.setText("主讲："+bean.getCommodityAuthor());
        holder.tvPrice.setText("￥"+bean.getPrice());
        // Each bind replaces the handlers on the recycled views, so the captured position i always
        // matches the row now shown.
        holder.tvTrialRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onTrialReadClick(v,i);
                }
            }
        });
        // The root reports onItemClick; taps on the clickable trial-read and purchase views are
        // consumed by those views and do not reach the root.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(view,i);
                }
            }
        });
        holder.tvPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onPurchaseClick(view,i);
                }
            }
        });

        return view;
    }
    static class ViewHolder{
        RelativeLayout llRoot;
        ImageView  ivImage ;
        TextView tvName;
        TextView tvDesc;
        TextView tvPrice;
        TextView tvTrialRead;
        TextView tvPurchase;
    }
    /**
     * Callbacks receive only the adapter position, so the caller must look up the bean in its own
     * list.
     */
    public  interface OnClickListener{
        void  onItemClick(View view,int pos);
        void onPurchaseClick(View view, int pos);

        void onTrialReadClick(View v, int i);
    }
    public  void setListener(OnClickListener listener){
        this.listener=listener;
    }
}
