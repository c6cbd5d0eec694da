/*
 * Holds the package name as a public static string that other code can read or change.
 */
package com.garretix.cooksoup;

public class SonAppContext {
	//当前应用的包名
	public static String packageName = "com.garretix.cooksoup";
}
