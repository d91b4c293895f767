package com.calreza.HappyPooRevenge.android.free;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
