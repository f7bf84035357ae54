// Stand-in for the short-video content SDK's privacy controller (com.bytedance.sdk.dp; not served by any registry).
package com.bytedance.sdk.dp;

public abstract class IDPPrivacyController {
    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        return null;
    }
}
