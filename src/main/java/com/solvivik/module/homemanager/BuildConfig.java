package com.solvivik.module.homemanager;

public final class BuildConfig {
}
