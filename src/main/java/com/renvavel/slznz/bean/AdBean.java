/*
 * Holds an ad's image URL and target with plain getters and setters and no checks; both fields
 * stay null until set.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 广告
********************************************************************************** */
public class AdBean {

    private String imageUrl;
    private String target;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
