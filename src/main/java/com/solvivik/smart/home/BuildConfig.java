package com.solvivik.smart.home;

public final class BuildConfig {
}
