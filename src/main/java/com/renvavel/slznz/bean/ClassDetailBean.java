/*
 * Carries the details of one course commodity through plain getters and setters, with two nested
 * static row types for its teacher list and its schedule list. Nothing here computes or validates:
 * each accessor reads or writes one field. The list getters hand back the stored list itself, so
 * changes made through them show in this bean. TableTeacherListBean is also reused by
 * TeachMaterialBean for its teacher list.
 */
package com.renvavel.slznz.bean;

import java.util.List;

public class ClassDetailBean {

    private String area;
    private String areaName;
    /**
     * The field name starts with a capital letter while its accessors are getCourseId and
     * setCourseId, so renaming the field alone leaves the accessor names as they are, and the
     * reverse.
     */
    private String CourseId;
    private String commodityContent;
    private String commodityImg;
    private String commodityName;
    private String commodityType;
    private String kss;
    /**
     * kssj and jssj are primitive longs, so an unset value reads as 0, whereas endDate below is a
     * boxed Long and reads as null.
     */
    private long kssj;
    private long jssj;
    /**
     * Held as a String while price is a double; TeachMaterialBean keeps its preferentialPrice as a
     * double, so values moved between the two need an explicit conversion.
     */
    private String PreferentialPrice;
    private double price;
    private int renshu;
    /**
     * Boxed, so an absent value stays null; callers must check for null before unboxing
     * getEndDate() into a long, or Java throws NullPointerException.
     */
    private Long endDate;
    private String commodityAuthor;

    private String commodityId;

    /**
     * Defaults to false until a setter or mapper assigns it.
     */
    private boolean commodityBuy;
    /**
     * Both lists stay null until a setter assigns them; nothing here creates an empty list, so
     * code that iterates them must handle null.
     */
    private List<TableTeacherListBean> tableTeacherList;
    private List<TableScheduleBean> tableSchedule;


    public int getRenshu() {
        return renshu;
    }

    public void setRenshu(int renshu) {
        this.renshu = renshu;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public String getCommodityAuthor() {
        return commodityAuthor;
    }

    public void setCommodityAuthor(String commodityAuthor) {
        this.commodityAuthor = commodityAuthor;
    }

    public long getJssj() {
        return jssj;
    }

    public void setJssj(long jssj) {
        this.jssj = jssj;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getKss() {
        return kss;
    }

    public void setKss(String kss) {
        this.kss = kss;
    }

    public String getCommodityContent() {
        return commodityContent;
    }

    public void setCommodityContent(String commodityContent) {
        this.commodityContent = commodityContent;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public void setCommodityImg(String commodityImg) {
        this.commodityImg = commodityImg;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String CourseId) {
        this.CourseId = CourseId;
    }

    public long getKssj() {
        return kssj;
    }

    public void setKssj(long kssj) {
        this.kssj = kssj;
    }

    public String getPreferentialPrice() {
        return PreferentialPrice;
    }

    public void setPreferentialPrice(String PreferentialPrice) {
        this.PreferentialPrice = PreferentialPrice;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }


    public boolean isCommodityBuy() {
        return commodityBuy;
    }

    public void setCommodityBuy(boolean commodityBuy) {
        this.commodityBuy = commodityBuy;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from it changes
     * this bean.
     */
    public List<TableTeacherListBean> getTableTeacherList() {
        return tableTeacherList;
    }

    public void setTableTeacherList(List<TableTeacherListBean> tableTeacherList) {
        this.tableTeacherList = tableTeacherList;
    }

    public List<TableScheduleBean> getTableSchedule() {
        return tableSchedule;
    }

    public void setTableSchedule(List<TableScheduleBean> tableSchedule) {
        this.tableSchedule = tableSchedule;
    }

    /**
     * Static nested, so instances are created without an enclosing ClassDetailBean; its id is a
     * String while TableScheduleBean uses an int id.
     */
    public static class TableTeacherListBean {

        /**
         * Primitive long, so an unset value is 0.
         */
        private long createDate;

        private String id;

        private String name;

        /**
         * sort and teacherScore are ints and default to 0 when not supplied; this class applies no
         * ordering by sort.
         */
        private int sort;

        private String teacherDetails;

        private String teacherIcon;

        private String teacherPhone;

        private int teacherScore;

        private String teacherSynopsis;

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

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

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTeacherDetails() {
            return teacherDetails;
        }

        public void setTeacherDetails(String teacherDetails) {
            this.teacherDetails = teacherDetails;
        }

        public String getTeacherIcon() {
            return teacherIcon;
        }

        public void setTeacherIcon(String teacherIcon) {
            this.teacherIcon = teacherIcon;
        }

        public String getTeacherPhone() {
            return teacherPhone;
        }

        public void setTeacherPhone(String teacherPhone) {
            this.teacherPhone = teacherPhone;
        }

        public int getTeacherScore() {
            return teacherScore;
        }

        public void setTeacherScore(int teacherScore) {
            this.teacherScore = teacherScore;
        }

        public String getTeacherSynopsis() {
            return teacherSynopsis;
        }

        public void setTeacherSynopsis(String teacherSynopsis) {
            this.teacherSynopsis = teacherSynopsis;
        }

    }

    /**
     * One schedule row with its own commodityId and its own kssj and jssj longs, kept apart from
     * the outer bean's fields of the same names.
     */
    public static class TableScheduleBean {

        private String ckm;

        private String commodityId;

        /**
         * The int id defaults to 0 when not set, so an id of 0 cannot be told apart from a missing
         * one.
         */
        private int id;

        private long jssj;

        private long kssj;

        /**
         * No ordering by sort happens here; a caller that wants schedule order must sort the list
         * itself.
         */
        private int sort;

        private String teacherName;

        public String getCkm() {
            return ckm;
        }

        public void setCkm(String ckm) {
            this.ckm = ckm;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
        public long getJssj() {
            return jssj;
        }

        public void setJssj(long jssj) {
            this.jssj = jssj;
        }

        public long getKssj() {
            return kssj;
        }

        public void setKssj(long kssj) {
            this.kssj = kssj;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

    }


}
