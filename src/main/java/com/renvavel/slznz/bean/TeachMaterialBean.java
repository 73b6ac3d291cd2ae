/*
 * Carries one teaching-material commodity and makes it Parcelable so it can be put into an Intent
 * or Bundle and rebuilt elsewhere. writeToParcel writes fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR is the entry point Android uses to call
 * that constructor. Accessors are plain field reads and writes, and the teacher list reuses
 * ClassDetailBean.TableTeacherListBean.
 */
package com.renvavel.slznz.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TeachMaterialBean implements Parcelable {

    private String area;
    private String commodityAuthor;
    private boolean commodityBuy;
    private String commodityContent;
    private String commodityId;
    private String commodityImg;
    private String commodityName;
    private String commodityPath;
    private String commodityType;
    private String courseId;
    private long createDate;
    /**
     * A double here, whereas ClassDetailBean keeps its preferential price as a String.
     */
    private double preferentialPrice;
    private double price;
    private int sort;
    private long updateDate;
    private String xsfwlx;
    /**
     * Stays null until setTableTeacherList is called; the getter returns the stored list itself.
     */
    private List<ClassDetailBean.TableTeacherListBean> tableTeacherList;

    public List<ClassDetailBean.TableTeacherListBean> getTableTeacherList() {
        return tableTeacherList;
    }

    public void setTableTeacherList(List<ClassDetailBean.TableTeacherListBean> tableTeacherList) {
        this.tableTeacherList = tableTeacherList;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCommodityAuthor() {
        return commodityAuthor;
    }

    public void setCommodityAuthor(String commodityAuthor) {
        this.commodityAuthor = commodityAuthor;
    }

    public boolean isCommodityBuy() {
        return commodityBuy;
    }

    public void setCommodityBuy(boolean commodityBuy) {
        this.commodityBuy = commodityBuy;
    }

    public String getCommodityContent() {
        return commodityContent;
    }

    public void setCommodityContent(String commodityContent) {
        this.commodityContent = commodityContent;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityImg() {
        return commodityImg;
    }

    public void setCommodityImg(String commodityImg) {
        this.commodityImg = commodityImg;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityPath() {
        return commodityPath;
    }

    public void setCommodityPath(String commodityPath) {
        this.commodityPath = commodityPath;
    }

    public String getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(String commodityType) {
        this.commodityType = commodityType;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public double getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(double preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getXsfwlx() {
        return xsfwlx;
    }

    public void setXsfwlx(String xsfwlx) {
        this.xsfwlx = xsfwlx;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the sixteen scalar fields in declaration order. Any field added, removed or reordered
     * here must change at the same position in the Parcel constructor, or every later read picks
     * up the wrong bytes and types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.area);
        dest.writeString(this.commodityAuthor);
        // The flag is written as a single byte, 1 for true and 0 for false, and read back by
        // comparing it with 0.
        dest.writeByte(this.commodityBuy ? (byte) 1 : (byte) 0);
        dest.writeString(this.commodityContent);
        dest.writeString(this.commodityId);
        dest.writeString(this.commodityImg);
        dest.writeString(this.commodityName);
        dest.writeString(this.commodityPath);
        dest.writeString(this.commodityType);
        dest.writeString(this.courseId);
        // Dates go out as raw longs and prices as raw doubles, so they round-trip exactly with no
        // formatting step.
        dest.writeLong(this.createDate);
        dest.writeDouble(this.preferentialPrice);
        dest.writeDouble(this.price);
        dest.writeInt(this.sort);
        dest.writeLong(this.updateDate);
        dest.writeString(this.xsfwlx);
    }


    /**
     * Public no-argument constructor for building a bean field by field through the setters; all
     * fields start at null, false or 0.
     */
    public TeachMaterialBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. For example, the eleventh value is
     * createDate as a long and the twelfth is preferentialPrice as a double; any nonzero byte for
     * commodityBuy becomes true.
     */
    protected TeachMaterialBean(Parcel in) {
        this.area = in.readString();
        this.commodityAuthor = in.readString();
        this.commodityBuy = in.readByte() != 0;
        this.commodityContent = in.readString();
        this.commodityId = in.readString();
        this.commodityImg = in.readString();
        this.commodityName = in.readString();
        this.commodityPath = in.readString();
        this.commodityType = in.readString();
        this.courseId = in.readString();
        this.createDate = in.readLong();
        this.preferentialPrice = in.readDouble();
        this.price = in.readDouble();
        this.sort = in.readInt();
        this.updateDate = in.readLong();
        this.xsfwlx = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this public static field to rebuild instances, so it
     * must keep this exact name.
     */
    public static final Creator<TeachMaterialBean> CREATOR = new Creator<TeachMaterialBean>() {
        @Override
        public TeachMaterialBean createFromParcel(Parcel source) {
            return new TeachMaterialBean(source);
        }

        @Override
        public TeachMaterialBean[] newArray(int size) {
            return new TeachMaterialBean[size];
        }
    };
}
