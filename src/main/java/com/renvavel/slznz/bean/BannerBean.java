/*
 * Holds a banner item's image URL, ad type and target as strings with plain accessors. Nothing
 * validates them, and each stays null until its setter is called.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 首页广告/轮播图
********************************************************************************** */
public class BannerBean {

    private String imageUrl;
    private String adType;
    private String target;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
