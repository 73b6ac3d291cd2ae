/*
 * Holds one news item's title, link URL, icon and creation date, all as strings with plain
 * accessors.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 资讯
********************************************************************************** */
public class CourseInfoBean {

    private String title;
    /**
     * The URL is stored as given; no check is made here that it is well formed.
     */
    private String url;
    private String icon;
    /**
     * The creation date is kept as raw text, and nothing here parses or formats it.
     */
    private String createDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
