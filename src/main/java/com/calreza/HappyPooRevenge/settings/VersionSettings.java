package com.calreza.HappyPooRevenge.settings;

/**
 * Compile-time constants get inlined into the classes that use them, so rebuild those classes
 * after changing any value.
 */
public class VersionSettings {
	//modify for paid or free
	public static final int IS_FREE = 1; //1=free everything else = paid
	public static final int MORE_GAMES = 1; //1 = show more games , 0 = full version
	public static final int IAP = 0; //inapp purchase, 1 = enable, 0 = turn off
	public static final String MOREGAMESURL = "http://market.android.com/search?q=pub:Example+Studio";
	public static final int INTERSTITIALS = 0; //generic tags
	public static final int adColonyVideos = 0; //ad colony videos ad network
}
