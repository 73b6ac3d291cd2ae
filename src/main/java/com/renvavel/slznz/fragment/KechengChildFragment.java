/*
 * Loads the live-course list page by page from the server and shows it in a ListView with pull-up
 * loading. onCreateView reads the starting page from the arguments, builds the list and pull
 * layout, then requests that page. Each pull-up advances currentPage and requests again. Each
 * successful response is appended to liveList, which the adapter shows. A tap opens
 * LiveCourseDetailActivity with the tapped entry.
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
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.activity.LiveCourseDetailActivity;
import com.renvavel.slznz.adapter.LiveCourseListAdapter;
import com.renvavel.slznz.bean.LiveBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.fragment.BaseFragment;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.ptrlayout.OnRefreshListener;
import com.wxx.mylibrary.ptrlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频课程: the live-course list, paged by pull-up. The "index" argument is the first page.
 */
public class KechengChildFragment extends BaseFragment {

    /**
     * Implemented by MainActivity.
     */
    public interface OnSelectMenu {
        void selectMenu(String menuId);
    }

    /**
     * Number of items asked for per request.
     */
    private static final int PAGE_SIZE = 10;

    private Context mContext;
    private PullRefreshLayout ptrLayout;
    private LiveCourseListAdapter liveAdapter;
    private List<LiveBean> liveList = new ArrayList<>();
    /**
     * Page number sent with the next request; it only grows, by one per pull-up.
     */
    private int currentPage;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, intents and user lookup, which all run after attach.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f_kecheng_child_layout, null);
        // The fragment needs arguments holding "index"; Bundle.getInt gives 0 when the key is
        // absent.
        currentPage = getArguments().getInt("index");
        // initView must run before getLiveList, since the response callbacks use ptrLayout and
        // liveAdapter.
        initView(view);
        getLiveList();
        return view;
    }

    private void initView(View view) {
        ListView lvLiveList = (ListView) view.findViewById(R.id.lv_kcChildList);
        liveAdapter = new LiveCourseListAdapter(mContext, liveList);
        lvLiveList.setAdapter(liveAdapter);
        lvLiveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(mContext, LiveCourseDetailActivity.class);
                // position indexes liveList directly, which matches the rows because the adapter
                // is built over this list.
                intent.putExtra("liveBean", liveList.get(position));
                startActivity(intent);
            }
        });

        ptrLayout = (PullRefreshLayout) view.findViewById(R.id.kcChildPullLayout);
        ptrLayout.setMode(2);
        ptrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                // mode 2 only pulls up
            }

            @Override
            public void onPullUpRefresh() {
                // Pages are requested in sequence: starting from index 1, the first pull-up asks
                // for page 2 and the next for page 3.
                currentPage += 1;
                getLiveList();
            }
        });
    }

    private void getLiveList() {
        String userId = VipUserCache.getUserId(mContext);
        // A missing user id is sent as an empty string; the format fills user id, page and
        // PAGE_SIZE in that order.
        OkHttpUtils.get().url(String.format(Constants.Get_Live_List_URL,
                userId == null ? "" : userId, currentPage, PAGE_SIZE)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Ends the pull indicator so the user can pull again; the page is not
                        // retried.
                        ptrLayout.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Called before parsing so the indicator stops whatever the body holds.
                        ptrLayout.onRefreshComplete();
                        if (!StringUtils.isEmpty(response)) {
                            try {
                                JSONObject obj = new JSONObject(response);
                                // Only a true mtstatus together with a "json" array adds items;
                                // anything else leaves the list as it is.
                                if (obj.optBoolean("mtstatus")) {
                                    JSONArray array = obj.optJSONArray("json");
                                    if (array != null) {
                                        List<LiveBean> beans = JSON.parseArray(array.toString(), LiveBean.class);
                                        // Appended and never cleared, so each page adds to the
                                        // rows already shown.
                                        liveList.addAll(beans);
                                        liveAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
