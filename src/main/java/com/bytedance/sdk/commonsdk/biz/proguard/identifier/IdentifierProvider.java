/*
 * Supplies identifiers through one shared instance, filling the inherited values map. loadIds
 * first pins OUID to an empty string and OUID_STATUS to FALSE when those types are blacklisted,
 * removing them from the caller's list in place. It then hands the shortened list to
 * DeviceIdCollector, so that collector never sees those two types.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.identifier;

import android.content.Context;

import com.bytedance.sdk.commonsdk.biz.proguard.core.CachedValue;
import com.bytedance.sdk.commonsdk.biz.proguard.core.IdConfig;
import com.bytedance.sdk.commonsdk.biz.proguard.provider.BaseIdProvider;

import java.util.List;

public class IdentifierProvider extends BaseIdProvider {

    public abstract static class Holder {
        public static final IdentifierProvider instance = new IdentifierProvider();
    }

    @Override
    public void loadIds(Context context, List blackTypes, boolean supportFilterRemote) {

        storeValue(blackTypes, "OUID", "");
        storeValue(blackTypes, "OUID_STATUS", "FALSE");
        DeviceIdCollector.Holder.instance.collect(context, blackTypes, supportFilterRemote);
    }

    // Stores a fixed value for a blacklisted type and removes the type from the list
    public final void storeValue(List blackTypes, String type, String defaultValue) {
        if (blackTypes.contains(type)) {
            // Expiry is now plus the type's configured duration, e.g. a duration of 60000 at time
            // 1000 expires at 61000.
            this.values.put(type, new CachedValue(defaultValue, System.currentTimeMillis() + IdConfig.getExpireDuration(type)));
            blackTypes.remove(type);
        }
    }
}
