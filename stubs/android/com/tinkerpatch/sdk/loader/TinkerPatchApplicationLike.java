/* Stand-in for the TinkerPatch SDK's TinkerPatchApplicationLike. In the real SDK its instance is made
   by the patch loader's own Application class, which this build does not use, so there is none. */
package com.tinkerpatch.sdk.loader;

import com.tencent.tinker.loader.app.ApplicationLike;

public class TinkerPatchApplicationLike {
    private TinkerPatchApplicationLike() {
    }

    public static ApplicationLike getTinkerPatchApplicationLike() {
        return null;
    }
}
