/*
 * Holds a membership card product's id, name and price with plain accessors; none of the values is
 * validated.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 会员卡商品
********************************************************************************** */
public class MemberCardInfoBean {

    private String commodityId;
    private String commodityName;
    /**
     * Price is a double that stays 0 until set; display code has to format it itself.
     */
    private double price;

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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
