/*
 * Shows a class schedule in a RecyclerView. The host fills it through setData, which copies
 * entries into mList. onCreateView builds an adapter over that same list, so data given before or
 * after the view exists is shown. Each row shows the entry's start and end times, title and
 * teacher.
 */
package com.renvavel.slznz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.ClassDetailBean;
import com.wxx.mylibrary.fragment.BaseFragment;
import com.wxx.mylibrary.views.recycler.MyAdapter;
import com.wxx.mylibrary.views.recycler.MyViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课程表: one row per schedule entry (time range, title, teacher). setData may come before the
 * view exists; the latest list is shown once it does.
 */
public class ClassListFragment extends BaseFragment {

    /**
     * Filled in place and never reassigned, because it is the list handed to the adapter.
     */
    private List<ClassDetailBean.TableScheduleBean> mList = new ArrayList<>();
    private MyAdapter<ClassDetailBean.TableScheduleBean> mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_class_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // One formatter per view, reused by every row bind; the pattern gives year.month.day
        // hour:minute.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        mAdapter = new MyAdapter<ClassDetailBean.TableScheduleBean>(getActivity(), R.layout.item_class_schedule, mList) {
            @Override
            public void convert(MyViewHolder holder, ClassDetailBean.TableScheduleBean bean) {
                // Both times go through Date's millisecond constructor, so the bean's start and
                // end must be epoch milliseconds; the two formatted values are joined with a
                // hyphen.
                holder.setText(R.id.tv_schedule_time, sdf.format(new Date(bean.getKssj())) + "-" + sdf.format(new Date(bean.getJssj())));
                holder.setText(R.id.tv_schedule_title, bean.getCkm());
                holder.setText(R.id.tv_schedule_teacher, "讲师：" + bean.getTeacherName());
            }
        };
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    public void setData(List<ClassDetailBean.TableScheduleBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Null before onCreateView; the list is still updated and is shown once the adapter is
        // built.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
