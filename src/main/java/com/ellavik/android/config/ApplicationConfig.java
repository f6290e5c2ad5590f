/*
 * Holds the device's screen class and pixel size; the class uses the density and tablet names
 * defined here, with mdpi as the default.
 */
package com.ellavik.android.config;

public class ApplicationConfig {
	
	public static final String TABLET = "tablet";
	public static final String LDPI = "ldpi";
	public static final String MDPI = "mdpi" ;
	public static final String HDPI = "hdpi";
	public static final String XHDPI = "xhdpi";
	public static final String XXHDPI = "xxhdpi";
	
	public String type = MDPI;
	public int screenWidth;
	public int screenHeight;
	
	public ApplicationConfig(){}
	
}
