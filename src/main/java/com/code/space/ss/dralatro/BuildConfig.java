package com.code.space.ss.dralatro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.code.space.ss.dralatro";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "QQ";
    public static final int VERSION_CODE = 331;
    public static final String VERSION_NAME = "3.3.1";
}
