/*
 * Stores a coach's students in the student table, with a locally generated row id kept apart from
 * the server studentId. Objects are filled through setters before they are written. remark, type,
 * deleted, targetWeight and remainCount have setters only, so their stored values come back only
 * through ORMLite's reflective reads. The only database operation here is removeAll, which empties
 * the whole table.
 */
package com.syritix.studentapp.db.entity;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.syritix.studentapp.db.DatabaseHelper;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;

/**
 * 教练的学员。id is the local row id; studentId holds the server id.
 */
@DatabaseTable(tableName = "student")
public class Student implements Serializable {

    /**
     * Generated on insert, so two objects with the same studentId become two rows; nothing in this
     * class deduplicates by studentId.
     */
    @DatabaseField(generatedId = true)
    private long id;            // 数据库id
    @DatabaseField
    private long studentId;     // 服务器学员id
    @DatabaseField
    private long userId;        // 学员的用户id
    @DatabaseField
    private String name;
    @DatabaseField
    private String phone;
    @DatabaseField
    private String remark;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private Date birthday;
    /**
     * weight, height and targetWeight are floats here, while User keeps height as an int in
     * centimetres.
     */
    @DatabaseField
    private float weight;
    @DatabaseField
    private float height;
    @DatabaseField
    private float targetWeight;
    /**
     * No query in this class filters on ownerId.
     */
    @DatabaseField
    private long ownerId;       // 所属教练id
    @DatabaseField
    private int type;
    @DatabaseField
    private int deleted;
    @DatabaseField
    private long finishCount;   // 已上课时
    @DatabaseField
    private long remainCount;   // 剩余课时

    public static void removeAll(Context context) {
        DatabaseHelper helper = DatabaseHelper.getHelper(context);
        try {
            Dao<Student, Long> dao = helper.getDao(Student.class);
            // A delete builder with no where clause removes every row in student, whatever the
            // owner. The helper and DAO are fetched again on each call, and a failure is only
            // printed.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public long getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(long finishCount) {
        this.finishCount = finishCount;
    }

    public void setRemainCount(long remainCount) {
        this.remainCount = remainCount;
    }
}
