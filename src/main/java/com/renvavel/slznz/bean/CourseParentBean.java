/*
 * Describes one course package: its order, id, name, save path, progress, sizes, state and lesson
 * count, plus two state constants. It is Serializable, so it can be written with Java
 * serialization. Its identity is parentId alone, so collections treat two beans with the same
 * parentId as one package whatever their progress or state.
 */
package com.renvavel.slznz.bean;

import java.io.Serializable;

/* *********************************************************************************
 * Description: 课程包
********************************************************************************** */
public class CourseParentBean implements Serializable {
    /**下载中*/
    public static final int ParentDOWNLOADING = 0;
    /**下载成功*/
    public static final int ParentDOWNLOAD_SUCCESS = 1;
    /**课程排序*/
    private int parentOrder;
    /**课程ID*/
    private String parentId;
    /**课程父名字*/
    private String parentName;
    /**课程保存路径*/
    private String parentPath;
    /**当前下载进度*/
    private int parentProgress;
    /**总大小*/
    private String parentSize;
    /**当前已下载的课程大小*/
    private String parentDownSize;
    /**当前下载任务状态*/
    private int parentState;
    /**总节数*/
    private int parentSumCount;

    public int getParentOrder() {
        return parentOrder;
    }

    public void setParentOrder(int parentOrder) {
        this.parentOrder = parentOrder;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public int getParentProgress() {
        return parentProgress;
    }

    public void setParentProgress(int parentProgress) {
        this.parentProgress = parentProgress;
    }

    /**
     * Sizes are Strings and progress is an int; this class does no arithmetic between them, so any
     * progress calculation happens in callers.
     */
    public String getParentSize() {
        return parentSize;
    }

    public void setParentSize(String parentSize) {
        this.parentSize = parentSize;
    }

    public String getParentDownSize() {
        return parentDownSize;
    }

    public void setParentDownSize(String parentDownSize) {
        this.parentDownSize = parentDownSize;
    }

    /**
     * parentState starts at 0, which equals ParentDOWNLOADING, so a new bean counts as downloading
     * until ParentDOWNLOAD_SUCCESS is set.
     */
    public int getParentState() {
        return parentState;
    }

    public void setParentState(int parentState) {
        this.parentState = parentState;
    }

    public int getParentSumCount() {
        return parentSumCount;
    }

    public void setParentSumCount(int parentSumCount) {
        this.parentSumCount = parentSumCount;
    }

    /**
     * Prints every field, for logging.
     */
    @Override
    public String toString() {
        return "CourseParentBean{" +
                "parentOrder=" + parentOrder +
                ", parentId='" + parentId + '\'' +
                ", parentName='" + parentName + '\'' +
                ", parentPath='" + parentPath + '\'' +
                ", parentProgress=" + parentProgress +
                ", parentSize='" + parentSize + '\'' +
                ", parentDownSize='" + parentDownSize + '\'' +
                ", parentState=" + parentState +
                ", parentSumCount=" + parentSumCount +
                '}';
    }

    /**
     * Compares parentId only: two beans with parentId "42" are equal even if one has progress 10
     * and the other 100. parentId must be non-null on this bean before equals or hashCode is
     * called.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CourseParentBean that = (CourseParentBean) o;

        return parentId.equals(that.parentId);

    }

    /**
     * Hashes parentId alone to match equals, so a HashSet keeps one bean per parentId.
     */
    @Override
    public int hashCode() {
        return parentId.hashCode();
    }
}
