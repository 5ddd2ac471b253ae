package com.pelmetra;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
