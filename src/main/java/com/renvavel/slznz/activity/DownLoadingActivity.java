/*
 * Lists the files in one course's local cache folder, Constants.LOCAL_BASE_PATH plus the
 * downParentId extra, showing each file's size, a state taken from the course's stored record, and
 * a delete button. onResume reloads both the record and the folder listing, so returning to the
 * screen shows fresh progress. deleteFile removes one file and, once the list is empty, also the
 * folder and the stored course row. FileAdapter reads fileList and parentBean directly, so both
 * must be refreshed before notifyDataSetChanged.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.CourseParentBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.data.CourseParentDownDataManager;
import com.renvavel.slznz.utils.FileUtils;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The files cached for one course (LOCAL_BASE_PATH/downParentId), with size, state and delete.
 */
public class DownLoadingActivity extends ClickBaseActivity {

    private Context mContext;
    private String parentId;
    /**
     * Fixed in onCreate; a missing folder simply lists as empty.
     */
    private File folder;
    /**
     * Null when no stored record matches parentId, in which case every row shows 0% progress.
     */
    private CourseParentBean parentBean;
    private List<File> fileList = new ArrayList<>();
    private FileAdapter fileAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        mContext = this;
        parentId = getIntent().getStringExtra("downParentId");
        folder = new File(Constants.LOCAL_BASE_PATH + "/" + parentId);
        initView();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        ImageView img_downloading_back = (ImageView) findViewById(R.id.img_downloading_back);
        img_downloading_back.setOnClickListener(this);
        TextView tv_downloadingTitle = (TextView) findViewById(R.id.tv_downloadingTitle);
        tv_downloadingTitle.setText(getIntent().getStringExtra("downParentName"));
        ListView lv_downloading = (ListView) findViewById(R.id.lv_downloading);
        fileAdapter = new FileAdapter();
        lv_downloading.setAdapter(fileAdapter);
    }

    private void initData() {
        // Reset first so that a record removed since the last resume does not linger.
        parentBean = null;
        for (CourseParentBean bean : CourseParentDownDataManager.initParentList(mContext)) {
            // If several records share the id, the last match wins.
            if (bean.getParentId().equals(parentId)) {
                parentBean = bean;
            }
        }
        fileList.clear();
        // listFiles returns null when the path is not a readable directory, which leaves the list
        // empty.
        File[] files = folder.listFiles();
        if (files != null) {
            fileList.addAll(Arrays.asList(files));
        }
        fileAdapter.notifyDataSetChanged();
    }

    /** Deletes one file; with the last one the folder and the course's row go too. */
    private void deleteFile(File file) {
        file.delete();
        fileList.remove(file);
        // Only when the last listed file is gone are the folder itself and the course's stored row
        // removed as well.
        if (fileList.isEmpty()) {
            folder.delete();
            CourseParentDownDataManager.deleteParent(mContext, parentId);
        }
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.img_downloading_back:
                finish();
                break;
        }
    }

    /**
     * Adapter over fileList whose row views are reused through a ViewHolder kept in the view tag.
     */
    private class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fileList.size();
        }

        @Override
        public Object getItem(int i) {
            return fileList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids shift after a delete.
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Rows are inflated once and then recycled; the holder saves repeating the
            // findViewById lookups.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_downloading, null);
                holder.tv_downFileName = (TextView) view.findViewById(R.id.tv_downFileName);
                holder.tv_downFileSize = (TextView) view.findViewById(R.id.tv_downFileSize);
                holder.tv_downFileState = (TextView) view.findViewById(R.id.tv_downFileState);
                holder.tv_downFileDelete = (TextView) view.findViewById(R.id.tv_downFileDelete);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            final File file = fileList.get(position);
            holder.tv_downFileName.setText(file.getName());
            holder.tv_downFileSize.setText(FileUtils.getFormatSize(file.length()));
            // State is per course, not per file: every row shows done once the course state is
            // ParentDOWNLOAD_SUCCESS, and otherwise shows the course's overall progress, e.g. 40
            // gives "缓存中 40%".
            if (parentBean != null && parentBean.getParentState() == CourseParentBean.ParentDOWNLOAD_SUCCESS) {
                holder.tv_downFileState.setText("完成");
            } else {
                int progress = parentBean == null ? 0 : parentBean.getParentProgress();
                holder.tv_downFileState.setText("缓存中 " + progress + "%");
            }
            // The listener is set again on each bind, so a recycled row deletes the file now at
            // its position, captured as final.
            holder.tv_downFileDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteFile(file);
                }
            });
            return view;
        }

        private class ViewHolder {
            TextView tv_downFileName, tv_downFileSize, tv_downFileState, tv_downFileDelete;
        }
    }
}
