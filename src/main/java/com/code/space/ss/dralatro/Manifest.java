/*
 * Declares the app's custom permission name for receiving push messages as a constant.
 */
package com.code.space.ss.dralatro;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String MIPUSH_RECEIVE="com.code.space.ss.dralatro.permission.MIPUSH_RECEIVE";
    }
}
