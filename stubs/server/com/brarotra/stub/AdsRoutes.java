// Part of the app-server stand-in (see AppServer): the ad gateway's action log with the placement and scene
// of each action, beside AppServer.adLogs (which keeps the action codes only). The gateway keeps one log.
package com.brarotra.stub;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdsRoutes {
    /** "placementId operateCode scenes" of each api/v2/uploadAdvertLog, in order. */
    public static final List<String> AD_ACTIONS = new CopyOnWriteArrayList<>();

    private AdsRoutes() {
    }

    static void install(AppServer s) {
        s.route("api/v2/uploadAdvertLog", (a, d) -> {
            s.adLogs.add(str(d, "operateCode"));
            AD_ACTIONS.add(str(d, "placementId") + " " + str(d, "operateCode") + " " + str(d, "scenes"));
            return Map.of();
        });
    }

    private static String str(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : "";
    }
}
