package com.evnelia.sketch.effects;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
