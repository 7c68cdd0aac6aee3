/*
 * matches tests the whole string, so spaces, a plus prefix or twelve digits fail, and null gives
 * false.
 */
package com.syritix.studentapp.utils;

/**
 * Phone number checks.
 */
public class PhoneUtils {

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
