package com.torrotra.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.torrotra.android";
    public static final String BUILD_TYPE = "release";
    public static final int LIBRARY_VERSION_CODE = 2503;
    public static final String LIBRARY_VERSION_NAME = "62.0.0.2503";
    public static final boolean ENABLE_DEBUG_TOOLS = false;
    public static final boolean ENABLE_STRICT_MODE = false;
}
