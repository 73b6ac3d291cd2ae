/*
 * Holds one live-lesson record: names, ids, keys, times, counters and a playback URL as Strings, a
 * liveStatus int, nested course and presenter objects, and a schedule list. Only accessors,
 * equality and a debug string are defined; nothing is parsed or validated. Identity rests on
 * course_id, so beans with the same course_id collapse into one entry in sets and maps even when
 * their id fields differ.
 */
package com.renvavel.slznz.bean;

import java.io.Serializable;
import java.util.ArrayList;

/* *********************************************************************************
 * Description: 直播bean
********************************************************************************** */
public class LiveBean implements Serializable {

    private String name;//课程名
    /**
     * Links this bean to a parent course by value only; nothing here looks the parent up.
     */
    private String parentId;//父课程Id
    /**
     * liveStatus is an int defaulting to 0, while status below is a separate String; this class
     * does not keep the two in step.
     */
    private int liveStatus;
    /**
     * Counters such as lotteryTotal, voteTotal, questionTotal, chatTotal, flowerTotal and the
     * pv/uv fields are kept as Strings, so callers must parse them before doing arithmetic and
     * must handle null or non-numeric text.
     */
    private String lotteryTotal;
    /**
     * user_key, admin_key and zhubo_key are separate String fields with no checks, and toString
     * prints all three, so logging a bean writes them out.
     */
    private String user_key;
    /**
     * Times such as live_stime, live_etime, start_time, end_time and add_time are Strings too; no
     * format is enforced here.
     */
    private String live_etime;
    private String pbUv;
    private String pbPv;
    /**
     * course_id drives equals and hashCode, unlike id further down. Changing it after the bean is
     * put in a HashSet or used as a HashMap key leaves the bean in the wrong bucket.
     */
    private String course_id;
    private String voteTotal;
    private String departmentID;
    private String live_stime;
    private String bid;
    private String liveUvPeak;
    private String clipid;
    private String admin_key;
    private String questionTotal;
    private String livePv;
    private String sid;
    private String chatTotal;
    private String partner_id;
    private String zhubo_key;
    private String status;
    private String course_name;
    private String liveUv;
    private String duration;
    /**
     * Stored as given; nothing here checks that it is present or well formed.
     */
    private String playbackUrl;
    private String end_time;
    private String start_time;
    private String flowerTotal;
    private String add_time;
    /**
     * lvCourse, mtZhubo, zhubo and the schedule list elements are nested objects; Java
     * serialization of this bean succeeds only if each non-null one is Serializable as well.
     */
    private LiveCourseCateBean lvCourse;//课程
    private LiveCourseZB mtZhubo;//主播实例
    private String id;//课程id
    private String playNum;
    private String resCount;
    /**
     * Declared as ArrayList rather than List. It stays null until set, and the getter returns the
     * stored list itself, so edits through it change this bean.
     */
    private ArrayList<LiveScheduleBean> liveScheduleList;
    /**
     * mtZhubo and zhubo are two independent LiveCourseZB fields with their own accessors; setting
     * one leaves the other untouched.
     */
    private LiveCourseZB zhubo;

    public ArrayList<LiveScheduleBean> getLiveScheduleList() {
        return liveScheduleList;
    }

    public void setLiveScheduleList(ArrayList<LiveScheduleBean> liveScheduleList) {
        this.liveScheduleList = liveScheduleList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Returns the raw int; this class defines no constants for its values, so their meanings live
     * with callers.
     */
    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLotteryTotal() {
        return lotteryTotal;
    }

    public void setLotteryTotal(String lotteryTotal) {
        this.lotteryTotal = lotteryTotal;
    }

    public String getUser_key() {
        return user_key;
    }

    public void setUser_key(String user_key) {
        this.user_key = user_key;
    }

    public String getLive_etime() {
        return live_etime;
    }

    public void setLive_etime(String live_etime) {
        this.live_etime = live_etime;
    }

    public String getPbUv() {
        return pbUv;
    }

    public void setPbUv(String pbUv) {
        this.pbUv = pbUv;
    }

    public String getPbPv() {
        return pbPv;
    }

    public void setPbPv(String pbPv) {
        this.pbPv = pbPv;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getVoteTotal() {
        return voteTotal;
    }

    public void setVoteTotal(String voteTotal) {
        this.voteTotal = voteTotal;
    }

    public String getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(String departmentID) {
        this.departmentID = departmentID;
    }

    public String getLive_stime() {
        return live_stime;
    }

    public void setLive_stime(String live_stime) {
        this.live_stime = live_stime;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getLiveUvPeak() {
        return liveUvPeak;
    }

    public void setLiveUvPeak(String liveUvPeak) {
        this.liveUvPeak = liveUvPeak;
    }

    public String getClipid() {
        return clipid;
    }

    public void setClipid(String clipid) {
        this.clipid = clipid;
    }

    public String getAdmin_key() {
        return admin_key;
    }

    public void setAdmin_key(String admin_key) {
        this.admin_key = admin_key;
    }

    public String getQuestionTotal() {
        return questionTotal;
    }

    public void setQuestionTotal(String questionTotal) {
        this.questionTotal = questionTotal;
    }

    public String getLivePv() {
        return livePv;
    }

    public void setLivePv(String livePv) {
        this.livePv = livePv;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getChatTotal() {
        return chatTotal;
    }

    public void setChatTotal(String chatTotal) {
        this.chatTotal = chatTotal;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public String getZhubo_key() {
        return zhubo_key;
    }

    public void setZhubo_key(String zhubo_key) {
        this.zhubo_key = zhubo_key;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getLiveUv() {
        return liveUv;
    }

    public void setLiveUv(String liveUv) {
        this.liveUv = liveUv;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getFlowerTotal() {
        return flowerTotal;
    }

    public void setFlowerTotal(String flowerTotal) {
        this.flowerTotal = flowerTotal;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Returns the stored object, not a copy, so changes to it show in this bean.
     */
    public LiveCourseCateBean getLvCourse() {
        return lvCourse;
    }

    public void setLvCourse(LiveCourseCateBean lvCourse) {
        this.lvCourse = lvCourse;
    }

    public LiveCourseZB getMtZhubo() {
        return mtZhubo;
    }

    public void setMtZhubo(LiveCourseZB mtZhubo) {
        this.mtZhubo = mtZhubo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlayNum() {
        return playNum;
    }

    public void setPlayNum(String playNum) {
        this.playNum = playNum;
    }

    public String getResCount() {
        return resCount;
    }

    public void setResCount(String resCount) {
        this.resCount = resCount;
    }

    public LiveCourseZB getZhubo() {
        return zhubo;
    }

    public void setZhubo(LiveCourseZB zhubo) {
        this.zhubo = zhubo;
    }

    /**
     * Class equality uses getClass, so a subclass instance is never equal to a plain LiveBean. For
     * example, beans with course_id "7" and ids "1" and "2" are equal, while a bean with course_id
     * "7" and one with a null course_id are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The cast cannot fail here, since the getClass check above has already matched the exact
        // class.
        LiveBean liveBean = (LiveBean) o;

        // Two beans without a course_id are equal.
        return course_id != null ? course_id.equals(liveBean.course_id) : liveBean.course_id == null;

    }

    /**
     * Matches equals by hashing course_id alone; a null course_id hashes to 0.
     */
    @Override
    public int hashCode() {
        return course_id != null ? course_id.hashCode() : 0;
    }

    /**
     * Lists every field except zhubo, so printing a bean shows mtZhubo but not zhubo; nested
     * objects and the list print through their own toString.
     */
    @Override
    public String toString() {
        return "LiveBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", parentId='" + parentId + '\'' +
                ", playNum='" + playNum + '\'' +
                ", resCount='" + resCount + '\'' +
                ", liveStatus=" + liveStatus +
                ", lotteryTotal='" + lotteryTotal + '\'' +
                ", user_key='" + user_key + '\'' +
                ", live_etime='" + live_etime + '\'' +
                ", pbUv='" + pbUv + '\'' +
                ", pbPv='" + pbPv + '\'' +
                ", course_id='" + course_id + '\'' +
                ", voteTotal='" + voteTotal + '\'' +
                ", departmentID='" + departmentID + '\'' +
                ", live_stime='" + live_stime + '\'' +
                ", bid='" + bid + '\'' +
                ", liveUvPeak='" + liveUvPeak + '\'' +
                ", clipid='" + clipid + '\'' +
                ", admin_key='" + admin_key + '\'' +
                ", questionTotal='" + questionTotal + '\'' +
                ", livePv='" + livePv + '\'' +
                ", sid='" + sid + '\'' +
                ", chatTotal='" + chatTotal + '\'' +
                ", partner_id='" + partner_id + '\'' +
                ", zhubo_key='" + zhubo_key + '\'' +
                ", status='" + status + '\'' +
                ", course_name='" + course_name + '\'' +
                ", liveUv='" + liveUv + '\'' +
                ", duration='" + duration + '\'' +
                ", playbackUrl='" + playbackUrl + '\'' +
                ", end_time='" + end_time + '\'' +
                ", start_time='" + start_time + '\'' +
                ", flowerTotal='" + flowerTotal + '\'' +
                ", add_time='" + add_time + '\'' +
                ", lvCourse=" + lvCourse +
                ", mtZhubo=" + mtZhubo +
                ", liveScheduleList=" + liveScheduleList +
                '}';
    }
}
