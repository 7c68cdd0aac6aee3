/*
 * Plain holder, not an ORMLite table, for one album day: a date string, a weekday label and that
 * day's photo URLs, all stored and returned unchanged.
 */
package com.syritix.studentapp.db.entity;

/**
 * 相册记录中的一天: 日期 "yyyy-MM-dd", 星期, 照片url。
 */
public class Photo {

    private String createTime;
    private String weeks;
    private String[] photos;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWeeks() {
        return weeks;
    }

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String[] getPhotos() {
        return photos;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }
}
