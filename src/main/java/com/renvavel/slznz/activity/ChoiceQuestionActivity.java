/*
 * Runs a question-by-question quiz over one question set that the launching intent picks. onCreate
 * chooses the request URL and a sectionId key from whichever of the knowId, knowledgeId or
 * csMenuId extras is present. initData then fetches the list, saves it under sectionId through
 * QDataManager and shows the first question. showQuestion, choose and the collect methods all act
 * on questionList.get(currentIndex), and each answer is written both to the bean and to the stored
 * copy under the same sectionId. The answer sheet is a separate screen; the index it picks comes
 * back through the shared static Constants.SELECT_PAGE, which onResume reads only after
 * openAnswerSheet has set sheetOpened.
 */
package com.renvavel.slznz.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvavel.slznz.R;
import com.renvavel.slznz.bean.TestQuestionBean;
import com.renvavel.slznz.constant.Constants;
import com.renvavel.slznz.data.QDataManager;
import com.renvavel.slznz.utils.ActivityManagerApplication;
import com.renvavel.slznz.utils.ExamUtil;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

/**
 * 答题界面：在线刷题（"csMenuId"）、历年真题（"knowId"/"yearExamId"）、我的收藏（"knowledgeId"）
 */
public class ChoiceQuestionActivity extends ClickBaseActivity {
    /**
     * Option letters by position: index i pairs with tvChoices[i] and with choice i of a question,
     * and these letters are also what is stored as an answer, e.g. "AC".
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F"};

    private Context mContext;
    private Activity mActivity;
    /**
     * Read from the intent in every mode and forwarded to the answer sheet, but only the
     * online-practice branch builds the URL from it.
     */
    private String csMenuId;
    /**
     * Key for the stored question list and its answers: the yearExamId extra, "collect_" plus the
     * knowledge id, or the fixed "zhineng", depending on the mode.
     */
    private String sectionId;
    /**
     * Set only in online-practice mode and null otherwise; forwarded to the answer sheet as it is.
     */
    private String zhineng;
    private String url;
    /**
     * Taken in onCreate before the request is sent, so the time openAnswerSheet reports includes
     * loading.
     */
    private long startTime;
    /**
     * True from opening the answer sheet until the next onResume, so a resume from any other
     * screen does not jump to another question.
     */
    private boolean sheetOpened;
    /**
     * Collect state of the shown question. It is reset to false on every question change until the
     * server answers, and toggleCollect reads it to choose add or delete.
     */
    private boolean isCollected;
    private int currentIndex;

    /**
     * Starts empty and is replaced, not filled, when the list arrives; while it is empty onClick
     * ignores every button except back.
     */
    private List<TestQuestionBean> questionList = new ArrayList<>();
    /**
     * Holds each answered bean at most once; a bean whose answer becomes empty is removed again.
     */
    private ArrayList<TestQuestionBean> answerList = new ArrayList<>();//已作答的题目

    private ImageView img_choice_collect;
    private TextView tv_choice_index, tv_choice_type, tv_choice_question;
    /**
     * The six option views filled in initView; a question with fewer options hides the rest.
     */
    private TextView[] tvChoices = new TextView[6];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_question);
        mContext = this;
        mActivity = this;
        ActivityManagerApplication.addActivity("ChoiceQuestionActivity", this);

        String title;
        String knowId = getIntent().getStringExtra("knowId");
        String knowledgeId = getIntent().getStringExtra("knowledgeId");
        csMenuId = getIntent().getStringExtra("csMenuId");
        // The extras are checked in this order, so knowId wins if several are present; with
        // neither knowId nor knowledgeId the screen falls back to online practice.
        if (knowId != null) {//历年真题
            sectionId = getIntent().getStringExtra("yearExamId");
            title = getIntent().getStringExtra("yearExamTitle");
            url = String.format(Constants.PastYearQuestionList_URL, knowId);
        } else if (knowledgeId != null) {//我的收藏
            sectionId = "collect_" + knowledgeId;
            title = getIntent().getStringExtra("collectTitle");
            url = String.format(Constants.CollectionDetail_URL, knowledgeId, VipUserCache.getUserId(mContext));
        } else {//在线刷题
            sectionId = "zhineng";
            zhineng = "zhineng";
            title = getIntent().getStringExtra("csType");
            url = String.format(Constants.IntelligentExercise_URL, csMenuId);
        }
        startTime = System.currentTimeMillis();
        initView(title);
        initData();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从答题卡返回：跳到答题卡里选中的题
        if (sheetOpened) {
            sheetOpened = false;
            // The bound check ignores a stale index from another list, e.g. SELECT_PAGE 12 with a
            // 10-question list leaves the current question shown.
            if (Constants.SELECT_PAGE < questionList.size()) {
                showQuestion(Constants.SELECT_PAGE);
            }
        }
    }

    private void initView(String title) {
        ImageView img_choice_back = (ImageView) findViewById(R.id.img_choice_back);
        img_choice_back.setOnClickListener(this);
        TextView tv_choice_bar_title = (TextView) findViewById(R.id.tv_choice_bar_title);
        tv_choice_bar_title.setText(title);
        img_choice_collect = (ImageView) findViewById(R.id.img_choice_collect);
        img_choice_collect.setOnClickListener(this);
        tv_choice_index = (TextView) findViewById(R.id.tv_choice_index);
        tv_choice_type = (TextView) findViewById(R.id.tv_choice_type);
        tv_choice_question = (TextView) findViewById(R.id.tv_choice_question);
        tvChoices[0] = (TextView) findViewById(R.id.tv_choice_a);
        tvChoices[1] = (TextView) findViewById(R.id.tv_choice_b);
        tvChoices[2] = (TextView) findViewById(R.id.tv_choice_c);
        tvChoices[3] = (TextView) findViewById(R.id.tv_choice_d);
        tvChoices[4] = (TextView) findViewById(R.id.tv_choice_e);
        tvChoices[5] = (TextView) findViewById(R.id.tv_choice_f);
        for (TextView tv : tvChoices) {
            tv.setOnClickListener(this);
        }
        findViewById(R.id.tv_choice_prev).setOnClickListener(this);
        findViewById(R.id.tv_choice_next).setOnClickListener(this);
        findViewById(R.id.tv_choice_sheet).setOnClickListener(this);
    }

    /**
     * 请求题目，存入本地数据库后显示第一题
     */
    private void initData() {
        // The callback runs after onCreate has returned; until it fills questionList, every button
        // but back does nothing.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppUtils.showToast(mContext, "加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // A false or missing status leaves the list empty and shows no message.
                    if (obj.optBoolean("status")) {
                        JSONArray array = obj.getJSONArray("data");
                        List<TestQuestionBean> tempList = JSON.parseArray(array.toString(), TestQuestionBean.class);
                        // Stored under sectionId before display, because choose later updates
                        // answers under the same key.
                        QDataManager.saveQuestionList(mContext, sectionId, tempList);
                        questionList = tempList;
                        if (questionList.isEmpty()) {
                            AppUtils.showToast(mContext, "暂无题目");
                        } else {
                            showQuestion(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Makes index current and renders it; index must lie inside questionList, and quesType must be
     * a numeric string because Integer.parseInt throws otherwise.
     */
    private void showQuestion(int index) {
        currentIndex = index;
        TestQuestionBean bean = questionList.get(index);
        tv_choice_index.setText((index + 1) + "/" + questionList.size());
        tv_choice_type.setText(ExamUtil.parseTypeIdToStr(Integer.parseInt(bean.getQuesType())));
        tv_choice_question.setText(bean.getTitle());
        String[] choices = {bean.getChoice0(), bean.getChoice1(), bean.getChoice2(),
                bean.getChoice3(), bean.getChoice4(), bean.getChoice5()};
        for (int i = 0; i < 6; i++) {
            // An empty choice hides its view, so a question with only choices 0 and 1 shows just A
            // and B.
            if (StringUtils.isEmpty(choices[i])) {
                tvChoices[i].setVisibility(View.GONE);
            } else {
                tvChoices[i].setVisibility(View.VISIBLE);
                tvChoices[i].setText(LETTERS[i] + ". " + choices[i]);
            }
        }
        showChosen(bean);
        // Clears the icon at once, so the previous question's state never shows while this
        // question's request is pending.
        setCollected(false);
        loadCollectState(bean.getId());
    }

    /**
     * 选中的选项高亮
     */
    private void showChosen(TestQuestionBean bean) {
        // A null answer counts as empty and leaves every option white; a letter anywhere in the
        // answer highlights its option, e.g. "BD" marks B and D.
        String myAnswer = bean.getMyAnswer() == null ? "" : bean.getMyAnswer();
        for (int i = 0; i < 6; i++) {
            tvChoices[i].setBackgroundColor(Color.parseColor(myAnswer.contains(LETTERS[i]) ? "#CCE5FF" : "#FFFFFF"));
        }
    }

    /**
     * 作答：单选/判断为该选项，多选（含不定项）切换该选项，字母按顺序
     */
    private void choose(int i) {
        // For types other than "2" and "4" the answer becomes the tapped letter alone, replacing
        // any earlier one.
        TestQuestionBean bean = questionList.get(currentIndex);
        String myAnswer = LETTERS[i];
        if ("2".equals(bean.getQuesType()) || "4".equals(bean.getQuesType())) {
            String old = bean.getMyAnswer() == null ? "" : bean.getMyAnswer();
            // Letters are kept sorted: old "AC" plus a tap on B gives "ACB", sorted to "ABC";
            // tapping A on "ABC" removes it, giving "BC".
            String toggled = old.contains(LETTERS[i]) ? old.replace(LETTERS[i], "") : old + LETTERS[i];
            char[] letters = toggled.toCharArray();
            Arrays.sort(letters);
            myAnswer = new String(letters);
        }
        // The bean and the stored copy change together, so the list handed to the answer sheet and
        // the stored answers agree.
        bean.setMyAnswer(myAnswer);
        QDataManager.updateMyAnswer(mContext, sectionId, bean.getId(), myAnswer);
        // Untoggling the last letter of a type "2" or "4" answer leaves it empty and drops the
        // question from answerList; any other answer adds it once.
        if (myAnswer.isEmpty()) {
            answerList.remove(bean);
        } else if (!answerList.contains(bean)) {
            answerList.add(bean);
        }
        showChosen(bean);
    }

    /**
     * Asks HasCollection_URL whether the user has collected questionId; a failed request leaves
     * the unchecked icon that showQuestion set.
     */
    private void loadCollectState(final String questionId) {
        OkHttpUtils.get().url(String.format(Constants.HasCollection_URL, VipUserCache.getUserId(mContext), questionId))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // 只更新仍在显示的那道题
                    if (obj.optBoolean("status") && questionId.equals(questionList.get(currentIndex).getId())) {
                        setCollected(obj.optBoolean("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps isCollected and the icon in step; every change to the collect state goes through here.
     */
    private void setCollected(boolean collected) {
        isCollected = collected;
        img_choice_collect.setImageResource(collected ? R.drawable.icon_p_checked : R.drawable.icon_p_uncheck);
    }

    /**
     * 收藏或取消收藏当前题
     */
    private void toggleCollect() {
        // Without a stored user id the login screen opens and no request is sent.
        String userId = VipUserCache.getUserId(mContext);
        if (StringUtils.isEmpty(userId)) {
            LoginActivity.start(mContext);
            return;
        }
        final String questionId = questionList.get(currentIndex).getId();
        // The target state is fixed when the request is sent: an uncollected question calls
        // AddCollection_URL and becomes collected only when the status is true.
        final boolean collect = !isCollected;
        String api = collect ? Constants.AddCollection_URL : Constants.DelCollection_URL;
        OkHttpUtils.get().url(String.format(api, userId, questionId)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppUtils.showToast(mContext, "网络错误");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // If the user has already moved to another question, the icon is left alone,
                    // but the server message is still shown.
                    if (obj.optBoolean("status") && questionId.equals(questionList.get(currentIndex).getId())) {
                        setCollected(collect);
                    }
                    AppUtils.showToast(mContext, obj.optString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 打开答题卡
     */
    private void openAnswerSheet() {
        // Elapsed whole seconds become mm:ss, e.g. 125 s gives "02:05"; minutes are not capped, so
        // 6000 s gives "100:00".
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        Intent intent = new Intent(mActivity, AnswerSheetActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("zhineng", zhineng);
        intent.putExtra("answerTime", String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
        intent.putExtra("csMenuId", csMenuId);
        // Wrapping in ArrayList gives putExtra a Serializable type, since questionList is declared
        // only as List.
        intent.putExtra("zhenti", new ArrayList<>(questionList));
        intent.putExtra("answerList", new ArrayList<>(answerList));
        // 答题卡直接返回时仍停在当前题
        Constants.SELECT_PAGE = currentIndex;
        sheetOpened = true;
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back is handled before the empty check, so it works while the list is still loading.
        if (id == R.id.img_choice_back) {
            finish();
            return;
        }
        // 题目未加载时其余按钮无效
        if (questionList.isEmpty()) {
            return;
        }
        switch (id) {
            case R.id.img_choice_collect:
                toggleCollect();
                break;
            case R.id.tv_choice_prev:
                // Previous and next stop at either end with a toast instead of wrapping around.
                if (currentIndex > 0) {
                    showQuestion(currentIndex - 1);
                } else {
                    AppUtils.showToast(mContext, "已经是第一题");
                }
                break;
            case R.id.tv_choice_next:
                if (currentIndex < questionList.size() - 1) {
                    showQuestion(currentIndex + 1);
                } else {
                    AppUtils.showToast(mContext, "已经是最后一题");
                }
                break;
            case R.id.tv_choice_sheet:
                openAnswerSheet();
                break;
            case R.id.tv_choice_a:
                choose(0);
                break;
            case R.id.tv_choice_b:
                choose(1);
                break;
            case R.id.tv_choice_c:
                choose(2);
                break;
            case R.id.tv_choice_d:
                choose(3);
                break;
            case R.id.tv_choice_e:
                choose(4);
                break;
            case R.id.tv_choice_f:
                choose(5);
                break;
        }
    }
}
