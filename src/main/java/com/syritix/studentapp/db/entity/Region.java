/*
 * Plain holder, not an ORMLite table, pairing a region's numeric id with its display name;
 * CityAdapter shows the name in each list row.
 */
package com.syritix.studentapp.db.entity;

/**
 * 省市区, a row of the region table in region.db.
 */
public class Region {

    private int regionId;
    private String regionName;

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
