/*
 * Maps the class_count table to a generated row id, a cid and a date; with no methods, only
 * ORMLite's reflective mapping reads or writes these fields.
 */
package com.syritix.studentapp.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * 课时统计
 */
@DatabaseTable(tableName = "class_count")
public class ClassCount {

    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private long cid;
    @DatabaseField
    private Date date;
}
