/*
 * Menu entry (id and title) that Android can parcel, so it can be passed between screens; CREATOR
 * rebuilds it through the parcel constructor.
 */
package com.renvavel.slznz.bean;

import android.os.Parcel;
import android.os.Parcelable;

/* *********************************************************************************
 * Description: 首页菜单（年级/科目），随 "menu_list" 在界面间传递
********************************************************************************** */
public class TestMenuBean implements Parcelable {

    private String id;
    private String title;

    public TestMenuBean() {
    }

    /**
     * Must read id then title, the same order writeToParcel writes them; reordering either side
     * silently swaps the two values.
     */
    protected TestMenuBean(Parcel in) {
        id = in.readString();
        title = in.readString();
    }

    public static final Creator<TestMenuBean> CREATOR = new Creator<TestMenuBean>() {
        @Override
        public TestMenuBean createFromParcel(Parcel in) {
            return new TestMenuBean(in);
        }

        @Override
        public TestMenuBean[] newArray(int size) {
            return new TestMenuBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
    }
}
