/*
 * Answers whether device identifiers are available and looks them up by name, gated by static
 * flags set elsewhere. Nothing works until initialized is true. With useCache set, lookups go
 * through buildIdMap, which checks the config status and blacklist and then asks the shared
 * IdentifierProvider. Otherwise results come from IdStore.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.identifier;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.commonsdk.biz.proguard.core.IdConfig;
import com.bytedance.sdk.commonsdk.biz.proguard.core.IdStore;

import java.util.HashMap;
import java.util.List;

public abstract class IdHelper {

    public static Context appContext;
    public static boolean asyncEnabled;
    public static boolean initialized;
    public static boolean useCache;

    /**
     * With useCache set, support reduces to asyncEnabled; otherwise either IdStore flag suffices,
     * and an uninitialized IdStore is only logged, not treated as failure.
     */
    public static boolean isSupported() {
        if (!initialized) {
            Log.e("IDHelper", "1001");
            return false;
        }
        if (useCache) {
            return asyncEnabled;
        }
        if (!IdStore.initialized) {
            Log.e("IDHelper", "1001");
        }
        return IdStore.primarySupported || IdStore.secondarySupported;
    }

    public static String getId(int type, String name) {
        if (!initialized) {
            Log.e("IDHelper", "1001");
            return "";
        }
        HashMap<String, String> idMap;
        if (useCache) {
            // The useCache path requires asyncEnabled and a non-main thread, returning an empty
            // string instead of fetching.
            if (!checkNotMainThread()) {
                return "";
            }
            idMap = buildIdMap(type);
        } else {
            idMap = IdStore.getIds(type);
        }
        // Absent names yield an empty string rather than null.
        return (idMap.get(name) != null) ? idMap.get(name) : "";
    }

    public static HashMap<String, String> buildIdMap(int type) {
        int code = IdConfig.checkStatus(type);
        // 10000 is the success status
        if (code != 10000) {
            throw new RuntimeException(code + "");
        }
        List<String> blacklist = IdConfig.getBlackList(type);
        return IdentifierProvider.Holder.instance.fetchIds(appContext, blacklist);
    }

    public static boolean checkNotMainThread() {
        if (!asyncEnabled) {
            Log.e("IDHelper", "1002");
            return false;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Log.e("IDHelper", "1003");
            return false;
        }
        return true;
    }


}
