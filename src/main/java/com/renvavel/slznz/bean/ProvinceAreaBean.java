/*
 * Holds one province or area as an id and display name, both strings with no validation, so either
 * may be null until set.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 省份地区
********************************************************************************** */
public class ProvinceAreaBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
