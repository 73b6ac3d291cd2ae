/*
 * Holds the date text and sign image of one sign-in row, and forwards a tap on the whole row to
 * the OnItemClick given at construction.
 */
package com.renvavel.slznz.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvavel.slznz.R;

/**
 * One day of the sign-in strip (item_signed_layout). A tap reports the row's position.
 */
public class SignedListViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_signedDate;
    public ImageView img_signed;

    public SignedListViewHolder(View itemView, final SignedListAdapter.OnItemClick click) {
        super(itemView);
        tv_signedDate = (TextView) itemView.findViewById(R.id.tv_signedDate);
        img_signed = (ImageView) itemView.findViewById(R.id.img_signed);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback makes taps do nothing. The position is read at tap time, so it
                // follows later moves in the adapter, and it may be RecyclerView.NO_POSITION (-1)
                // for a removed item.
                if (click != null) {
                    click.onClick(view, getAdapterPosition());
                }
            }
        });
    }
}
