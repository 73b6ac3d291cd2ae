/*
 * Scores a finished paper from the intent's full question list and elapsed time. A question counts
 * as right when its own answer is non-empty and equal to answer0, and the screen shows the right
 * count, the whole-number accuracy and the time. The same list then feeds an AnswerSheetAdapter in
 * report mode inside the grid.
 */
package com.renvavel.slznz.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.AnswerSheetAdapter;
import com.renvavel.slznz.bean.TestQuestionBean;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.views.MyGridView;

import java.util.List;

/**
 * 交卷结果：答对题数、正确率、用时和答题报告
 */
public class ExamsHandResultActivity extends ClickBaseActivity {
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exams_hand_result);
        mContext = this;

        // 答题卡从数据库读出的整套题，myAnswer 即作答，与 answer0 比对
        List<TestQuestionBean> questionBeanList = (List<TestQuestionBean>) getIntent().getSerializableExtra("questionBeanList");
        String answerTime = getIntent().getStringExtra("answerTime");

        // Matching is exact string equality, so a multi-letter answer counts only when it is
        // identical, e.g. "AC" against "AC"; unanswered questions count as wrong.
        int right = 0;
        for (TestQuestionBean bean : questionBeanList) {
            if (!StringUtils.isEmpty(bean.getMyAnswer()) && bean.getMyAnswer().equals(bean.getAnswer0())) {
                right++;
            }
        }
        int total = questionBeanList.size();

        ImageView img_exams_back = (ImageView) findViewById(R.id.img_exams_back);
        img_exams_back.setOnClickListener(this);
        TextView tv_exams_right = (TextView) findViewById(R.id.tv_exams_right);
        TextView tv_exams_accuracy = (TextView) findViewById(R.id.tv_exams_accuracy);
        TextView tv_exams_time = (TextView) findViewById(R.id.tv_exams_time);
        tv_exams_right.setText("答对 " + right + " / " + total);
        // Integer division truncates, e.g. 2 right out of 3 gives 66%.
        tv_exams_accuracy.setText("正确率 " + (right * 100 / total) + "%");
        tv_exams_time.setText("用时 " + answerTime);

        MyGridView gv_exams_report = (MyGridView) findViewById(R.id.gv_exams_report);
        AnswerSheetAdapter adapter = new AnswerSheetAdapter(mContext, 0);
        adapter.setDatas(questionBeanList);
        adapter.setReport(true);
        gv_exams_report.setAdapter(adapter);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_exams_back) {
            finish();
        }
    }
}
