/*
 * Returns a FixedSizeResolver for the given Size, typed as a SuspendSizeResolver.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.size;

public abstract class SizeResolverFactory {
    public static final SuspendSizeResolver fromSize(final Size size) {
        return new FixedSizeResolver(size);
    }
}
