/*
 * A RecyclerView adapter that shows one cell per SignedBean day, with a date label and a stamp
 * image whose selected state follows the bean's signed flag. setSelected rewrites those flags and
 * redraws the whole list. onBindViewHolder gives the cell for the current day its own text color
 * and, while it is unsigned, a dedicated image.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.SignedBean;
import com.renvavel.slznz.utils.TimeUtil;

import java.util.List;

public class SignedListAdapter extends RecyclerView.Adapter<SignedListViewHolder> {
     private List<SignedBean> data;
     private LayoutInflater inflater;
    private Context mContext;
    /**
     * Handed to each holder when the holder is created, so a listener set after holders already
     * exist reaches only holders created later.
     */
    private OnItemClick click;



    public interface OnItemClick{
        void onClick(View view, int pos);
    }


    public SignedListAdapter(Context mContext, List<SignedBean> data) {
        this.data=data;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClick(OnItemClick click){
        this.click = click;
    }


    /**
     * 新增选中状态标记，如果标记为选中状态则图片会被设置标记
     *
     * @param position the  position which need to be selected .
     */
    public void setSelected(int position) {
        // Only the given index ends up signed and all others are cleared; for example
        // setSelected(2) on 5 days leaves index 2 true and 0, 1, 3 and 4 false. A negative
        // position leaves every flag unchanged, and a position at or past the size clears all of
        // them. Either way the list is redrawn.
        if(position >= 0) {
            int j = data.size();
            for (int i = 0; i < j; i++) {
                data.get(i).setSigned(i == position);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public SignedListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_signed_layout, parent, false);
        SignedListViewHolder holder = new SignedListViewHolder(view, click);
        return holder;
    }

    @Override
    public void onBindViewHolder(SignedListViewHolder holder, int position) {
        SignedBean bean = data.get(position);
        holder.tv_signedDate.setText(bean.getDate());
        holder.tv_signedDate.setSelected(bean.isSigned());
        //判断是否是今天
        String nowTime = TimeUtil.disDate(System.currentTimeMillis());
        String time = bean.getDate();
        if (nowTime.equals(time)){
            holder.tv_signedDate.setTextColor(mContext.getResources().getColor(R.color.color_7c));
            // Today's unsigned cell gets the dedicated today image, a signed one the stamp.
            if(!bean.isSigned()){
                holder.img_signed.setImageResource(R.drawable.today);
            }else{
                holder.img_signed.setImageResource(R.drawable.signed_selector);
            }
        }else{
            // Other days use a color state list, so their text color follows the selected state
            // set from the signed flag.
            holder.tv_signedDate.setTextColor(mContext.getResources().getColorStateList(R.color.signed_text_selector));
            holder.img_signed.setImageResource(R.drawable.signed_selector);
        }
        // Set after the image resource, so the selector drawable picks its signed or unsigned
        // state.
        holder.img_signed.setSelected(bean.isSigned());
    }
}
