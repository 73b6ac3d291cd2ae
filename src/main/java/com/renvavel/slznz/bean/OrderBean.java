/*
 * Holds one order's id, target name, status, pay type and price with plain accessors.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 订单
********************************************************************************** */
public class OrderBean {

    private String id;
    private String targetName;
    /**
     * Status is an int code that defaults to 0 until set; this class gives its values no meaning.
     */
    private int status;
    private String payType;
    /**
     * Price is kept as a string, so it must be parsed before any arithmetic.
     */
    private String price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
