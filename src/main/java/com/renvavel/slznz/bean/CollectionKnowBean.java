/*
 * Plain data holder for one collected group, with getters and setters; count defaults to 0 and the
 * strings to null.
 */
package com.renvavel.slznz.bean;

/**
 * 我的收藏里的一组题（按知识点）：id 为知识点 id，count 为收藏的题数
 */
public class CollectionKnowBean {
    private String id;
    private String title;
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
