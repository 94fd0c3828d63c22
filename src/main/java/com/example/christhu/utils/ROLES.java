/*
 * Holds role name strings as constants in an enum that has no values.
 */
package com.example.christhu.utils;

public enum  ROLES {
    ;
    public static final String ADMIN = "admin";
    public static final String VOLUNTEER = "Volunteer";
    public static final String DONAR = "donar";
}
