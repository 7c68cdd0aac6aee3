/*
 * Delegates to DateUtils.age, which counts whole years up to the current date.
 */
package com.syritix.studentapp.utils;

import java.util.Date;

/**
 * Age of a student, in full years.
 */
public class AgeUtils {

    public static int getAge(Date birthday) {
        return DateUtils.age(birthday);
    }
}
