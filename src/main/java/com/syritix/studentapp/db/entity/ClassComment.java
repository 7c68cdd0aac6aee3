/*
 * Persists one coach comment on a lesson in class_comment, keyed by an id that either arrives
 * already set or is generated on insert. Photo URLs are kept as one comma-separated string, so
 * callers must join and split them.
 */
package com.syritix.studentapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 教练对一节课的评语。id is the server comment id when Gson fills it; a comment made on the
 * device (id 0) gets a generated one.
 */
@DatabaseTable(tableName = "class_comment")
public class ClassComment implements Serializable {

    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true)
    private long id;
    @DatabaseField
    private long calendarId;    // 日程id
    @DatabaseField
    private String comment;     // 评语
    @DatabaseField
    private String photos;      // 照片url, 逗号分隔
    @DatabaseField
    private float weight;       // 体重kg
    /**
     * The two scores have getters but no setters, so their values come only from reflective
     * filling such as ORMLite reading a row.
     */
    @DatabaseField
    private int spriteScore;
    @DatabaseField
    private int motionScore;

    public long getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getSpriteScore() {
        return spriteScore;
    }

    public int getMotionScore() {
        return motionScore;
    }
}
