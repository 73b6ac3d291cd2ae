/*
 * Holds one course category under a study pack: id, course name, author, resource count and play
 * count, all kept as strings.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 学习包下的课程分类
********************************************************************************** */
public class TopCourseCateBean {

    private String id;
    private String courseName;
    private String author;
    /**
     * Resource and play counts are strings, so code that sorts or adds them must parse them first
     * and handle null or non-numeric text.
     */
    private String resCount;
    private String playNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getResCount() {
        return resCount;
    }

    public void setResCount(String resCount) {
        this.resCount = resCount;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }
}
