/*
 * Maps layout names to int ids that inflation calls take to build view trees. Each dialog_, item_,
 * layout_ and view_ name resolves to exactly one layout.
 */
package com.garvarel.common;

public final class R$layout {
    public static final int activity_web = 2131492915;
    public static final int dialog_common_rule = 2131492940;
    public static final int dialog_common_share = 2131492941;
    public static final int dialog_common_tip = 2131492942;
    public static final int dialog_gold_vip_tip = 2131492946;
    public static final int dialog_launcher_protocol = 2131492947;
    public static final int dialog_loading = 2131492948;
    public static final int dialog_trigger_auto_reward_ad = 2131492952;
    public static final int dialog_we_chat_auth_confirm = 2131492956;
    public static final int item_bottom_navigation = 2131493204;
    public static final int layout_common_list_empty = 2131493377;
    /**
     * The three newbie guide step layouts have consecutive ids, 2131493380 to 2131493382. Code
     * should still name each constant rather than add to the step 1 id.
     */
    public static final int layout_newbie_guide_step_1 = 2131493380;
    public static final int layout_newbie_guide_step_2 = 2131493381;
    public static final int layout_newbie_guide_step_3 = 2131493382;
    public static final int view_bottom_navigation = 2131493707;
    public static final int view_title_bar = 2131493712;
}
