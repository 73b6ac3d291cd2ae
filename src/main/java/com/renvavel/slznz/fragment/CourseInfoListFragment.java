/*
 * Shows a paged, pull-to-refresh list of course info items fetched over HTTP and opens a detail
 * screen for a tapped item. onCreateView reads the "type" argument, builds the views and requests
 * page 1; the refresh listener then moves currentPage and reruns the same request. Every
 * successful response appends parsed items to infoList, the list the adapter displays, so only a
 * pull-down clear makes a refresh replace rows. When type is 2, a back button is shown that
 * finishes the hosting activity.
 */
package com.renvavel.slznz.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.activity.CourseInfoDetailActivity;
import com.renvavel.slznz.adapter.CourseInfoAdapter;
import com.renvavel.slznz.bean.CourseInfoBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.fragment.BaseFragment;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.ptrlayout.OnRefreshListener;
import com.wxx.mylibrary.ptrlayout.PullRefreshLayout;
import com.wxx.mylibrary.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfoListFragment extends BaseFragment implements View.OnClickListener{

    private Context mContext;
    private int type;
    private List<CourseInfoBean> infoList = new ArrayList<>();
    private int currentPage = 1;
    private PullRefreshLayout ptrLayout;
    private CourseInfoAdapter infoAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_course_infolist_layout, null, false);
        mContext = getActivity();
        // The fragment must be created with an arguments bundle; Bundle.getInt gives 0 when "type"
        // is absent, which leaves the back button hidden.
        type = getArguments().getInt("type");
        initView(view);
        // The dialog opened here for the first load is closed by whichever request callback runs.
        LoadingDialog.isLoading(mContext);
        initInfoList();
        return view;
    }

    private void initView(View view){
        if(type == 2){
            ImageView img_cInfo_back = (ImageView) view.findViewById(R.id.img_cInfo_back);
            img_cInfo_back.setVisibility(View.VISIBLE);
            img_cInfo_back.setOnClickListener(this);
        }
        ListView lvInfoList = (ListView) view.findViewById(R.id.lvInfoList);
        // The adapter is given the same list instance, so later additions or a clear show up once
        // notifyDataSetChanged is called.
        infoAdapter = new CourseInfoAdapter(infoList, mContext);
        lvInfoList.setAdapter(infoAdapter);
        lvInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes infoList directly, which holds because the list view gets
                // no header rows here.
                CourseInfoBean infoBean = infoList.get(position);
                if(infoBean != null){
                    String url = infoBean.getUrl();
                    Intent intent = new Intent(mContext, CourseInfoDetailActivity.class);
                    intent.putExtra("title", infoBean.getTitle());
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });

        View emptyView = view.findViewById(R.id.root_empty_layout);
        // The empty layout is shown while the adapter has no rows, such as before the first
        // response arrives or right after a pull-down clears the list.
        lvInfoList.setEmptyView(emptyView);

        ptrLayout = (PullRefreshLayout) view.findViewById(R.id.infoListPullLayout);
        ptrLayout.setMode(3);
        ptrLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onPullDownRefresh() {
                // A pull-down resets to page 1 and empties the shared list before requesting, so
                // the response replaces the old rows instead of being appended to them. The list
                // view is told at once, as it must be of every change to infoList.
                currentPage = 1;
                infoList.clear();
                infoAdapter.notifyDataSetChanged();
                initInfoList();
            }

            @Override
            public void onPullUpRefresh() {
                // The page is advanced before the request because the URL reads currentPage when
                // it is built. For example, with page 1 loaded a pull-up asks for page 2, and if
                // that fails onError sets it back to 1.
                currentPage += 1;
                initInfoList();
            }
        });
    }

    private void initInfoList(){
        // The current page number fills the format placeholder of the course info URL, so page 3
        // yields the URL built with 3.
        OkHttpUtils.get()
                .url(String.format(Constants.Get_CourseInfo_URL, currentPage))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks end the refresh animation and close the loading dialog,
                        // so neither stays open when the request fails. A failed pull-up gives its
                        // page back, so the next pull-up asks for the same page again.
                        if(currentPage > 1){
                            currentPage -= 1;
                        }
                        ptrLayout.onRefreshComplete();
                        LoadingDialog.finishLoading();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Completion runs before parsing, so the animation and dialog end even
                        // when the body is empty, unparsable or reports a false status.
                        ptrLayout.onRefreshComplete();
                        LoadingDialog.finishLoading();
                        if(!StringUtils.isEmpty(response)){
                            try {
                                JSONObject obj = new JSONObject(response);
                                // optBoolean yields false when "status" is missing or not a
                                // boolean, and such responses add nothing to the list.
                                boolean status = obj.optBoolean("status");
                                if(status){
                                    JSONObject data = obj.optJSONObject("data");
                                    JSONArray array = data != null ? data.optJSONArray("content") : null;
                                    if(array != null){
                                        // fastjson maps each element of the "content" array to a
                                        // CourseInfoBean; an empty array leaves infoList as it was
                                        // but still refreshes the view.
                                        List<CourseInfoBean> infoBeanList = JSON.parseArray(array.toString(), CourseInfoBean.class);
                                        if(infoBeanList != null && infoBeanList.size() > 0){
                                            infoList.addAll(infoBeanList);
                                        }
                                        infoAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed body is only logged; the rows already shown stay
                                // unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            // This view exists in the layout but only gets this listener when type is 2, so this
            // case is reached only then.
            case R.id.img_cInfo_back:
                getActivity().finish();
                break;
        }
    }
}
