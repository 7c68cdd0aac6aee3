/*
 * Declares OrmliteTest, a class with no fields or methods.
 */
package com.syritix.studentapp.db;

public class OrmliteTest {
}
