/* Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit): the base of the SDKs Fabric.with starts. */
package io.fabric.sdk.android;

public abstract class Kit {
}
