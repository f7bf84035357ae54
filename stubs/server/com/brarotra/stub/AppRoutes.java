// Part of the app-server stand-in (see AppServer): the endpoints that the app's own screens call
// beyond sign-in: teenager password, account cancellation, rewarded videos (newbie welfare and the
// gold-VIP count), feedback and picture upload. State is kept here, one State per account.
package com.brarotra.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppRoutes {
    /** Gold given for the newbie welfare video, and for any other rewarded video. */
    public static final int NEWBIE_WELFARE_GOLD = 1000;
    public static final int VIDEO_GOLD = 100;
    /** How long a gold-VIP membership lasts once its videos are watched. */
    public static final long GOLD_VIP_MILLIS = 24L * 60 * 60 * 1000;

    /** What the server keeps for one account beyond AppServer.Account. */
    public static final class State {
        /** Teenager-mode password; null while the mode is off. */
        public volatile String teenagerPassword;
        public volatile int goldMemberVideoNum;
        public volatile long goldMemberEndMillis;
        /** Each add_feedback: content, images, contactMethod. */
        public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();
        public final List<String> uploads = new CopyOnWriteArrayList<>();
        /** moduleKey of each watch_video call. */
        public final List<Integer> videos = new CopyOnWriteArrayList<>();
    }

    private static final Map<AppServer.Account, State> STATES = new ConcurrentHashMap<>();

    private AppRoutes() {
    }

    public static State state(AppServer.Account account) {
        return STATES.computeIfAbsent(account, a -> new State());
    }

    static void install(AppServer s) {
        // The user info also carries what is kept here: gold-VIP progress and the teenager mode.
        s.route("mapi/userinfo/get_user_info", (a, d) -> userInfo(a));
        s.route("mapi/addiction/set_password", (a, d) -> {
            state(a).teenagerPassword = str(d, "addictionPassword");
            return Map.of();
        });
        s.route("mapi/addiction/verify_password", (a, d) -> {
            State st = state(a);
            boolean correct = st.teenagerPassword != null && st.teenagerPassword.equals(str(d, "addictionPassword"));
            if (correct) st.teenagerPassword = null;
            return Map.of("passwordFlag", correct ? 1 : 0);
        });
        s.route("mapi/session/logout_account", (a, d) -> {
            a.isLogout = 1;
            a.isBindingWechatAccount = 0;
            a.wechatCode = null;
            return Map.of();
        });
        s.route("mapi/common/watch_video", (a, d) -> watchVideo(s, a, d));
        s.route("mapi/feedback/add_feedback", (a, d) -> {
            Map<String, String> feedback = new LinkedHashMap<>();
            feedback.put("content", str(d, "content"));
            feedback.put("images", str(d, "images"));
            feedback.put("contactMethod", str(d, "contactMethod"));
            state(a).feedbacks.add(feedback);
            return Map.of();
        });
        // Multipart: the body is not read, so each call stands for one uploaded set of pictures.
        s.route("mapi/file/upload", (a, d) -> {
            State st = state(a);
            String url = "http://127.0.0.1/upload/" + a.accountId + "/" + (st.uploads.size() + 1) + ".jpg";
            st.uploads.add(url);
            return url;
        });
    }

    /** Counts the video, pays its gold (newbie welfare once), and counts gold-VIP videos up to a membership. */
    private static Object watchVideo(AppServer s, AppServer.Account a, JsonObject d) {
        State st = state(a);
        int moduleKey = d.has("moduleKey") ? d.get("moduleKey").getAsInt() : 0;
        st.videos.add(moduleKey);
        a.totalVideoNum++;
        a.todayVideoNum++;
        int reward = VIDEO_GOLD;
        if (moduleKey == 3) { // NEW_WELFARE
            reward = a.newWelfareFlag == 0 ? NEWBIE_WELFARE_GOLD : 0;
            a.newWelfareFlag = 1;
        } else if (moduleKey == 1) { // GOLD_VIP_ACTIVE
            reward = 0;
            st.goldMemberVideoNum++;
            Object[] required = s.globalConfig.get(34);
            int needed = required != null && required[0] instanceof Integer ? (Integer) required[0] : 6;
            if (st.goldMemberVideoNum >= needed) {
                st.goldMemberEndMillis = System.currentTimeMillis() + GOLD_VIP_MILLIS;
            }
        }
        a.gold += reward;
        // An unlock video (UNLOCK_PLAYLET_MANUAL, remark = drama id) answers with the drama's new unlocked count.
        return rewardVo(a, reward, moduleKey == 6 ? String.valueOf(DramaRoutes.unlock(s, a, Long.parseLong(str(d, "remark"))))
                : str(d, "remark"));
    }

    /** The CommonRewardVo of a reward of [reward] gold (none listed when 0), with the account's counters. */
    static Map<String, Object> rewardVo(AppServer.Account a, int reward, String remark) {
        State st = state(a);
        List<Map<String, Object>> items = new ArrayList<>();
        if (reward > 0) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("rewardKey", "gold");
            item.put("rewardName", "gold");
            item.put("rewardNum", reward);
            item.put("rewardIcon", "");
            item.put("rewardMono", "");
            items.add(item);
        }
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("gold", a.gold);
        vo.put("rewardItemVos", items);
        vo.put("remark", remark);
        vo.put("totalVideoNum", a.totalVideoNum);
        vo.put("todayVideoNum", a.todayVideoNum);
        vo.put("dailyClockNum", 0);
        vo.put("userLevel", a.userLevel);
        vo.put("withdrawCheckFlag", 0);
        vo.put("dailyShortVideoRewardFlag", a.dailyShortVideoRewardFlag);
        vo.put("goldMemberVideoNum", st.goldMemberVideoNum);
        vo.put("goldMemberEndMillis", st.goldMemberEndMillis);
        return vo;
    }

    private static JsonObject userInfo(AppServer.Account a) {
        State st = state(a);
        JsonObject info = new Gson().toJsonTree(a).getAsJsonObject();
        info.addProperty("goldMemberVideoNum", st.goldMemberVideoNum);
        info.addProperty("goldMemberEndMillis", st.goldMemberEndMillis);
        info.addProperty("addictionFlag", st.teenagerPassword != null ? 1 : 0);
        DramaRoutes.played(a).forEach(info::addProperty);
        return info;
    }

    private static String str(JsonObject data, String name) {
        return data.has(name) && !data.get(name).isJsonNull() ? data.get(name).getAsString() : "";
    }
}
