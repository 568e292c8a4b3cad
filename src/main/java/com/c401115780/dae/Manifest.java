/*
 * Permission name constants as plain strings: one platform permission and one permission scoped to
 * this package.
 */
package com.c401115780.dae;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL="android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String JPUSH_MESSAGE="com.c401115780.dae.permission.JPUSH_MESSAGE";
    }
}
