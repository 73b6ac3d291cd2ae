/*
 * Fills an answer-sheet grid with one numbered cell per question and colors each cell from the
 * stored answers. setDatas and setReport each change state and then call notifyDataSetChanged, so
 * the grid redraws with the new list or mode. getView then picks one of three color schemes for
 * each cell. Recycled cells keep their TextView in a ViewHolder stored in the view's tag, so the
 * lookup runs once per inflated cell.
 */
package com.renvavel.slznz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.TestQuestionBean;
import com.renvavel.slznz.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题卡的一组题号格子。题号 = offset + position + 1。
 * 普通模式区分已答/未答，报告模式（setReport(true)）区分答对/答错。
 */
public class AnswerSheetAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Count of questions shown before this group; with offset 20, the cell at position 0 reads 21
     * and position 4 reads 25.
     */
    private int offset;
    /**
     * Empty until setDatas is called, so getCount returns 0 at first. setDatas keeps the caller's
     * list itself, and a null list would make getCount throw.
     */
    private List<TestQuestionBean> datas = new ArrayList<>();
    private boolean report;

    public AnswerSheetAdapter(Context mContext, int offset) {
        this.mContext = mContext;
        this.offset = offset;
    }

    public void setDatas(List<TestQuestionBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setReport(boolean report) {
        this.report = report;
        notifyDataSetChanged();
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
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_answer_sheet, null);
            holder.tv_sheet_num = (TextView) view.findViewById(R.id.tv_sheet_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TestQuestionBean bean = datas.get(position);
        holder.tv_sheet_num.setText(String.valueOf(offset + position + 1));
        String myAnswer = bean.getMyAnswer();
        // Report mode overrides the answered/unanswered coloring. An unanswered question reaches
        // the else branch and is marked wrong, because only a non-empty answer equal to
        // getAnswer0() counts as right.
        if (report) {
            if (!StringUtils.isEmpty(myAnswer) && myAnswer.equals(bean.getAnswer0())) {
                holder.tv_sheet_num.setBackgroundColor(Color.parseColor("#4CAF50"));//答对
            } else {
                holder.tv_sheet_num.setBackgroundColor(Color.parseColor("#F44336"));//答错
            }
            holder.tv_sheet_num.setTextColor(Color.WHITE);
        } else if (!StringUtils.isEmpty(myAnswer)) {
            holder.tv_sheet_num.setBackgroundColor(Color.parseColor("#3F9CFB"));//已答
            holder.tv_sheet_num.setTextColor(Color.WHITE);
        } else {
            holder.tv_sheet_num.setBackgroundColor(Color.parseColor("#EEEEEE"));//未答
            holder.tv_sheet_num.setTextColor(Color.parseColor("#333333"));
        }
        return view;
    }

    private class ViewHolder {
        TextView tv_sheet_num;
    }
}
