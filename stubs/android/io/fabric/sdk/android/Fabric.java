/* Stand-in for Fabric (io.fabric.sdk.android.Fabric), the crash-reporting SDK's starter. There is no
   reporting service here: with() keeps the kits it is given and starts nothing. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    /**
     * Only the first call counts, as in the real SDK.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(kits);
        }
        return singleton;
    }
}
