package cz.renvilin.wifianalyzer;

public final class BuildConfig {
    public static final String APPLICATION_ID = "cz.renvilin.wifianalyzer";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 906;
    public static final String VERSION_NAME = "9.06";
}
