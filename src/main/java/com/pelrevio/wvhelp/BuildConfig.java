package com.pelrevio.wvhelp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
