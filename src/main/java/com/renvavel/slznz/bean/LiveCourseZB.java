/*
 * Holds only a nickname string and is Serializable; MyCourseListAdapter shows this nickname as the
 * teacher, and a null nickname leaves that text empty.
 */
package com.renvavel.slznz.bean;

import java.io.Serializable;

/* *********************************************************************************
 * Description: 直播主播
********************************************************************************** */
public class LiveCourseZB implements Serializable {

    private String nickname;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
