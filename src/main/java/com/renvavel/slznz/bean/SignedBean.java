/*
 * Holds one day of the sign-in strip: its date text and whether that day is signed.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 签到条中的一天
********************************************************************************** */
public class SignedBean {

    /**
     * WodeFragment compares this with equals against TimeUtil.disDate output and the server's day
     * strings, so it must use that exact format.
     */
    private String date;
    private boolean signed;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }
}
