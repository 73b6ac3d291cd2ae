/*
 * Wraps a single LiveBean under data; MyCourseListAdapter reads it with getData() and copes with a
 * null result.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 已报名的直播课，外层包装
********************************************************************************** */
public class FirstLiveBean {

    private LiveBean data;

    public LiveBean getData() {
        return data;
    }

    public void setData(LiveBean data) {
        this.data = data;
    }
}
