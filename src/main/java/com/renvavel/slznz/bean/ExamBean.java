/*
 * Holds a past exam paper's id, knowledge code, title and question count. It also holds a parent
 * of the same type, so entries can form a tree.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 历年真题
********************************************************************************** */
public class ExamBean {

    private String id;
    private String knowledgeCode;
    private String title;
    /**
     * The question count defaults to 0 until set.
     */
    private int totalQuestion;
    /**
     * A null parent marks a top-level entry, so walking up through getParent() stops at the first
     * null.
     */
    private ExamBean parent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKnowledgeCode() {
        return knowledgeCode;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        this.knowledgeCode = knowledgeCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public ExamBean getParent() {
        return parent;
    }

    public void setParent(ExamBean parent) {
        this.parent = parent;
    }
}
