package com.ixnomex.magnemaze.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
