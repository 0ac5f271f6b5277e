package com.mc.merchants;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
