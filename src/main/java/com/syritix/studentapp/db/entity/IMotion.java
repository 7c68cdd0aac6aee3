package com.syritix.studentapp.db.entity;

/**
 * Read-only view of a motion's stored fields, implemented by ClassMotion and CustomMotion.
 */
public interface IMotion {

    public long getId();

    public long getMotionId();

    public long getUserId();

    public int getTrainType();

    public int getEquipmentType();

    public String getName();

    public int getValueType();

    public int getValueStep();

    public int getDefaultValue();

    public int getDefaultTimes();

    public int getType();

    public long getPartId();
}
