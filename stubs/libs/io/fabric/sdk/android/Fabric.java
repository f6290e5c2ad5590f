// Stand-in for Fabric (io.fabric.sdk.android, from Fabric's own repository, now gone): Fabric.with
// accepts the kits and starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

	public static void with(Context context, Kit... kits) {
	}
}
