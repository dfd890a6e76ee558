package com.zennolio.h5.game;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.shuabao.ltcs.mfsj";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "gycq";
    public static final int VERSION_CODE = 143;
    public static final String VERSION_NAME = "1.4.3";
    public static final String FLAVOR_NAME = "";
}
