package com.solvivik.smart.module_tuya;

public final class BuildConfig {
}
