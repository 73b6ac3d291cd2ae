/*
 * Shows past-year exam papers in a grid, fetched once from PastYearList_URL when the screen is
 * created. The answer's data array fills examBeanList, the list shared with GridOldExamAdapter.
 * Tapping a paper opens ChoiceQuestionActivity with that paper's question count, its parent's id,
 * its own id and a built title. The back image is routed through this activity's onClick.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.GridOldExamAdapter;
import com.renvavel.slznz.bean.ExamBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.http.OkHttpUtils;
import com.wxx.mylibrary.http.callback.StringCallback;
import com.wxx.mylibrary.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历年真题
 */
public class OldExamListActivity extends ClickBaseActivity {
	/**
	 * Kept so that the click listener and the request callbacks, which are inner classes, can pass
	 * this activity as a Context.
	 */
	private Context mContext;
	private GridOldExamAdapter oldExamAdapter;
	private List<ExamBean> examBeanList = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oldexam_layout);
		mContext = this;
		initView();
		// initView runs first so the adapter exists before any response handler calls
		// notifyDataSetChanged on it.
		initData();
		
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
	}
	
	private void initView() {
		ImageView img_oldExam_back = (ImageView) findViewById(R.id.img_oldExam_back);
		// The activity itself is the listener; onClick matches this view's id and finishes.
		img_oldExam_back.setOnClickListener(this);
		
		GridView gridViewOldExam = (GridView) findViewById(R.id.gridView_oldExam);

		oldExamAdapter = new GridOldExamAdapter(mContext, examBeanList);
		gridViewOldExam.setAdapter(oldExamAdapter);
		gridViewOldExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				ExamBean bean = examBeanList.get(position);
				if (bean != null) {
					Intent intent = new Intent(mContext, ChoiceQuestionActivity.class);
					// The question count travels as a String, not an int, so the receiving
					// activity has to read it with getStringExtra.
					intent.putExtra("questionNum", String.valueOf(bean.getTotalQuestion()));
					// Each paper is expected to carry a parent, whose id becomes knowId.
					intent.putExtra("knowId", bean.getParent().getId());
					intent.putExtra("yearExamId", bean.getId());
					// The title is the paper's knowledge code, a space, then the fixed suffix; for
					// example, code K gives "K 司法考试 真题".
					intent.putExtra("yearExamTitle", bean.getKnowledgeCode() + " 司法考试 真题");
					startActivity(intent);
				}
			}
		});
	}
	
	
	/**
	 * 请求历年真题数据
	 */
	private void initData() {
		OkHttpUtils
				.get()
				.url(Constants.PastYearList_URL)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onBefore(Request request, int id) {
						super.onBefore(request, id);
						// Shown before the request and closed in both onError and onResponse.
						LoadingDialog.isLoading(mContext);
					}

					@Override
					public void onError(Call call, Exception e, int id) {
						Log.i("info", "eee=" + e.toString());
						LoadingDialog.finishLoading();
					}

					@Override
					public void onResponse(String response, int id) {
						LoadingDialog.finishLoading();
						if (!StringUtils.isEmpty(response)) {
							try {
								JSONObject obj = new JSONObject(response);
								boolean status = obj.getBoolean("status");
								// A false status leaves the grid's current rows untouched.
								if (status) {
									JSONArray array = obj.getJSONArray("data");
									List<ExamBean> tempList = JSON.parseArray(array.toString(), ExamBean.class);
									// Because the list is cleared before the size check, a
									// successful answer with no papers empties examBeanList.
									examBeanList.clear();
									if (tempList != null && tempList.size() > 0) {
										examBeanList.addAll(tempList);
										oldExamAdapter.notifyDataSetChanged();
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});

		oldExamAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.img_oldExam_back:
			finish();
			break;
		default:
			break;
		}
	}
}
