/*
 * Shows the cached course parents, the total size of the local download folder and the free space,
 * and opens DownLoadingActivity for a tapped parent. Each onResume recomputes the folder size and
 * reloads the parents on a worker thread. That thread passes them to mHandler, and the UI thread
 * then refills the shared list and refreshes DownFileListAdapter. A broadcast receiver lives from
 * onCreate to onDestroy. It writes each parent's progress and finished state through
 * CourseParentDownDataManager, and sets a row's bar and percentage when the adapter returns them
 * for that parent id.
 */
package com.renvavel.slznz.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.CourseParentBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.data.CourseParentDownDataManager;
import com.renvavel.slznz.utils.DownFileUtils;
import com.renvavel.slznz.utils.FileUtils;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownFileListActivity extends ClickBaseActivity {
    /**
     * mContext and mActivity both hold this activity and are set in onCreate. The adapter uses
     * mContext, and the loader thread and receiver pass mActivity to CourseParentDownDataManager.
     */
    private Context mContext;
    private TextView idDfSizeSum;
    private BookDownloadProgressReceiver downloadReceiver;
    private DownFileListAdapter fileListAdapter;
    private Activity mActivity;
    /**
     * The same list object is handed to DownFileListAdapter, and only the main thread changes it,
     * through mHandler.
     */
    private ArrayList<CourseParentBean> parentList = new ArrayList<>();
    /**
     * This handler is created on the main thread, so it runs on the main looper. Message 1 hands
     * the loader thread's parents to the UI thread, which refills the adapter's list there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    parentList.clear();
                    // msg.obj carries the list that initParentList built on the loader thread.
                    parentList.addAll((List<CourseParentBean>) msg.obj);
                    fileListAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downfile_list);
        mContext = this;
        mActivity = this;
        // The receiver is registered here and unregistered in onDestroy, so it keeps listening
        // while the activity is paused or stopped.
        initBookDownloadProgressReceiver();
        initView();
    }

    @Override
    protected void setStatusBar() {
        // Skips super.setStatusBar and applies only the translucent setting.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    /**
     * onResume calls this method, so each return to the screen starts another loader thread and
     * reloads the parents.
     */
    private void initData() {
        // Loads the parents off the main thread. The list is cleared and refilled in place on the
        // main thread because the adapter holds this same list object.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The adapter's list is not touched from this thread; the parents are posted to
                // mHandler instead.
                mHandler.obtainMessage(1, CourseParentDownDataManager.initParentList(mActivity)).sendToTarget();
            }
        }.start();
    }


    private void initBookDownloadProgressReceiver() {
        downloadReceiver = new BookDownloadProgressReceiver();
        // Only broadcasts with the progress action reach the receiver, and their type extra then
        // picks the case.
        registerReceiver(downloadReceiver, new IntentFilter(Constants.ACTION_PROGRESS));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The size is recomputed on each resume, so it reflects any change made while the user was
        // on another screen.
        String formatSize = getDownFileSize();
        idDfSizeSum.setText("已缓存" + formatSize);
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is set to null after unregistering, so this block runs at most once.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }


    private void initView() {
        ImageView img_downFile_back = (ImageView) findViewById(R.id.img_downFile_back);
        img_downFile_back.setOnClickListener(this);
        TextView tv_downFileTitle = (TextView) findViewById(R.id.tv_downFileTitle);
        tv_downFileTitle.setText("缓存管理");
        idDfSizeSum = (TextView) findViewById(R.id.id_df_size_sum);
        TextView idDfSurplus = (TextView) findViewById(R.id.id_df_surplus);
        long availableSize = DownFileUtils.getSystemAvailable();
        idDfSurplus.setText("剩余" + availableSize + "G可用");
        ListView lvDownFile = (ListView) findViewById(R.id.lvDownFile);
        fileListAdapter = new DownFileListAdapter(mContext, parentList);
        lvDownFile.setAdapter(fileListAdapter);
        lvDownFile.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The size check ignores taps while the list is empty. Position i indexes
                // parentList directly, because the adapter shows that list in order.
                if (parentList != null && parentList.size() > 0) {
                    CourseParentBean parentBean = parentList.get(i);
                    if (parentBean != null) {
                        Intent intent = new Intent(mActivity, DownLoadingActivity.class);
                        // DownLoadingActivity receives the parent's id and name as the
                        // downParentId and downParentName extras.
                        intent.putExtra("downParentId", parentBean.getParentId());
                        intent.putExtra("downParentName", parentBean.getParentName());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private String getDownFileSize() {
        // The label stays 0M until the download folder exists.
        String formatSize = "0M";
        File file = new File(Constants.LOCAL_BASE_PATH);
        if (file.exists()) {
            // The folder size is computed and then turned into label text by getFormatSize.
            long downSize = FileUtils.getFolderSize(file);
            formatSize = FileUtils.getFormatSize(downSize);
        }
        return formatSize;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_downFile_back:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Adapter over the activity's parentList. getDownFilePb and getDownFileTv look up a progress
     * bar or label by parent id in pbList and tvList, and return null for any id not stored there.
     */
    private class DownFileListAdapter extends BaseAdapter {
        private Context mContext;
        private List<CourseParentBean> datas;
        private HashMap<String, ProgressBar> pbList = new HashMap<>();
        private HashMap<String, TextView> tvList = new HashMap<>();
        /**
         * Maps each parent id to its size and fills as rows are drawn. When an id is drawn again,
         * its size is overwritten.
         */
        private HashMap<String, String> resSizeList = new HashMap<>();

        public DownFileListAdapter(Context mContext, List<CourseParentBean> download) {
            this.mContext = mContext;
            this.datas = download;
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
            ViewHolder holder = null;
            // A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row
            // is first inflated.
            if (view == null) {
                holder = new ViewHolder();
                // With a null parent, the item root's layout attributes are not turned into
                // LayoutParams for the list.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_cache_list, null);
                holder.rl_check_box = (RelativeLayout) view.findViewById(R.id.rl_check_box);
                holder.img_check = (ImageView) view.findViewById(R.id.img_check);

                holder.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            CourseParentBean parentBean = datas.get(position);
            if (parentBean != null) {
                int parentState = parentBean.getParentState();
                String parentId = parentBean.getParentId();
                String parentName = parentBean.getParentName();
                if (!StringUtils.isEmpty(parentId)) {
                    resSizeList.put(parentId, parentBean.getParentSize());
                }
                // A finished parent shows the done icon and its name. The name is cleared first,
                // so a recycled row with an empty name keeps no old text.
                if (parentState == CourseParentBean.ParentDOWNLOAD_SUCCESS) {
                    holder.iv_icon.setImageResource(R.drawable.down_file);
                    holder.tv_name.setText("");
                    if (!StringUtils.isEmpty(parentName)) {
                        holder.tv_name.setText(parentName);
                    }
                } else {
                    // Any other state shows the caching icon and a placeholder label. Only a
                    // downloading parent that has a name replaces the placeholder with that name.
                    holder.tv_name.setText("正在缓存");
                    holder.iv_icon.setImageResource(R.drawable.caching_file);
                    if (parentState == CourseParentBean.ParentDOWNLOADING) {
                        if (!StringUtils.isEmpty(parentName)) {
                            holder.tv_name.setText(parentName);
                        }
                    }
                }
            }
            return view;
        }

        public ProgressBar getDownFilePb(String parentId) {
            return pbList.get(parentId);
        }

        public TextView getDownFileTv(String parentId) {
            return tvList.get(parentId);
        }

        private class ViewHolder {
            TextView tv_name;          //文件名
            ImageView img_check;
            RelativeLayout rl_check_box;
            ImageView iv_icon;          //图标
        }
    }

    /**
     * Runs for each progress-action broadcast and ignores any broadcast that has no parentId.
     */
    private class BookDownloadProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int type = intent.getIntExtra("type", 0);
                // currentRate is read as a fraction of one. For example, 0.375 times 100 gives
                // 37.5, which the int cast truncates to 37.
                double progress = intent.getDoubleExtra("currentRate", 0);
                // 根据上面发送过去的请求id来区别
                String parentId = intent.getStringExtra("parentId");
                if (!(StringUtils.isEmpty(parentId))) {
                    switch (type) {
                        case Constants.MSG_PROGRESS:
                            int progressValue = (int) (progress * 100);
                            if (fileListAdapter != null) {
                                ProgressBar pb = fileListAdapter.getDownFilePb(parentId);
                                TextView tvPro = fileListAdapter.getDownFileTv(parentId);
                                // At 100 or more the parent is marked finished in the data
                                // manager, and the row is not updated.
                                if (progressValue >= 100) {
                                    CourseParentDownDataManager.upDateParentState(mActivity, parentId, CourseParentBean.ParentDOWNLOAD_SUCCESS);
                                } else {
                                    if (pb != null) {
                                        Log.i("info", ",,,progressValue===" + progressValue);
                                        //更新 文件进度
                                        pb.setProgress(progressValue);
                                    }
                                    if (tvPro != null) {
                                        tvPro.setText(progressValue + "%");
                                    }
                                }
                            }
                            //更新父列表信息
                            int pro = (int) (progress * 100);
                            // The progress is stored on every progress broadcast, including one at
                            // 100 and one that arrives while fileListAdapter is null.
                            CourseParentDownDataManager.upDateParentDownLoadProgress(mActivity, parentId, pro);
                            break;
                        case Constants.MSG_DOWN_OVER:
                            // A finished broadcast sets the state and leaves the stored progress
                            // unchanged.
                            CourseParentDownDataManager.upDateParentState(mActivity, parentId, CourseParentBean.ParentDOWNLOAD_SUCCESS);
                            break;
                        case Constants.MSG_BOOK_PAUSE:
                            //更新父列表信息
                            int pro1 = (int) (progress * 100);
                            // A pause stores the progress reached so far and leaves the parent's
                            // state unchanged.
                            CourseParentDownDataManager.upDateParentDownLoadProgress(mActivity, parentId, pro1);
                            break;
                        default:
                            break;
                    }
                }
            }

        }
    }
}
