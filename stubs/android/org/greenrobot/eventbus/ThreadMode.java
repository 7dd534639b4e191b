/* Stand-in for the tagged greenrobot EventBus's ThreadMode: the thread a subscriber method is called on. */
package org.greenrobot.eventbus;

public enum ThreadMode {
    /** Called on the main (UI) thread: directly when posted there, otherwise through a main-Looper Handler. */
    MainThread
}
