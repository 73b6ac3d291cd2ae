/*
 * Holds one schedule entry's title, start time and end time as strings with plain accessors, and
 * is Serializable.
 */
package com.renvavel.slznz.bean;

import java.io.Serializable;

/* *********************************************************************************
 * Description: 直播课表
********************************************************************************** */
public class LiveScheduleBean implements Serializable {

    private String title;
    /**
     * Start and end times are raw text; nothing here parses them or checks that the start comes
     * before the end.
     */
    private String startTime;
    private String endTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
