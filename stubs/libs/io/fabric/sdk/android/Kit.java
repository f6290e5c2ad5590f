// Stand-in for Fabric (io.fabric.sdk.android, from Fabric's own repository, now gone): the kit
// type that Fabric.with accepts.
package io.fabric.sdk.android;

public abstract class Kit {
}
