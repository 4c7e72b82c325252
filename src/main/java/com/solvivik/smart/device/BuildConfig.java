package com.solvivik.smart.device;

public final class BuildConfig {}
