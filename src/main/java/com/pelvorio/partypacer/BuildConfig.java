package com.pelvorio.partypacer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
