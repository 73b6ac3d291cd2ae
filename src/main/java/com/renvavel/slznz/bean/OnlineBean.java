/*
 * Holds one online service product: its id, name, author, content text, purchase count, ysrs,
 * price and a teacher list typed as ClassDetailBean.TableTeacherListBean. It matches OfflineBean
 * in its id, name, price, counts and teacher list, but has no dates or area. Accessors are plain
 * gets and sets.
 */
package com.renvavel.slznz.bean;

import java.util.List;

/* *********************************************************************************
 * Description: 线上批改/预约服务
********************************************************************************** */
public class OnlineBean {

    private String commodityId;
    private String commodityName;
    private String commodityAuthor;
    private String commodityContent;
    private int buyCount;
    private int ysrs;
    /**
     * Price is a double that stays 0 until set, unlike OrderBean, which keeps its price as a
     * string.
     */
    private double price;
    /**
     * The teacher list is null until set, and the setter keeps the caller's list rather than a
     * copy.
     */
    private List<ClassDetailBean.TableTeacherListBean> teacherList;

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityAuthor() {
        return commodityAuthor;
    }

    public void setCommodityAuthor(String commodityAuthor) {
        this.commodityAuthor = commodityAuthor;
    }

    public String getCommodityContent() {
        return commodityContent;
    }

    public void setCommodityContent(String commodityContent) {
        this.commodityContent = commodityContent;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getYsrs() {
        return ysrs;
    }

    public void setYsrs(int ysrs) {
        this.ysrs = ysrs;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public List<ClassDetailBean.TableTeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<ClassDetailBean.TableTeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }
}
