package com.lorletra.honeysinghlatestsongs;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
