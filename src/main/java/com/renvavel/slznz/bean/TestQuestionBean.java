/*
 * Holds one question and the user's attempt at it as mutable strings: the stem, up to six option
 * texts, the answer, the explanation and its image, and state such as myAnswer, isAnswer and
 * answerStatus. Values go in through the setters and come back unchanged through the getters;
 * nothing is parsed or checked, so each String field stays null and mOrder stays 0 until set.
 * Identity rests on id alone, so equals and hashCode need id to be set first.
 */
package com.renvavel.slznz.bean;

import java.io.Serializable;

/**
 * Serializable lets a whole bean be written by Java serialization; every field is a String or an
 * int, so none of them stops that.
 */
public class TestQuestionBean implements Serializable {

    // 定义问题的Id
    private String id;

    // 定义题目
    private String title;

    // 选择题 (0, 1, 2, 3)
    private String choice0;
    private String choice1;
    private String choice2;
    private String choice3;
    // 选择题 (4, 5)
    private String choice4;
    /**
     * choice4 and choice5 add a fifth and sixth option slot and stay null unless set; toString
     * prints them after description rather than beside choice3.
     */
    private String choice5;

    // 选择题答案
    private String answer0;

    // 题目解析
    private String description;

    // 解析图片
    private String descriptionUrl;

    // 题目类型
    private String quesType;

    // 计数器
    private String count;

    // 材料题
    private String material;

    // 作答状态
    private String answerStatus;

    // 作答选项列表
    private String answerList;

    // 父级Id
    private String parentSectionId;

    // TrueVersionId
    private String trueVersionId;

    // 用来判断本地是否正确
    private String isAnswer;

    // 我的答案
    private String myAnswer;

    // 定义题目顺序
    private int mOrder;

    // 是否是智能练习的题目
    private String isZhiNeng;

    public String getDescriptionUrl() {
        return descriptionUrl;
    }

    public void setDescriptionUrl(String descriptionUrl) {
        this.descriptionUrl = descriptionUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChoice0() {
        return choice0;
    }

    public void setChoice0(String choice0) {
        this.choice0 = choice0;
    }

    public String getChoice1() {
        return choice1;
    }

    public void setChoice1(String choice1) {
        this.choice1 = choice1;
    }

    public String getChoice2() {
        return choice2;
    }

    public void setChoice2(String choice2) {
        this.choice2 = choice2;
    }

    public String getChoice3() {
        return choice3;
    }

    public void setChoice3(String choice3) {
        this.choice3 = choice3;
    }

    public String getAnswer0() {
        return answer0;
    }

    public void setAnswer0(String answer0) {
        this.answer0 = answer0;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(String isAnswer) {
        this.isAnswer = isAnswer;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    /**
     * mOrder is a primitive int, so a bean whose order was never set reads 0 and cannot be told
     * apart from one explicitly placed at 0.
     */
    public int getmOrder() {
        return mOrder;
    }

    public void setmOrder(int mOrder) {
        this.mOrder = mOrder;
    }

    public String getQuesType() {
        return quesType;
    }

    public void setQuesType(String quesType) {
        this.quesType = quesType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(String answerStatus) {
        this.answerStatus = answerStatus;
    }

    public String getAnswerList() {
        return answerList;
    }

    public void setAnswerList(String answerList) {
        this.answerList = answerList;
    }

    public String getChoice4() {
        return choice4;
    }

    public void setChoice4(String choice4) {
        this.choice4 = choice4;
    }

    public String getChoice5() {
        return choice5;
    }

    public void setChoice5(String choice5) {
        this.choice5 = choice5;
    }

    public String getParentSectionId() {
        return parentSectionId;
    }

    public void setParentSectionId(String parentSectionId) {
        this.parentSectionId = parentSectionId;
    }

    public String getIsZhiNeng() {
        return isZhiNeng;
    }

    public void setIsZhiNeng(String isZhiNeng) {
        this.isZhiNeng = isZhiNeng;
    }

    @Override
    public String toString() {
        // Wraps each listed String value in single quotes and prints mOrder bare; a null field
        // shows as the word null, since string concatenation turns a null reference into that
        // text.
        return "TestQuestionBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", choice0='" + choice0 + '\'' +
                ", choice1='" + choice1 + '\'' +
                ", choice2='" + choice2 + '\'' +
                ", choice3='" + choice3 + '\'' +
                ", answer0='" + answer0 + '\'' +
                ", description='" + description + '\'' +
                ", choice4='" + choice4 + '\'' +
                ", choice5='" + choice5 + '\'' +
                ", quesType='" + quesType + '\'' +
                ", count='" + count + '\'' +
                ", material='" + material + '\'' +
                ", answerStatus='" + answerStatus + '\'' +
                ", answerList='" + answerList + '\'' +
                ", parentSectionId='" + parentSectionId + '\'' +
                ", trueVersionId='" + trueVersionId + '\'' +
                ", isAnswer='" + isAnswer + '\'' +
                ", myAnswer='" + myAnswer + '\'' +
                ", mOrder=" + mOrder +
                ", isZhiNeng='" + isZhiNeng + '\'' +
                '}';
    }

    /**
     * Equality ignores every field except id: same class and equal id strings mean equal, even if
     * myAnswer or answerStatus differ. Using getClass() rather than instanceof keeps a subclass
     * instance from ever equalling an instance of this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TestQuestionBean that = (TestQuestionBean) o;

        // This bean's id must be non-null or id.equals throws NullPointerException; a null id on
        // the other bean only yields false.
        return id.equals(that.id);

    }

    /**
     * Hashes id alone to stay consistent with equals, so it also throws NullPointerException on a
     * null id. Changing id after the bean is stored in a HashSet or used as a HashMap key leaves
     * it filed under the old hash, where lookups miss it.
     */
    @Override
    public int hashCode() {
        return id.hashCode();
    }

    public String getTrueVersionId() {
        return trueVersionId;
    }

    public void setTrueVersionId(String trueVersionId) {
        this.trueVersionId = trueVersionId;
    }
}
