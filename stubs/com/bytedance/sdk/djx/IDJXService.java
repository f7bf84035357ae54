// Stand-in for the short-drama content SDK's content service (com.bytedance.sdk.djx; not served by any registry).
// Plain: the SDK's own drama list, answered on the main looper.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;

import java.util.List;

public interface IDJXService {
    /** Page [page] (from 1) of the SDK's dramas, [count] a page. */
    void requestAllDrama(int page, int count, IDJXCallback<List<DJXDrama>> callback);

    interface IDJXCallback<T> {
        void onSuccess(T data);

        void onError(DJXError error);
    }
}
