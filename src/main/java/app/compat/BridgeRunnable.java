/*
 * Runnable that DeviceBridge posts to the UI thread. Kind 0 finishes the bridge's activity; any
 * other kind casts the activity to MainActivity and calls its clearCacheAndReload.
 */
package app.compat;

import ai.crowdpics.tv.MainActivity;

public final class BridgeRunnable implements Runnable {
    public final int kind;
    public final DeviceBridge bridge;

    public BridgeRunnable(DeviceBridge deviceBridge, int kind) {
        this.kind = kind;
        this.bridge = deviceBridge;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.bridge.activity.finish();
                return;
            default:
                ((MainActivity) this.bridge.activity).clearCacheAndReload();
                return;
        }
    }
}
