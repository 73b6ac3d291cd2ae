/*
 * Holds one video resource with plain getters and setters: its id, name, owning course name,
 * presenter, file path and play count, each stored as a string.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 课程资源（视频）
********************************************************************************** */
public class CourseResBean {

    private String id;
    private String name;
    /** Name of the course the resource belongs to. */
    private String cateName;
    private String presenter;
    /**
     * The file path is stored exactly as given; nothing here checks or resolves it.
     */
    private String filePath;
    /**
     * The play count is a string, not a number, so sorting by it or adding to it needs parsing
     * first.
     */
    private String playNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getPresenter() {
        return presenter;
    }

    public void setPresenter(String presenter) {
        this.presenter = presenter;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }
}
