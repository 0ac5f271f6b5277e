/*
 * Exposes the app's custom permission name as a compile-time string constant.
 */
package com.mc.merchants;

public final class Manifest { 
	public static final class permission {
		/**
		 * Qualified by the app package name.
		 */
		public static final String JPUSH_MESSAGE = "com.mc.merchants.permission.JPUSH_MESSAGE";
	}
}
