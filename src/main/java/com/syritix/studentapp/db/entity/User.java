/*
 * Stores the signed-in user's profile in the user table, keyed by the server id rather than a
 * generated one. LoginActivity fills it with Gson from the login response, which needs the
 * response's field names and its "yyyy-MM-dd HH:mm:ss" dates to line up with these fields. It then
 * copies the response id into userId and passes the object to UserDao.
 */
package com.syritix.studentapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Date;

/**
 * 当前登录用户(表中只有一行)。id is the server user id, as Gson fills it from "id".
 */
@DatabaseTable(tableName = "user")
public class User implements Serializable {

    /**
     * id = true makes this a caller-supplied primary key. ORMLite never generates it, so an unset
     * id is stored as 0, and inserting a second object with the same id collides with the existing
     * row.
     */
    @DatabaseField(id = true)
    private long id;                // 服务器用户id
    /**
     * LoginActivity sets this from the same "id" value, so after login userId equals id.
     */
    @DatabaseField
    private long userId;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String avatar;          // 头像url
    @DatabaseField
    private String signature;       // 签名
    @DatabaseField
    private Date birthday;
    @DatabaseField
    private int gender;             // 0 男, 1 女
    @DatabaseField
    private int height;             // cm
    @DatabaseField
    private float targetWeight;     // kg
    @DatabaseField
    private String address;         // 健身房地址
    /**
     * gymId can be set but has no getter; it is read back only reflectively.
     */
    @DatabaseField
    private long gymId;
    @DatabaseField
    private String gymName;
    /**
     * level has a getter but no setter, so it holds only what Gson or ORMLite placed in it.
     */
    @DatabaseField
    private float level;            // 教练评分
    @DatabaseField
    private int skillType;          // 擅长项, 从1起, 0 未选
    @DatabaseField
    private String skillTypeName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getTargetWeight() {
        return targetWeight;
    }

    public void setTargetWeight(float targetWeight) {
        this.targetWeight = targetWeight;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setGymId(long gymId) {
        this.gymId = gymId;
    }

    public String getGymName() {
        return gymName;
    }

    public void setGymName(String gymName) {
        this.gymName = gymName;
    }

    public float getLevel() {
        return level;
    }

    public int getSkillType() {
        return skillType;
    }

    public void setSkillType(int skillType) {
        this.skillType = skillType;
    }

    public String getSkillTypeName() {
        return skillTypeName;
    }

    public void setSkillTypeName(String skillTypeName) {
        this.skillTypeName = skillTypeName;
    }
}
