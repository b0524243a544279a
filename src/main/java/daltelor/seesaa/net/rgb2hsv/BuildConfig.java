package daltelor.seesaa.net.rgb2hsv;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
