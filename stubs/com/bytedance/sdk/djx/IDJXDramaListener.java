// Stand-in for the short-drama content SDK's player listener (com.bytedance.sdk.djx; not served by any registry).
// Each map holds "drama_id" (Long) and "index" (Integer, the 1-based episode). Called on the main looper.
package com.bytedance.sdk.djx;

import java.util.Map;

public abstract class IDJXDramaListener {
    /** The player moved to episode index (1-based). */
    public void onDJXPageChange(int index, Map<String, Object> map) {
    }

    public void onDJXVideoPlay(Map<String, Object> map) {
    }

    public void onDJXVideoPause(Map<String, Object> map) {
    }
}
