// Stand-in for the short-drama content SDK's unlock listener (com.bytedance.sdk.djx; not served by any registry).
// Called on the main looper when the player reaches a locked episode; it stays stopped until the callback confirms.
package com.bytedance.sdk.djx;

public interface IDJXDramaUnlockListener {
    void unlockFlowStart(long dramaId, int index, UnlockCallback callback);

    interface UnlockCallback {
        /** Episodes 1..unlockedTo now play; the player resumes if the current one is among them. */
        void onConfirm(int unlockedTo);
    }
}
