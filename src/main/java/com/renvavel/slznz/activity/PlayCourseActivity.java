/*
 * Shows one course, identified by the parentId extra. Its study packages and its resources load
 * through two independent GET requests into packageList and resList. Tapping a resource plays it
 * in the VideoView, reports the play to the server and refreshes that row's play count. The tapped
 * resource becomes chosenRes, which the cache button downloads on a worker thread into a folder
 * named after parentId, recording the course through CourseParentDownDataManager and broadcasting
 * progress under ACTION_PROGRESS. courseName is a placeholder until resources arrive, so a cache
 * started earlier records the placeholder.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.StudyPackChildListAdapter;
import com.renvavel.slznz.bean.CourseParentBean;
import com.renvavel.slznz.bean.CourseResBean;
import com.renvavel.slznz.bean.TopCourseCateBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.data.CourseParentDownDataManager;
import com.renvavel.slznz.utils.StringUtils;
import com.renvavel.slznz.utils.VipUserCache;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 课程页: the study packages and the resources of one course (parentId). A tapped resource plays
 * and is counted; 缓存 downloads the chosen one into LOCAL_BASE_PATH/parentId.
 */
public class PlayCourseActivity extends ClickBaseActivity {

    private Context mContext;
    private String parentId;
    private String userId;
    /** Recorded as the cached course's name: the course name its resources answer, once loaded. */
    private String courseName;
    /**
     * Null until a resource is tapped; onClick checks it before any caching starts.
     */
    private CourseResBean chosenRes;
    private VideoView vv_playCourse;
    private TextView tv_playCurrentName;
    private StudyPackChildListAdapter packageAdapter;
    private ResAdapter resAdapter;
    private List<TopCourseCateBean> packageList = new ArrayList<>();
    private List<CourseResBean> resList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        parentId = getIntent().getStringExtra("parentId");
        // Checked before setContentView, so an empty id closes the screen without inflating the
        // layout, and return skips everything after.
        if (StringUtils.isEmpty(parentId)) {
            // The centre button with no course played yet.
            AppUtils.showToast(mContext, "暂无播放记录");
            finish();
            return;
        }
        setContentView(R.layout.activity_play_course);
        // Stored before any request is made, independent of whether loading succeeds.
        VipUserCache.setParentId(mContext, parentId);
        userId = VipUserCache.getUserId(mContext);
        // For parentId 12, the name reads 课程12 until the resource list replaces it.
        courseName = "课程" + parentId;
        // initView must come first, because both loaders and play() call notifyDataSetChanged on
        // adapters that it creates.
        initView();
        initPackages();
        initResources();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {
        ImageView img_playCourse_back = (ImageView) findViewById(R.id.img_playCourse_back);
        img_playCourse_back.setOnClickListener(this);
        TextView tv_playCache = (TextView) findViewById(R.id.tv_playCache);
        tv_playCache.setOnClickListener(this);
        vv_playCourse = (VideoView) findViewById(R.id.vv_playCourse);
        tv_playCurrentName = (TextView) findViewById(R.id.tv_playCurrentName);

        ListView lv_playPackage = (ListView) findViewById(R.id.lv_playPackage);
        packageAdapter = new StudyPackChildListAdapter(mContext, packageList);
        lv_playPackage.setAdapter(packageAdapter);
        lv_playPackage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A package tap hands its id and course name to StudyPackageChildActivity.
                TopCourseCateBean cateBean = packageList.get(position);
                Intent intent = new Intent(mContext, StudyPackageChildActivity.class);
                intent.putExtra("studyPackageId", cateBean.getId());
                intent.putExtra("studyPackageName", cateBean.getCourseName());
                startActivity(intent);
            }
        });

        ListView lv_playRes = (ListView) findViewById(R.id.lv_playRes);
        resAdapter = new ResAdapter();
        lv_playRes.setAdapter(resAdapter);
        lv_playRes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                play(resList.get(position));
            }
        });
    }

    private void initPackages() {
        // A failed request leaves the package list as it was, with no message.
        OkHttpUtils.get().url(String.format(Constants.StudyPackage_URL, parentId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optBoolean("status")) {
                        JSONArray array = obj.getJSONArray("data");
                        // Appends rather than replaces; onCreate runs this load once.
                        packageList.addAll(JSON.parseArray(array.toString(), TopCourseCateBean.class));
                        packageAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initResources() {
        OkHttpUtils.get().url(String.format(Constants.CourseResByCate_URL, parentId, userId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optBoolean("status")) {
                        JSONArray array = obj.getJSONArray("data");
                        resList.addAll(JSON.parseArray(array.toString(), CourseResBean.class));
                        // The first resource's category name becomes courseName; an empty data
                        // array keeps the placeholder.
                        if (resList.size() > 0) {
                            courseName = resList.get(0).getCateName();
                        }
                        resAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void play(final CourseResBean res) {
        // Set before playback begins, so the cache button acts on the most recently tapped
        // resource whether or not the video plays.
        chosenRes = res;
        tv_playCurrentName.setText(res.getName());
        // The same file path is what cacheChosen later downloads.
        vv_playCourse.setVideoURI(Uri.parse(res.getFilePath()));
        vv_playCourse.start();
        // The play is reported only after playback starts; the reply carries the count the row
        // then shows.
        OkHttpUtils.get().url(String.format(Constants.CourseResPlayNum_URL, userId, res.getId())).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.optBoolean("status")) {
                        // res is the very bean held in resList, so updating it and notifying the
                        // adapter refreshes that row. A reply without playNum sets it to an empty
                        // string.
                        res.setPlayNum(obj.optString("playNum"));
                        resAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Downloads the chosen resource on a worker thread, reporting progress as DownFileListActivity reads it. */
    private void cacheChosen() {
        // The URL is read on the UI thread into a final, so tapping another resource while the
        // download runs does not change what this thread fetches.
        final String url = chosenRes.getFilePath();
        // With parentId 12, files land in LOCAL_BASE_PATH/12.
        final String folder = Constants.LOCAL_BASE_PATH + "/" + parentId;
        final CourseParentBean parentBean = new CourseParentBean();
        parentBean.setParentId(parentId);
        parentBean.setParentName(courseName);
        parentBean.setParentPath(folder);
        // The record starts as downloading. The worker changes it to success only after the whole
        // body is written; the IOException path makes no state update.
        parentBean.setParentState(CourseParentBean.ParentDOWNLOADING);
        AppUtils.showToast(mContext, "开始缓存");
        new Thread() {
            @Override
            public void run() {
                // The course is recorded before any bytes arrive, on the worker thread rather than
                // the UI thread.
                CourseParentDownDataManager.addParent(mContext, parentBean);
                try {
                    File dir = new File(folder);
                    dir.mkdirs();
                    // For …/video/a.mp4, the file is a.mp4; a URL without a slash gives
                    // lastIndexOf −1, so the whole URL becomes the name.
                    File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                    // A synchronous execute is possible only because this runs off the main
                    // thread, where Android rejects network calls.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // contentLength is −1 when the server sends no length; the total > 0 check
                    // then suppresses progress, and only the final broadcast goes out.
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        if (total > 0) {
                            // After 4096 of 16384 bytes, the rate sent is 0.25.
                            sendProgress(Constants.MSG_PROGRESS, (double) done / total);
                        }
                    }
                    out.close();
                    response.close();
                    // State and 100% progress are stored before MSG_DOWN_OVER is broadcast, so the
                    // record is already finished when that message goes out.
                    CourseParentDownDataManager.upDateParentState(mContext, parentId, CourseParentBean.ParentDOWNLOAD_SUCCESS);
                    CourseParentDownDataManager.upDateParentDownLoadProgress(mContext, parentId, 100);
                    sendProgress(Constants.MSG_DOWN_OVER, 1);
                    // Toasts go through showToastOnUi because this code runs on the worker thread.
                    showToastOnUi("缓存完成");
                } catch (IOException e) {
                    showToastOnUi("缓存失败");
                }
            }
        }.start();
    }

    /**
     * rate is a fraction from 0 to 1; parentId lets broadcasts for different courses be told
     * apart.
     */
    private void sendProgress(int type, double rate) {
        Intent intent = new Intent(Constants.ACTION_PROGRESS);
        intent.putExtra("type", type);
        intent.putExtra("currentRate", rate);
        intent.putExtra("parentId", parentId);
        sendBroadcast(intent);
    }

    /**
     * A toast needs a thread with a Looper, so the worker posts it to the UI thread.
     */
    private void showToastOnUi(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.showToast(mContext, text);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_playCourse_back:
                finish();
                break;
            case R.id.tv_playCache:
                // Caching needs a resource picked by tapping the list first.
                if (chosenRes == null) {
                    AppUtils.showToast(mContext, "请先选择要缓存的课程");
                } else {
                    cacheChosen();
                }
                break;
        }
    }

    private class ResAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return resList.size();
        }

        @Override
        public Object getItem(int i) {
            return resList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // The same recycle-and-holder pattern as a standard ListView row, with three views
            // cached per row.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_play_res, null);
                holder.tv_playResName = (TextView) view.findViewById(R.id.tv_playResName);
                holder.tv_playResPresenter = (TextView) view.findViewById(R.id.tv_playResPresenter);
                holder.tv_playResNum = (TextView) view.findViewById(R.id.tv_playResNum);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            CourseResBean res = resList.get(position);
            holder.tv_playResName.setText(res.getName());
            holder.tv_playResPresenter.setText("主讲人：" + res.getPresenter());
            // A playNum of "7" shows 7次播放.
            holder.tv_playResNum.setText(res.getPlayNum() + "次播放");
            return view;
        }

        private class ViewHolder {
            TextView tv_playResName, tv_playResPresenter, tv_playResNum;
        }
    }
}
