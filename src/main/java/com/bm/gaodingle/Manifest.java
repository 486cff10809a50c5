/*
 * Declares the app's JPush message permission name as a string constant.
 */
package com.bm.gaodingle;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.bm.gaodingle.permission.JPUSH_MESSAGE";
    }
}
