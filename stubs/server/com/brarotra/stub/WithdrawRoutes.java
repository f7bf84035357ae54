// Stand-in for the app server's withdraw endpoints (mapi/withdraw/...) and the rule texts
// (mapi/common/get_rule). Keeps, per account: clock-ins, completed super reds, today's episodes,
// exchanges per tier and withdraw records; gold is the account's own. Clock-ins also count each
// DAILY_CLOCK video (AppRoutes' watch_video), super reds each packet SuperRedRoutes paid.
package com.brarotra.stub;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WithdrawRoutes {

    /** One withdraw tier: amounts in cents, gold 100000 to the yuan. */
    public static final class Tier {
        public final int id, withdrawAmount, requireGoldNum, requireTodayVideoNum, requireTodayPlayletNum,
                requireSuperRedNum, requireLevelNum, totalExchangeCount, dailyExchangeCount, isCheck;
        public final String withdrawLabel;

        Tier(int id, int withdrawAmount, int requireGoldNum, int requireTodayVideoNum, int requireTodayPlayletNum,
             int requireSuperRedNum, int requireLevelNum, int totalExchangeCount, int dailyExchangeCount,
             int isCheck, String withdrawLabel) {
            this.id = id;
            this.withdrawAmount = withdrawAmount;
            this.requireGoldNum = requireGoldNum;
            this.requireTodayVideoNum = requireTodayVideoNum;
            this.requireTodayPlayletNum = requireTodayPlayletNum;
            this.requireSuperRedNum = requireSuperRedNum;
            this.requireLevelNum = requireLevelNum;
            this.totalExchangeCount = totalExchangeCount;
            this.dailyExchangeCount = dailyExchangeCount;
            this.isCheck = isCheck;
            this.withdrawLabel = withdrawLabel;
        }
    }

    /**
     * The tiers, in order. Tier 9 needs no gold, so the app leaves it out; tier 4 goes to audit
     * (isCheck 1).
     */
    public static final List<Tier> TIERS = new CopyOnWriteArrayList<>(List.of(
            new Tier(1, 30, 30000, 0, 0, 0, 0, 1, 1, 0, "新人专享"),
            new Tier(2, 100, 100000, 3, 0, 0, 0, 10, 1, 0, null),
            new Tier(3, 500, 500000, 5, 10, 1, 3, 10, 1, 0, null),
            new Tier(4, 2000, 2000000, 5, 10, 1, 5, 10, 1, 1, null),
            new Tier(9, 10, 0, 0, 0, 0, 0, 1, 1, 0, null)));

    /** Rule texts by id (1 = withdraw rules). */
    public static final Map<Integer, String> RULES = new ConcurrentHashMap<>(Map.of(
            1, "<p>1. 金币满额即可提现，100000金币=1元。</p><p>2. 需按档位顺序提现，每档有次数限制。</p>"));

    /** What the server knows of one account's withdraw progress, beyond what other routes count. */
    public static final class State {
        public int requireClockNum = 3;
        public int completeClockNum;
        public int completeSuperRedNum;
        /** Today's episodes beyond the account's play reports (the stand-in's day is its run, as todayVideoNum's). */
        public int dailyWatchEpisodeNum;
        /** Tier id -> {all exchanges, today's exchanges}. */
        public final Map<Integer, int[]> exchanges = new ConcurrentHashMap<>();
        /** Newest first. */
        public final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
    }

    private static final Map<AppServer.Account, State> STATES = new ConcurrentHashMap<>();

    public static State state(AppServer.Account account) {
        return STATES.computeIfAbsent(account, a -> new State());
    }

    /** Clock-ins: this state's own plus one per DAILY_CLOCK video (moduleKey 4), at most the required number. */
    static int clockIns(AppServer.Account account) {
        State s = state(account);
        long videos = AppRoutes.state(account).videos.stream().filter(k -> k == 4).count();
        return (int) Math.min(s.requireClockNum, s.completeClockNum + videos);
    }

    static void install(AppServer server) {
        server.route("mapi/withdraw/tap_list", (a, d) -> config(a));
        server.route("mapi/withdraw/record", WithdrawRoutes::records);
        server.route("mapi/withdraw/normal", WithdrawRoutes::withdraw);
        server.route("mapi/common/get_rule", (a, d) -> Map.of("rule", RULES.getOrDefault(integer(d, "id", 0), "")));
    }

    private static Map<String, Object> config(AppServer.Account account) {
        State s = state(account);
        List<Map<String, Object>> taps = new ArrayList<>();
        for (Tier t : TIERS) {
            int[] done = s.exchanges.getOrDefault(t.id, new int[2]);
            Map<String, Object> tap = new LinkedHashMap<>();
            tap.put("id", t.id);
            tap.put("withdrawType", 1);
            tap.put("withdrawAmount", t.withdrawAmount);
            tap.put("requireGoldNum", t.requireGoldNum);
            tap.put("requireTodayVideoNum", t.requireTodayVideoNum);
            tap.put("requireTodayPlayletNum", t.requireTodayPlayletNum);
            tap.put("requireSuperRedNum", t.requireSuperRedNum);
            tap.put("requireLevelNum", t.requireLevelNum);
            tap.put("isCheck", t.isCheck);
            tap.put("totalExchangeCount", t.totalExchangeCount);
            tap.put("alreadyExchangeCount", done[0]);
            tap.put("dailyExchangeCount", t.dailyExchangeCount);
            tap.put("dailyAlreadyExchangeCount", done[1]);
            tap.put("withdrawLabel", t.withdrawLabel);
            tap.put("hardLowerSwitch", 0);
            tap.put("hardLowerFlag", 0);
            tap.put("requireHardLowerVideoNum", 0);
            taps.add(tap);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("requireClockNum", s.requireClockNum);
        config.put("completeClockNum", clockIns(account));
        config.put("completeSuperRedNum", s.completeSuperRedNum + SuperRedRoutes.state(account).completeSuperRedNum);
        config.put("dailyWatchEpisodeNum", s.dailyWatchEpisodeNum + DramaRoutes.played(account).get("watchEpisodeNum"));
        config.put("todayVideoNum", account.todayVideoNum);
        config.put("showClockFlag", 1);
        config.put("withdrawTapVos", taps);
        return config;
    }

    /** The app sends page and pageSize in pageQueryReq; read here from data, 1 and 20 when absent. */
    private static Object records(AppServer.Account account, JsonObject data) {
        JsonObject paging = data.has("pageQueryReq") ? data.getAsJsonObject("pageQueryReq") : data;
        int page = Math.max(1, integer(paging, "page", 1));
        int pageSize = Math.max(1, integer(paging, "pageSize", 20));
        List<Map<String, Object>> all = state(account).records;
        int from = Math.min((page - 1) * pageSize, all.size());
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("currPage", page);
        result.put("pageSize", pageSize);
        result.put("countSize", all.size());
        result.put("totalPage", (all.size() + pageSize - 1) / pageSize);
        result.put("list", new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size()))));
        return result;
    }

    /** Pays a tier out: checks gold and both caps, takes the gold, counts the exchange and records it. */
    private static Object withdraw(AppServer.Account account, JsonObject data) {
        int id = integer(data, "withdrawId", 0);
        Tier tier = TIERS.stream().filter(t -> t.id == id).findFirst()
                .orElseThrow(() -> new AppServer.Refused(1, "提现档位不存在"));
        State s = state(account);
        int[] done = s.exchanges.computeIfAbsent(id, k -> new int[2]);
        if (account.gold < tier.requireGoldNum) throw new AppServer.Refused(1, "金币不足");
        if (done[0] >= tier.totalExchangeCount || done[1] >= tier.dailyExchangeCount) {
            throw new AppServer.Refused(1, "今日提现次数已用完");
        }
        account.gold -= tier.requireGoldNum;
        done[0]++;
        done[1]++;
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("withdrawAmount", tier.withdrawAmount);
        record.put("withdrawName", tier.isCheck == 1 ? "提现审核中" : "提现到微信");
        s.records.add(0, record);

        Map<String, Object> reward = AppRoutes.rewardVo(account, 0, String.valueOf(tier.withdrawAmount));
        reward.put("dailyClockNum", clockIns(account));
        reward.put("withdrawCheckFlag", tier.isCheck);
        return reward;
    }

    private static int integer(JsonObject data, String name, int fallback) {
        try {
            return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsInt() : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private WithdrawRoutes() {
    }
}
