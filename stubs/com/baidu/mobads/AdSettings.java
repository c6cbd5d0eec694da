// Stand-in for the ad SDK's settings: ignores the keywords.
package com.baidu.mobads;

public class AdSettings {
	public static void setKey(String[] keys) {
	}
}
