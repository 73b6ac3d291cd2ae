/*
 * Shows the categories of one study package in a pull-to-refresh list and opens the course player
 * for a tapped row. The package id and name arrive as intent extras: the name becomes the title
 * and the id fills the request URL. initData fetches the categories, and both refresh directions
 * call it again. The one list field is shared by the adapter, the row click handler and the
 * response handler, so rows are only replaced in place and the adapter is notified afterwards.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.StudyPackChildListAdapter;
import com.renvavel.slznz.bean.TopCourseCateBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.ptrlayout.OnRefreshListener;
import com.wxx.mylibrary.ptrlayout.PullRefreshLayout;
import com.wxx.mylibrary.utils.LoadingDialog;
import com.wxx.mylibrary.views.MyListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习包分类数据
 */

public class StudyPackageChildActivity extends ClickBaseActivity {

    private Context mContext;
    private PullRefreshLayout ptrLayout;
    private StudyPackChildListAdapter childListAdapter;
    /**
     * The adapter gets this list by reference. It is only cleared and refilled, never reassigned,
     * so the adapter always sees the current rows.
     */
    private List<TopCourseCateBean> cateBeanList = new ArrayList<>();

    private String studyPackageId;
    private String studyPackageName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_package_child_layout);
        mContext = this;
        // The extras are read before initView because the title and the request URL depend on
        // them. A missing extra leaves the field null.
        studyPackageId = getIntent().getStringExtra("studyPackageId");
        studyPackageName = getIntent().getStringExtra("studyPackageName");

        initView();
        initData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {
        ImageView img_studyPackChild_back = (ImageView) findViewById(R.id.img_studyPackChild_back);
        img_studyPackChild_back.setOnClickListener(this);

        TextView tvStudyPackChildTitle = (TextView) findViewById(R.id.tv_studyPackChildTitle);
        // With an empty or missing name, the title keeps whatever text the layout gives it.
        if(!StringUtils.isEmpty(studyPackageName)){
            tvStudyPackChildTitle.setText(studyPackageName);
        }

        MyListView listViewStudyPackChild = (MyListView) findViewById(R.id.listViewStudyPackChild);
        childListAdapter = new StudyPackChildListAdapter(mContext, cateBeanList);
        listViewStudyPackChild.setAdapter(childListAdapter);

        listViewStudyPackChild.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
               // The position indexes cateBeanList directly, which matches the rows because the
               // adapter was built on this same list.
               TopCourseCateBean cateBean=cateBeanList.get(position);
                if(cateBean !=null){
                    Intent intent=new Intent(mContext,PlayCourseActivity.class);
                    // The category's own id is sent as "parentId", not the package id.
                    intent.putExtra("parentId",cateBean.getId());
                    startActivity(intent);
                }
            }
        });

        ptrLayout = (PullRefreshLayout) findViewById(R.id.studyPackChildPullLayout);
        ptrLayout.setMode(3);
        ptrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // Pull-down empties the list first so the fresh result replaces the old rows.
                cateBeanList.clear();
                childListAdapter.notifyDataSetChanged();
                initData();
            }

            @Override
            public void onPullUpRefresh() {
                // Pull-up does not clear first, but the response handler clears anyway, so the
                // result is a full reload of the same rows.
                initData();
            }
        });
    }

    private void initData() {
        // Both callbacks close the dialog opened here, so each request ends with it dismissed
        // whether it fails or succeeds.
        LoadingDialog.isLoading(mContext);
        OkHttpUtils.get().url(String.format(Constants.StudyPackageChild_URL,studyPackageId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("info","eee="+e.toString());
                // The refresh indicator is stopped on failure too, so the pull animation does not
                // keep running. The current rows stay untouched.
                ptrLayout.onRefreshComplete();
                LoadingDialog.finishLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                // The indicator and dialog are closed before parsing, so a malformed body that
                // throws below still leaves the screen usable.
                ptrLayout.onRefreshComplete();
                LoadingDialog.finishLoading();
                if (!StringUtils.isEmpty(response)) {

                    try {
                        JSONObject obj = new JSONObject(response);
                        boolean status=obj.optBoolean("status");
                        // A missing or false status makes optBoolean yield false, and the rows
                        // already shown stay as they were.
                        if(status){
                            // getJSONArray throws if "data" is absent or not an array. The catch
                            // below then leaves the list unchanged.
                            JSONArray array=obj.getJSONArray("data");
                            List<TopCourseCateBean> courseBeanList= JSON.parseArray(array.toString(), TopCourseCateBean.class);
                            // The list is not paged, so each answer replaces the rows; a pull-up
                            // reloads them. A null or empty parse adds nothing, but the adapter is
                            // still notified so the list shows as empty.
                            cateBeanList.clear();
                            if(courseBeanList !=null && courseBeanList.size()>0){
                                cateBeanList.addAll(courseBeanList);
                            }

                            childListAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }



    @Override
    public void onClick(View view) {
        int id=view.getId();
        // Only the back image is wired to this listener. Any other id falls through with no
        // action.
        switch (id){
            case R.id.img_studyPackChild_back:
                finish();
                break;
        }
    }

}
