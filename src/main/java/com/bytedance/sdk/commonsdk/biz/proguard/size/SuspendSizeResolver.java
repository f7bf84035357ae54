/*
 * Declares one method that resolves a size given an ActionCallback continuation and returns the
 * outcome as an Object.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.size;

public interface SuspendSizeResolver {
    Object awaitSize(com.bytedance.sdk.commonsdk.biz.proguard.continuation.ActionCallback paramContinuation);
}
