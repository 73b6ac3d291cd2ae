/*
 * Holds a course's id, name, author, image and price with plain accessors. FreeCourseAdapter reads
 * the name, author and price, and treats a price of exactly 0 as free.
 */
package com.renvavel.slznz.bean;

/* *********************************************************************************
 * Description: 免费/名师课程
********************************************************************************** */
public class CourseBean {

    private String id;
    private String name;
    private String author;
    private String img;
    /**
     * Price is a double and defaults to 0 until set, so a bean whose price was never filled in
     * also shows as free.
     */
    private double price;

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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
