/*
 * Plain data holder for one replay entry (name, author, icon and play URL), each a string set and
 * read through its own accessor pair with no checks, so any field may be null.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 录播回放条目
********************************************************************************** */
public class PlayItemBean {

    private String name;
    private String author;
    private String icon;
    private String playUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
