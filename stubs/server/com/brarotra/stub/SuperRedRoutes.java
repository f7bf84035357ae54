// Part of the app-server stand-in (see AppServer): the super red packet endpoints
// (mapi/packet/super_red_data, super_red_report, receive_super_red). Each account keeps one packet
// per superRedType, which moves video ad -> experience -> available -> complete.
package com.brarotra.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SuperRedRoutes {
    /** Stages as the app reads superRedSchedule (the ordinal of its SuperRedStage). */
    public static final int VIDEO_AD = 0, EXPERIENCE = 1, AVAILABLE = 2, COMPLETE = 3;
    /** Gold one packet gives. */
    public static final int REWARD_GOLD = 3000;

    /** What the server keeps for one account. */
    public static final class State {
        /** Stage of the packet of each superRedType. */
        public final Map<Integer, Integer> stages = new ConcurrentHashMap<>();
        /** Packets received, all types. */
        public volatile int completeSuperRedNum;
    }

    private static final Map<AppServer.Account, State> STATES = new ConcurrentHashMap<>();

    private SuperRedRoutes() {
    }

    public static State state(AppServer.Account account) {
        return STATES.computeIfAbsent(account, a -> new State());
    }

    static void install(AppServer s) {
        // A received packet is followed by a new one.
        s.route("mapi/packet/super_red_data", (a, d) -> {
            int type = type(d);
            int stage = state(a).stages.compute(type, (t, v) -> v == null || v == COMPLETE ? VIDEO_AD : v);
            Map<String, Object> vo = new LinkedHashMap<>();
            vo.put("superRedReward", REWARD_GOLD);
            vo.put("superRedSchedule", stage);
            vo.put("sceneType", String.valueOf(type));
            vo.put("remark", str(d, "remark"));
            return vo;
        });
        // The app reports a finished step: the download (video ad) and the experience.
        s.route("mapi/packet/super_red_report", (a, d) -> {
            state(a).stages.compute(type(d), (t, v) -> {
                int stage = v == null ? VIDEO_AD : v;
                if (stage != VIDEO_AD && stage != EXPERIENCE) throw new AppServer.Refused(1, "红包任务已完成");
                return stage + 1;
            });
            return Map.of();
        });
        s.route("mapi/packet/receive_super_red", (a, d) -> {
            State st = state(a);
            st.stages.compute(type(d), (t, v) -> {
                if (v == null || v != AVAILABLE) throw new AppServer.Refused(1, "红包还不能领取");
                return COMPLETE;
            });
            st.completeSuperRedNum++;
            a.gold += REWARD_GOLD;
            return AppRoutes.rewardVo(a, REWARD_GOLD, str(d, "remark"));
        });
    }

    private static int type(JsonObject d) {
        return d.has("superRedType") ? d.get("superRedType").getAsInt() : 0;
    }

    private static String str(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : "";
    }
}
