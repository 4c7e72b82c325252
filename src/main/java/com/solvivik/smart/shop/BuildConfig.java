package com.solvivik.smart.shop;

public final class BuildConfig {}
