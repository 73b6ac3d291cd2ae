/*
 * Lists a class's teachers in a RecyclerView through TeacherIntroAdapter. setData copies into
 * mList in place, and onCreateView builds the adapter over that same list. Data set earlier is
 * therefore shown once the view exists.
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
import com.renvavel.slznz.adapter.TeacherIntroAdapter;
import com.renvavel.slznz.bean.ClassDetailBean;
import com.wxx.mylibrary.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师简介: the class's teachers with TeacherIntroAdapter. setData may come before the view
 * exists; the latest list is shown once it does.
 */
public class TeacherIntroFragment extends BaseFragment {

    /**
     * Never reassigned, since the adapter is given this exact list.
     */
    private List<ClassDetailBean.TableTeacherListBean> mList = new ArrayList<>();
    private TeacherIntroAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_teacher_intro, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new TeacherIntroAdapter(getActivity(), R.layout.item_teacher_intro, mList);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    /**
     * A null list clears the display instead of failing; otherwise the new entries replace the old
     * ones.
     */
    public void setData(List<ClassDetailBean.TableTeacherListBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        // Skipped before onCreateView, when no adapter exists yet.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
