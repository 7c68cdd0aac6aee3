package com.syritix.studentapp.db.entity;

import java.io.Serializable;

/**
 * 学员对一节课的评价 (part of CalendarCommentForm; no member is read).
 */
public class StudentComment implements Serializable {
}
