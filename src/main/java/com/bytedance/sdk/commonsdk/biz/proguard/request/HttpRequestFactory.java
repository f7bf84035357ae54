package com.bytedance.sdk.commonsdk.biz.proguard.request;

import com.misano.lib.httpktx.request.HttpRequest;
import com.misano.lib.httpktx.request.HttpRequestImpl;

public abstract class HttpRequestFactory {

    public static final HttpRequest createRequest(int maxRetryCount, boolean enableRetry) {
        return new HttpRequestImpl(maxRetryCount, enableRetry);
    }

    // Bit 1 of mask replaces the first argument with 1, bit 2 replaces the second with false.
    public static HttpRequest createRequestWithDefaults(int maxRetryCount, boolean enableRetry, int mask, Object unused) {
        // The last argument is never read. For example, mask 3 always yields createRequest(1,
        // false) whatever the inputs are.
        return createRequest((mask & 1) != 0 ? 1 : maxRetryCount, (mask & 2) != 0 ? false : enableRetry);
    }
}
