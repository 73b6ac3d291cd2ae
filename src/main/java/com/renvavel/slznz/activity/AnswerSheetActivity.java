/*
 * Builds the answer sheet of an exam. onCreate reads the section, mode, answer time, menu id, the
 * answered list and an optional filter list from the Intent. initView then loads the questions for
 * that mode from QDataManager and lays them out as one titled grid per run of equal question type.
 * Tapping a cell writes that question's index in the whole list to Constants.SELECT_PAGE and
 * closes the sheet. The submit button asks for confirmation in a dialog, then forwards the
 * questions and answers to ExamsHandResultActivity and closes both this screen and the one
 * registered as ChoiceQuestionActivity.
 */
package com.renvavel.slznz.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvavel.slznz.R;
import com.renvavel.slznz.adapter.AnswerSheetAdapter;
import com.renvavel.slznz.bean.TestQuestionBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.data.QDataManager;
import com.renvavel.slznz.utils.ActivityManagerApplication;
import com.renvavel.slznz.utils.ExamUtil;
import com.renvavel.slznz.utils.StringUtils;
import com.wxx.mylibrary.activity.ClickBaseActivity;
import com.wxx.mylibrary.autolayout.statusbar.StatusBarUtil;
import com.wxx.mylibrary.utils.AppUtils;
import com.wxx.mylibrary.views.MyGridView;

import java.io.Serializable;
import java.util.List;

/**
 * <P>答题界面的答题卡</P>
 */
public class AnswerSheetActivity extends ClickBaseActivity {

    private Context mContext;
    private Activity mActivity;
    private List<TestQuestionBean> questionBeanList;
    /**
     * Mode key read from the Intent: "zhineng" and "wrong" each pick a named list from
     * QDataManager, and any other value, including null, loads the section's questions by
     * sectionId.
     */
    private String sectionId;
    private String zhineng;
    private String csMenuId;
    private String answerTime;//答题时长

    private List<TestQuestionBean> answerList;//答案list集合
    private List<TestQuestionBean> zhentiList;//真题传过来的,在考试的基础上筛选下


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_sheet_layout);
        mContext = this;
        mActivity = this;

        sectionId = getIntent().getStringExtra("sectionId");
        zhineng = getIntent().getStringExtra("zhineng");
        answerTime = getIntent().getStringExtra("answerTime");//答题时长
        csMenuId = getIntent().getStringExtra("csMenuId");
        // Both lists arrive as Serializable extras and are cast unchecked; either is null when the
        // caller did not put it.
        zhentiList = (List<TestQuestionBean>) getIntent().getSerializableExtra("zhenti");
        answerList = (List<TestQuestionBean>) getIntent().getSerializableExtra("answerList");

        initView();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    private void initView() {
        ImageView img_sheet_back = (ImageView) findViewById(R.id.img_sheet_back);
        img_sheet_back.setOnClickListener(this);

        TextView tv_commitAnswer = (TextView) findViewById(R.id.tv_commitAnswer);
        tv_commitAnswer.setOnClickListener(this);

        LinearLayout svBox = (LinearLayout) findViewById(R.id.sv_box);

        if ("zhineng".equals(zhineng)) {
            questionBeanList = QDataManager.getQuestionZNList(mActivity, "zhineng");
        } else if ("wrong".equals(zhineng)) {
            questionBeanList = QDataManager.getQuestionZNList(mActivity, "wrong");
        } else {
            questionBeanList = QDataManager.getQuestionList(mActivity, sectionId);//普通题目
            // In the ordinary mode with a non-empty zhenti list, only questions that zhenti
            // contains are kept, as judged by TestQuestionBean's equals through List.contains. The
            // loop removes in place and steps j back so the element shifted into slot j is not
            // skipped: with [a,b,c] and zhenti [c], a is removed at j=0, j returns to 0, b is
            // removed, and c stays.
            if (zhentiList != null && zhentiList.size() > 0 && questionBeanList != null && questionBeanList.size() > 0) {
                for (int j = 0; j < questionBeanList.size(); j++) {
                    TestQuestionBean questionBean = questionBeanList.get(j);
                    if (!zhentiList.contains(questionBean)) {
                        questionBeanList.remove(j);
                        j--;
                    }
                }
            }
        }

        // index counts the questions seen; sectionType and sectionStart hold the type and first
        // position of the current run, seeded from the first question (type 0 when its type is
        // empty).
        int index = 0;
        if (questionBeanList != null && questionBeanList.size() > 0) {
            String queType = questionBeanList.get(0).getQuesType();
            int sectionType = 0;
            int sectionStart = 0;
            if (!StringUtils.isEmpty(queType)) {
                sectionType = Integer.parseInt(queType);
            }

            for (TestQuestionBean questionBean : questionBeanList) {
                int quesType = Integer.parseInt(questionBean.getQuesType());
                // A type change closes the previous run as a grid over [sectionStart, index). With
                // types 1,1,2,2,2,3 the loop emits positions 0-1 at index 2 and positions 2-4 at
                // index 5, leaving position 5 for the block after the loop.
                if (quesType != sectionType) {
                    View view = getLayout(questionBeanList.subList(sectionStart, index),
                            sectionStart,
                            ExamUtil.parseTypeIdToStr(sectionType),
                            new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The grid's tag holds its sectionStart, so tag plus the cell
                                    // position is the question's index in the whole list; if the
                                    // tag cannot be cast, the offset falls back to 0.
                                    int tag = 0;
                                    try {
                                        tag = (int) parent.getTag();
                                    } catch (ClassCastException e) {
                                        e.printStackTrace();
                                    }
                                    setSelectPage(tag + position);

                                }
                            });
                    svBox.addView(view);
                    sectionType = Integer.parseInt(questionBean.getQuesType());
                    sectionStart = index;
                }
                index++;
            }

            // Emits the last run, which the loop never closes because no later type change follows
            // it.
            if (sectionStart < questionBeanList.size()) {
                View view = getLayout(questionBeanList.subList(sectionStart, questionBeanList.size()),
                        sectionStart,
                        ExamUtil.parseTypeIdToStr(sectionType),
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                int tag = 0;
                                try {
                                    tag = (int) parent.getTag();
                                } catch (ClassCastException e) {
                                    e.printStackTrace();
                                }
                                setSelectPage(tag + position);
                            }
                        });
                svBox.addView(view);
            }
        }
    }

    /**
     * Inflates one titled section. The adapter gets the run's sublist and the same start offset
     * that is stored as the grid's tag, and report mode is turned off. The sublist is a view over
     * questionBeanList, not a copy.
     */
    private View getLayout(List<TestQuestionBean> list, int sectionStart, String typeName, AdapterView.OnItemClickListener onItemClickListener) {
        View inflate = View.inflate(this, R.layout.item_answer_box, null);
        MyGridView gridView = (MyGridView) inflate.findViewById(R.id.gv_answer_sheet);
        TextView type = (TextView) inflate.findViewById(R.id.tv_exam_type);
        type.setText(typeName);
        gridView.setTag(sectionStart);
        AnswerSheetAdapter answerSheetAdapter = new AnswerSheetAdapter(this, sectionStart);
        //添加数据并更新
        answerSheetAdapter.setDatas(list);
        answerSheetAdapter.setReport(false);
        gridView.setId(list.size());
        gridView.setAdapter(answerSheetAdapter);
        gridView.setOnItemClickListener(onItemClickListener);
        return inflate;
    }



    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.img_sheet_back://返回键
                finish();
                break;
            case R.id.tv_commitAnswer://提交答案
                // Submission is refused with a toast when no questions were loaded for the mode.
                if (questionBeanList == null || questionBeanList.isEmpty()) {
                    AppUtils.showToast(mContext, "请作答后提交");
                } else {
                    showQuitDialog();//提交答案
                }
                break;
        }
    }


    /**
     * 返回设置当前页Selected
     *
     * @param pos
     */
    private void setSelectPage(int pos) {
        // The chosen index is passed back only through the static Constants.SELECT_PAGE, and the
        // sheet closes right after writing it.
        Constants.SELECT_PAGE = pos;
        finish();
    }

    /**
     * 交卷
     */
    private void showQuitDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.Translucent_Dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_quit_layout, null);
        dialog.setContentView(view);
        dialog.show();
        TextView tv_dialog_quit_title = (TextView) view.findViewById(R.id.tv_dialog_quit_title);
        TextView tv_quit_cancel = (TextView) view.findViewById(R.id.tv_quit_cancel);
        TextView tv_quit_sure = (TextView) view.findViewById(R.id.tv_quit_sure);
        tv_dialog_quit_title.setText("是否前往交卷？");
        tv_quit_cancel.setText("继续作答");
        tv_quit_sure.setText("交卷");

        tv_quit_cancel.setOnClickListener(new View.OnClickListener() {//继续答题
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_quit_sure.setOnClickListener(new View.OnClickListener() {//交卷
            @Override
            public void onClick(View v) {
                // The filtered question list, the received answers, the answer time, sectionId and
                // csMenuId go to the result screen. Then the screen registered as
                // ChoiceQuestionActivity is destroyed and this sheet finishes, so neither stays
                // behind the result screen.
                if (questionBeanList != null) {
                    Intent intent = new Intent(mActivity,
                            ExamsHandResultActivity.class);
                    intent.putExtra("sectionId", sectionId);
                    intent.putExtra("questionBeanList", (Serializable) questionBeanList);
                    intent.putExtra("answerList", (Serializable) answerList);
                    intent.putExtra("answerTime", answerTime);
                    intent.putExtra("csMenuId", csMenuId);
                    startActivity(intent);

                    ActivityManagerApplication.destroyActivity("ChoiceQuestionActivity");
                    dialog.dismiss();
                    finish();
                }
            }
        });
    }
}
