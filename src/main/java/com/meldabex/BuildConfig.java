package com.meldabex;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
