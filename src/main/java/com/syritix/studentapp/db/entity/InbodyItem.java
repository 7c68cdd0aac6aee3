/*
 * Holds one body-composition measurement record for a student, entered by a coach, as a plain
 * Serializable bean with a getter and setter per field. It carries no database annotations and no
 * logic of its own, so callers set and read every value directly and can pass the object whole
 * wherever Java serialization is used.
 */
package com.syritix.studentapp.db.entity;

import java.io.Serializable;

public class InbodyItem implements Serializable{
    private long id;
    private long studentId;//学生id
    private long userId;//教练id
    /**
     * Both dates are kept as strings exactly as supplied; this class neither parses nor checks
     * their format, so any comparison or sorting is up to the caller.
     */
    private String createDate;//创建时间
    private String recordDate;//录入时间

    /**
     * Measurements are primitive floats, so a value that was never set reads back as 0 and cannot
     * be told apart from a real zero reading.
     */
    private float weight;//体重
    private float waistGirth;//腰围
    private float hipline;//臀围
    /**
     * Unlike the other measurements, basal metabolism is a String, and it stays null until it is
     * set.
     */
    private String bmetabolism;//基础代谢

    private float chest;//胸围
    private float bodyFat;//身体脂肪
    private float shank;//小腿
    private float upHip;//上臀
    private float sMuscleWeight;//骨骼肌重量
    private float fatMass;//脂肪量
    private float thighs;

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getWaistGirth() {
        return waistGirth;
    }

    public void setWaistGirth(float waistGirth) {
        this.waistGirth = waistGirth;
    }

    public float getHipline() {
        return hipline;
    }

    public void setHipline(float hipline) {
        this.hipline = hipline;
    }

    public String getBmetabolism() {
        return bmetabolism;
    }

    public void setBmetabolism(String bmetabolism) {
        this.bmetabolism = bmetabolism;
    }

    public float getChest() {
        return chest;
    }

    public void setChest(float chest) {
        this.chest = chest;
    }

    public float getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(float bodyFat) {
        this.bodyFat = bodyFat;
    }

    public float getShank() {
        return shank;
    }

    public void setShank(float shank) {
        this.shank = shank;
    }

    public float getUpHip() {
        return upHip;
    }

    public void setUpHip(float upHip) {
        this.upHip = upHip;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The accessor names keep the field's lowercase s right after get and set, so bean-style tools
     * see the property as sMuscleWeight.
     */
    public float getsMuscleWeight() {
        return sMuscleWeight;
    }

    public void setsMuscleWeight(float sMuscleWeight) {
        this.sMuscleWeight = sMuscleWeight;
    }

    public long getStudentId() {
        return studentId;
    }

    public void setStudentId(long studentId) {
        this.studentId = studentId;
    }

    public float getThighs() {
        return thighs;
    }

    public void setThighs(float thighs) {
        this.thighs = thighs;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public float getFatMass() {
        return fatMass;
    }

    public void setFatMass(float fatMass) {
        this.fatMass = fatMass;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
