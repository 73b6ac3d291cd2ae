/*
 * Holds one in-person class product: its id, name, area, price and purchase count, a teacher list,
 * and several time values stored as long. The teacher entries reuse
 * ClassDetailBean.TableTeacherListBean, so this bean and OnlineBean share one teacher shape. Every
 * accessor is a plain get or set with no checks.
 */
package com.renvavel.slznz.bean;

import java.util.List;

/* *********************************************************************************
 * Description: 线下面授班
********************************************************************************** */
public class OfflineBean {

    private String commodityId;
    private String commodityName;
    /**
     * endDate, kssj and jssj are long values that default to 0 until set; this class fixes no unit
     * for them.
     */
    private long endDate;
    private String areaName;
    /**
     * ysrs and buyCount are ints and default to 0 when the source leaves them out.
     */
    private int ysrs;
    private long kssj;
    private long jssj;
    private double price;
    private int buyCount;
    /**
     * The teacher list stays null until set, and the setter keeps the caller's list, so later
     * changes to that list show here too.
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

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getYsrs() {
        return ysrs;
    }

    public void setYsrs(int ysrs) {
        this.ysrs = ysrs;
    }

    public long getKssj() {
        return kssj;
    }

    public void setKssj(long kssj) {
        this.kssj = kssj;
    }

    public long getJssj() {
        return jssj;
    }

    public void setJssj(long jssj) {
        this.jssj = jssj;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public List<ClassDetailBean.TableTeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<ClassDetailBean.TableTeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }
}
