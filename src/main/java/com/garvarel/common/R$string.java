/*
 * Maps string names to int ids that getString and text setters take, so the text shown comes from
 * resources rather than from code. Ids follow the names in text order with gaps, such as app_name
 * at 2131886192 followed by common_reward_count_desc at 2131886246, so no id may be computed from
 * another.
 */
package com.garvarel.common;

public final class R$string {
    public static final int app_name = 2131886192;
    public static final int common_reward_count_desc = 2131886246;
    public static final int common_reward_skin_transform_to_coin = 2131886247;
    public static final int gold_vip_playlet_toast = 2131886549;
    public static final int gold_vip_progress_label = 2131886550;
    public static final int gold_vip_status_activated = 2131886551;
    public static final int gold_vip_status_inactive = 2131886552;
    public static final int gold_vip_timer_content = 2131886553;
    public static final int gold_vip_timer_subtitle = 2131886554;
    /**
     * Each _content and _desc entry has a _highlight partner with its own id. Code that uses both
     * texts has to load each one by its own constant.
     */
    public static final int gold_vip_tip_content = 2131886555;
    public static final int gold_vip_tip_content_highlight = 2131886556;
    public static final int gold_vip_tip_desc = 2131886557;
    public static final int gold_vip_tip_desc_highlight = 2131886558;
    public static final int gold_vip_tip_operation = 2131886559;
    public static final int gold_vip_video_ad_complete = 2131886560;
    public static final int invite_h5_url = 2131886735;
    /**
     * The launcher_protocol_ entries split into a main set and a warning_ set. Their two agreement
     * name entries are separate ids from protocol_privacy_agreement and protocol_user_agreement
     * further down.
     */
    public static final int launcher_protocol_content = 2131886774;
    public static final int launcher_protocol_operation_agree = 2131886775;
    public static final int launcher_protocol_operation_disagree = 2131886776;
    public static final int launcher_protocol_privacy_agreement_name = 2131886777;
    public static final int launcher_protocol_title = 2131886778;
    public static final int launcher_protocol_user_agreement_name = 2131886779;
    public static final int launcher_protocol_warning_content = 2131886780;
    public static final int launcher_protocol_warning_exit = 2131886781;
    public static final int launcher_protocol_warning_think = 2131886782;
    public static final int launcher_protocol_warning_title = 2131886783;
    /**
     * These three step strings have consecutive ids, 2131886971 to 2131886973, but their values
     * bear no arithmetic relation to the layout ids of the same step numbers. A step number
     * therefore cannot be mapped between the two tables by adding an offset.
     */
    public static final int newbie_guide_step_1 = 2131886971;
    public static final int newbie_guide_step_2 = 2131886972;
    public static final int newbie_guide_step_3 = 2131886973;
    public static final int protocol_privacy_agreement = 2131887029;
    public static final int protocol_user_agreement = 2131887030;
    public static final int qq_not_installed = 2131887032;
    public static final int reward_coin = 2131887047;
    public static final int share_method_qq = 2131887064;
    public static final int share_method_save_picture = 2131887065;
    public static final int share_method_wechat = 2131887066;
    public static final int share_save_successfully = 2131887067;
    public static final int share_title = 2131887068;
    public static final int version_upgrade_confirm = 2131887353;
    public static final int version_upgrade_title = 2131887354;
    /**
     * The six web_ssl_error_ entries from date_invalid to untrusted are separate ids, so code that
     * turns an SSL error kind into text must choose among them case by case.
     * web_ssl_error_warn_continue is a seventh, distinct entry.
     */
    public static final int web_ssl_error_date_invalid = 2131887372;
    public static final int web_ssl_error_expired = 2131887373;
    public static final int web_ssl_error_id_mismatch = 2131887374;
    public static final int web_ssl_error_invalid = 2131887375;
    public static final int web_ssl_error_not_yet_valid = 2131887376;
    public static final int web_ssl_error_untrusted = 2131887377;
    public static final int web_ssl_error_warn_continue = 2131887378;
    /**
     * From here to the end, the entries share one prefix and cover auth, bind, install and payment
     * results. They sort together, with ids from 2131887379 to 2131887395.
     */
    public static final int wechat_auth_bubble_tip = 2131887379;
    public static final int wechat_auth_desc_prefix = 2131887380;
    public static final int wechat_auth_desc_suffix = 2131887381;
    public static final int wechat_auth_login_cancel = 2131887382;
    public static final int wechat_auth_login_denied = 2131887383;
    public static final int wechat_auth_login_success = 2131887384;
    public static final int wechat_auth_operation = 2131887385;
    public static final int wechat_auth_protocol = 2131887386;
    public static final int wechat_auth_protocol_read_first = 2131887387;
    public static final int wechat_bind_status_bound = 2131887388;
    public static final int wechat_bind_status_unbound = 2131887389;
    public static final int wechat_bind_success = 2131887390;
    public static final int wechat_need_upgrade = 2131887391;
    public static final int wechat_not_installed = 2131887392;
    public static final int wechat_payment_cancel = 2131887393;
    public static final int wechat_payment_error = 2131887394;
    public static final int wechat_payment_success = 2131887395;
}
