package com.solvivik.module.user;

public final class BuildConfig {
}
