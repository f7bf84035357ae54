/*
 * Int ids of the basic package's shared string resources, resolved to text through Resources or a
 * view's setText. Each field is an id, not the text, so the wording can change per locale without
 * touching this code.
 */
package com.garvarel.basic;

public final class R$string {
    public static final int app_name = 2131886192;
    public static final int common_activity_rule = 2131886237;
    public static final int common_cancel = 2131886238;
    public static final int common_choose_file = 2131886239;
    public static final int common_confirm = 2131886240;
    public static final int common_got_it = 2131886241;
    public static final int common_known_it = 2131886242;
    public static final int common_loading = 2131886243;
    public static final int common_privacy_agreement = 2131886244;
    public static final int common_progress = 2131886245;
    public static final int common_rule = 2131886248;
    public static final int common_search = 2131886249;
    public static final int common_submit = 2131886250;
    /**
     * The long and short timer formats are separate resources with adjacent ids; the pattern text
     * of each lives in resources, not here.
     */
    public static final int common_timer_format_long = 2131886251;
    public static final int common_timer_format_short = 2131886252;
    public static final int common_tip = 2131886253;
    public static final int common_user_agreement = 2131886254;
    public static final int common_withdraw = 2131886255;
    /**
     * The three dokit_ strings take consecutive ids and stay separate from the icon_dokit_
     * drawables, which are a different resource type.
     */
    public static final int dokit_common_test = 2131886448;
    public static final int dokit_drama = 2131886449;
    public static final int dokit_withdraw = 2131886450;
    public static final int download_complete = 2131886451;
    public static final int download_start = 2131886457;
    public static final int network_busy = 2131886969;
    /**
     * The two permission_forward strings have adjacent ids but are distinct resources.
     */
    public static final int permission_forward_message = 2131887015;
    public static final int permission_forward_positive = 2131887016;
}
