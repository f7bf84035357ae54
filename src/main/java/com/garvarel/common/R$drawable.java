/*
 * Maps each drawable name to an int id that Android resource calls such as setImageResource
 * accept. Ids ascend in the same order as the names compared as text, but they have gaps. For
 * example, bg_common_operation_positive_without_corners is 2131165399 and the next entry,
 * bg_gold_vip_tip_operation, is 2131165403. Code must therefore reach a drawable through its own
 * constant and never derive one id from another by adding an offset.
 */
package com.garvarel.common;

public final class R$drawable {
    /**
     * The name prefixes come in the same order as the ids: bg_ entries first, then icon_, then
     * pb_, pd_, pic_ and last selector_.
     */
    public static final int bg_common_dialog_body = 2131165394;
    public static final int bg_common_operation_negative = 2131165395;
    public static final int bg_common_operation_negative_without_corners = 2131165396;
    public static final int bg_common_operation_neutral_without_corners = 2131165397;
    public static final int bg_common_operation_positive = 2131165398;
    public static final int bg_common_operation_positive_without_corners = 2131165399;
    public static final int bg_gold_vip_tip_operation = 2131165403;
    public static final int bg_loading_board = 2131165405;
    public static final int icon_account_logout_operation = 2131165765;
    public static final int icon_arrow_right = 2131165766;
    public static final int icon_arrow_up = 2131165767;
    public static final int icon_auth_bg = 2131165768;
    public static final int icon_auth_operation = 2131165769;
    /**
     * The _normal and _selected entries are separate ids with no link between them here, so a view
     * that shows both looks must switch between the two constants itself.
     */
    public static final int icon_auth_selector_normal = 2131165770;
    public static final int icon_auth_selector_selected = 2131165771;
    public static final int icon_auth_tip_bubble = 2131165772;
    public static final int icon_auth_wx_payment = 2131165773;
    public static final int icon_auth_wx_white = 2131165774;
    public static final int icon_auto_ad_circle = 2131165775;
    public static final int icon_auto_ad_gift = 2131165776;
    public static final int icon_auto_ad_light = 2131165777;
    public static final int icon_auto_ad_progress = 2131165778;
    public static final int icon_auto_ad_progress_bg = 2131165779;
    public static final int icon_auto_ad_title = 2131165780;
    public static final int icon_back = 2131165781;
    public static final int icon_common_back = 2131165787;
    public static final int icon_common_close = 2131165788;
    public static final int icon_common_close_circle = 2131165789;
    /**
     * The large, middle and small coin images are three independent ids, so a caller that needs a
     * given size passes the matching constant rather than adjusting one id.
     */
    public static final int icon_common_coin_large = 2131165790;
    public static final int icon_common_coin_middle = 2131165791;
    public static final int icon_common_coin_small = 2131165792;
    public static final int icon_common_dialog_body = 2131165794;
    public static final int icon_common_dialog_body_large = 2131165795;
    public static final int icon_common_dialog_body_middle = 2131165796;
    public static final int icon_common_dialog_content = 2131165797;
    public static final int icon_common_dialog_tip = 2131165798;
    public static final int icon_common_dialog_title = 2131165799;
    public static final int icon_common_list_empty = 2131165800;
    public static final int icon_common_operation_blue_small = 2131165801;
    public static final int icon_common_operation_colorful = 2131165802;
    public static final int icon_common_operation_gray_small = 2131165803;
    public static final int icon_common_operation_purple_small = 2131165804;
    public static final int icon_common_operation_yellow_large = 2131165805;
    public static final int icon_common_operation_yellow_middle = 2131165806;
    public static final int icon_common_operation_yellow_small = 2131165807;
    public static final int icon_common_reward_board = 2131165808;
    public static final int icon_common_reward_border = 2131165809;
    public static final int icon_common_reward_title = 2131165810;
    public static final int icon_default_avatar = 2131165811;
    /**
     * The gold_vip entries start at 2131165839, well above icon_default_avatar at 2131165811. This
     * is another gap that rules out inferring an id from its neighbours.
     */
    public static final int icon_gold_vip_board = 2131165839;
    public static final int icon_gold_vip_crown = 2131165840;
    public static final int icon_gold_vip_inactive_tip = 2131165841;
    public static final int icon_gold_vip_operation_activated = 2131165842;
    public static final int icon_gold_vip_operation_inactive = 2131165843;
    public static final int icon_gold_vip_tip_icon = 2131165844;
    public static final int icon_gold_vip_tip_top = 2131165845;
    public static final int icon_guide_desc_board = 2131165846;
    public static final int icon_guide_role = 2131165847;
    public static final int icon_loading_ball = 2131165858;
    public static final int icon_share_qq = 2131165890;
    public static final int icon_share_save_picture = 2131165891;
    public static final int icon_share_wechat = 2131165892;
    /**
     * Names starting pb_ sort after every icon_ name, so pb_auto_ad_progress gets an id far from
     * the icon_auto_ad_ entries despite the shared auto_ad part.
     */
    public static final int pb_auto_ad_progress = 2131166523;
    public static final int pd_web_loading = 2131166528;
    public static final int pic_common_bg = 2131166534;
    public static final int pic_common_title_bg = 2131166535;
    /**
     * selector_ names sort last, so these five entries hold the highest ids in the table.
     */
    public static final int selector_auth_wx_selector = 2131166540;
    public static final int selector_common_operation = 2131166544;
    public static final int selector_common_operation_small = 2131166545;
    public static final int selector_common_operation_without_corners = 2131166546;
    public static final int selector_gold_vip_operation = 2131166548;
}
