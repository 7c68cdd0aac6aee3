/*
 * Persists a coach certificate in the identify table, with a locally generated row id kept apart
 * from the server identifyId. Callers fill it through the setters, and only the name can be read
 * back through a getter.
 */
package com.syritix.studentapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 教练证书
 */
@DatabaseTable(tableName = "identify")
public class Identify {

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long identifyId;    // 服务器证书id
    @DatabaseField
    private String identifyName;
    @DatabaseField
    private String path;        // 证书图片url

    public void setIdentifyId(long identifyId) {
        this.identifyId = identifyId;
    }

    public String getIdentifyName() {
        return identifyName;
    }

    public void setIdentifyName(String identifyName) {
        this.identifyName = identifyName;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
