// Stand-in for the app server's short-drama endpoints (mapi/playlet/*, mapi/short/video/play_reward), over the
// small catalogue stubs/server/drama-catalogue.json; favourites, watch history and unlocked episodes are kept per account.
package com.brarotra.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Predicate;

final class DramaRoutes {
    /** Per-account drama state. */
    static final class State {
        /** Favourite drama ids, most recent first. */
        final LinkedHashSet<Long> favourites = new LinkedHashSet<>();
        /** Watched drama id -> last episode played, most recent first. */
        final LinkedHashMap<Long, Integer> history = new LinkedHashMap<>();
        /** Drama id -> the episodes played. */
        final Map<Long, Set<Integer>> watched = new LinkedHashMap<>();
        /** Drama id -> episodes unlocked (free ones included). */
        final Map<Long, Integer> unlocked = new LinkedHashMap<>();
    }

    private static final Map<AppServer.Account, State> STATES = Collections.synchronizedMap(new WeakHashMap<>());
    private static JsonObject catalogue;

    static void install(AppServer s) {
        s.route("mapi/playlet/category", (a, d) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement c : catalogue().getAsJsonArray("categories")) {
                list.add(Map.of("categoryName", c.getAsString()));
            }
            return list;
        });
        s.route("mapi/playlet/index_recommend_list", (a, d) -> vos(s, a, dramas(x -> x.get("recommend").getAsBoolean())));
        s.route("mapi/playlet/detail_list", (a, d) -> {
            String category = str(d, "categoryName");
            String keyword = str(d, "keyword");
            return page(d, vos(s, a, dramas(x -> (category.isEmpty() || category.equals(x.get("category").getAsString()))
                    && (keyword.isEmpty() || x.get("name").getAsString().contains(keyword)
                    || x.get("describe").getAsString().contains(keyword)))));
        });
        s.route("mapi/playlet/watch_record", (a, d) -> {
            State st = state(a);
            List<Long> ids;
            synchronized (st) {
                ids = new ArrayList<>("1".equals(str(d, "isCollect")) ? st.favourites : st.history.keySet());
            }
            List<JsonObject> list = new ArrayList<>();
            for (long id : ids) list.add(drama(id));
            return page(d, vos(s, a, list));
        });
        s.route("mapi/playlet/detail", (a, d) -> vo(s, a, drama(num(d, "playletId", 0))));
        s.route("mapi/playlet/collect", (a, d) -> {
            JsonObject x = drama(num(d, "playletId", 0));
            long id = x.get("id").getAsLong();
            State st = state(a);
            boolean collected;
            synchronized (st) {
                collected = !st.favourites.remove(id);
                if (collected) {
                    List<Long> rest = new ArrayList<>(st.favourites);
                    st.favourites.clear();
                    st.favourites.add(id);
                    st.favourites.addAll(rest);
                }
            }
            return Map.of("isCollect", collected ? 1 : 0, "playletHeat", x.get("heat").getAsFloat());
        });
        s.route("mapi/playlet/play", (a, d) -> {
            long id = drama(num(d, "playletId", 0)).get("id").getAsLong();
            int episode = (int) num(d, "playletEpisodeNum", 1);
            State st = state(a);
            synchronized (st) {
                boolean first = !st.history.containsKey(id);
                st.history.remove(id);
                List<Map.Entry<Long, Integer>> rest = new ArrayList<>(st.history.entrySet());
                st.history.clear();
                st.history.put(id, episode);
                for (Map.Entry<Long, Integer> e : rest) st.history.put(e.getKey(), e.getValue());
                st.watched.computeIfAbsent(id, k -> new LinkedHashSet<>()).add(episode);
                Map<String, Object> play = new LinkedHashMap<>();
                play.put("watchedEpisodeNum", st.watched.get(id).size());
                play.put("isAddPlayletNum", first ? 1 : 0);
                play.putAll(played(a));
                play.put("userLevel", a.userLevel);
                return play;
            }
        });
        s.route("mapi/short/video/play_reward", (a, d) -> {
            int gold = a.dailyShortVideoRewardFlag == 1 ? 100 : 0;
            a.gold += gold;
            return AppRoutes.rewardVo(a, gold, "");
        });
    }

    /**
     * Unlocks the next global-config-10 episodes of a drama for the account and returns the new unlocked
     * count: the remark of the rewarded video that unlocks (ad type UNLOCK_PLAYLET_MANUAL, remark = drama id).
     */
    static int unlock(AppServer s, AppServer.Account a, long playletId) {
        JsonObject x = drama(playletId);
        Object[] count = s.globalConfig.get(10);
        int step = count != null && count[0] != null ? (Integer) count[0] : 3;
        State st = state(a);
        synchronized (st) {
            int now = Math.min(unlocked(st, x) + step, x.get("episodes").getAsInt());
            st.unlocked.put(playletId, now);
            return now;
        }
    }

    /** From the account's play reports: the episodes played (watchEpisodeNum) and the dramas (playletNum). */
    static Map<String, Integer> played(AppServer.Account a) {
        State st = state(a);
        synchronized (st) {
            int total = 0;
            for (Set<Integer> w : st.watched.values()) total += w.size();
            return Map.of("watchEpisodeNum", total, "playletNum", st.history.size());
        }
    }

    private static Map<String, Object> page(JsonObject d, List<Map<String, Object>> all) {
        int page = (int) Math.max(1, pageField(d, "page", 1));
        int size = (int) Math.max(1, pageField(d, "pageSize", 10));
        int from = Math.min(all.size(), (page - 1) * size);
        Map<String, Object> paging = new LinkedHashMap<>();
        paging.put("currPage", page);
        paging.put("pageSize", size);
        paging.put("countSize", all.size());
        paging.put("totalPage", (all.size() + size - 1) / size);
        paging.put("list", all.subList(from, Math.min(all.size(), from + size)));
        return paging;
    }

    private static List<Map<String, Object>> vos(AppServer s, AppServer.Account a, List<JsonObject> dramas) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject x : dramas) list.add(vo(s, a, x));
        return list;
    }

    /** The PlayletDetailInfoVo of a drama as the account sees it. */
    private static Map<String, Object> vo(AppServer s, AppServer.Account a, JsonObject x) {
        long id = x.get("id").getAsLong();
        State st = state(a);
        Map<String, Object> vo = new LinkedHashMap<>();
        synchronized (st) {
            Set<Integer> watched = st.watched.getOrDefault(id, Set.of());
            vo.put("playletId", id);
            vo.put("playletName", x.get("name").getAsString());
            vo.put("playletImage", x.get("image").getAsString());
            vo.put("playletEpisodeNum", st.history.getOrDefault(id, 1));
            vo.put("unlockEpisodeNum", unlocked(st, x));
            vo.put("isCollect", st.favourites.contains(id) ? 1 : 0);
            vo.put("watchedEpisodeNum", watched.size());
            vo.put("watchedEpisodeIds", String.join(",", watched.stream().map(String::valueOf).toList()));
        }
        vo.put("totalEpisodeNum", x.get("episodes").getAsInt());
        vo.put("playletType", x.get("ended").getAsInt());
        vo.put("videoUrl", x.get("videoUrl").getAsString());
        vo.put("playletHeat", x.get("heat").getAsFloat());
        vo.put("playletCategoryName", x.get("category").getAsString());
        vo.put("playletDescribe", x.get("describe").getAsString());
        vo.put("label", x.get("label").isJsonNull() ? null : x.get("label").getAsString());
        vo.put("searchLabel", x.get("category").getAsString());
        return vo;
    }

    private static int unlocked(State st, JsonObject x) {
        return st.unlocked.getOrDefault(x.get("id").getAsLong(), x.get("free").getAsInt());
    }

    private static State state(AppServer.Account a) {
        synchronized (STATES) {
            return STATES.computeIfAbsent(a, k -> new State());
        }
    }

    private static List<JsonObject> dramas(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue().getAsJsonArray("dramas")) {
            if (filter.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject drama(long id) {
        List<JsonObject> found = dramas(x -> x.get("id").getAsLong() == id);
        if (found.isEmpty()) throw new AppServer.Refused(1, "no such playlet: " + id);
        return found.get(0);
    }

    private static synchronized JsonObject catalogue() {
        if (catalogue == null) {
            Path path = Paths.get("stubs/server/drama-catalogue.json");
            try {
                catalogue = JsonParser.parseString(Files.readString(path, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("drama catalogue not found at " + path.toAbsolutePath(), e);
            }
        }
        return catalogue;
    }

    /** A paging field from the data, or from its pageQueryReq. */
    private static long pageField(JsonObject d, String name, long def) {
        if (d.has(name)) return num(d, name, def);
        JsonElement req = d.get("pageQueryReq");
        return req != null && req.isJsonObject() ? num(req.getAsJsonObject(), name, def) : def;
    }

    private static long num(JsonObject d, String name, long def) {
        try {
            return d.has(name) && !d.get(name).isJsonNull() ? Long.parseLong(d.get(name).getAsString()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static String str(JsonObject d, String name) {
        return d.has(name) && !d.get(name).isJsonNull() ? d.get(name).getAsString() : "";
    }
}
