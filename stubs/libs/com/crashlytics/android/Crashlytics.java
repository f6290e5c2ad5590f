// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics, from Fabric's own repository,
// now gone): a kit that accepts logged exceptions and reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

	public static void logException(Throwable throwable) {
	}
}
