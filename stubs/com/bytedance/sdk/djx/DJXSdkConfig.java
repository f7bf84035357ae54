// Stand-in for the short-drama content SDK's config (com.bytedance.sdk.djx, a content host; not served by any registry).
package com.bytedance.sdk.djx;

public class DJXSdkConfig {
    private DJXSdkConfig() {
    }

    public static class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder imageCacheSize(int size) {
            return this;
        }

        public DJXSdkConfig build() {
            return new DJXSdkConfig();
        }
    }
}
