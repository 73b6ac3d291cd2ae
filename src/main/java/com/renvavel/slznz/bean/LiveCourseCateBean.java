/*
 * Holds a live course's title and price, both as strings, and implements Serializable so it can go
 * through Java serialization.
 */
package com.renvavel.slznz.bean;

import java.io.Serializable;

/* *********************************************************************************
 * Description: 直播课程信息
********************************************************************************** */
public class LiveCourseCateBean implements Serializable {

    private String courseTitle;
    /**
     * The price is kept as text rather than as a number.
     */
    private String coursePrice;

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }
}
