/* Stand-in for the TinkerPatch SDK (com.tinkerpatch.sdk.TinkerPatch), the hot-patch client. There is
   no patch server here: the settings are kept, and fetching patches does nothing. */
package com.tinkerpatch.sdk;

import com.tencent.tinker.loader.app.ApplicationLike;

public class TinkerPatch {
    private static TinkerPatch instance;

    private final ApplicationLike applicationLike;
    private boolean rollbackOnScreenOff;
    private boolean restartOnScreenOff;
    private int fetchIntervalHours;

    private TinkerPatch(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static synchronized TinkerPatch init(ApplicationLike applicationLike) {
        if (instance == null) {
            instance = new TinkerPatch(applicationLike);
        }
        return instance;
    }

    public static TinkerPatch with() {
        return instance;
    }

    /**
     * Returns the instance without touching any native-library path, whereas the real SDK's
     * reflectPatchLibrary makes the patch's native libraries load in place of the installed ones.
     */
    public TinkerPatch reflectPatchLibrary() {
        return this;
    }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean rollbackOnScreenOff) {
        this.rollbackOnScreenOff = rollbackOnScreenOff;
        return this;
    }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean restartOnScreenOff) {
        this.restartOnScreenOff = restartOnScreenOff;
        return this;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        this.fetchIntervalHours = hours;
        return this;
    }

    public void fetchPatchUpdateAndPollWithInterval() {
    }
}
