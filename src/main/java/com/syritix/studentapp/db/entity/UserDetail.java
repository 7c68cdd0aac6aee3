package com.syritix.studentapp.db.entity;

import java.io.Serializable;

/**
 * 课程表单中的用户详情 (part of CalendarCommentForm; no member is read).
 */
public class UserDetail implements Serializable {
}
