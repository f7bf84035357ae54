/*
 * Int IDs for string resources, each of the form 0x7f12xxxx, which Android calls such as
 * Context.getString turn into text. The class holds no text itself; the ID indexes the app's
 * resource table, and one ID yields the text for the current locale. Values ascend down the list
 * and none repeats.
 */
package com.brarotra.djmfzj;

/**
 * Final and made only of static final ints, so javac inlines each value into any class that reads
 * it, and renumbering needs those classes rebuilt.
 */
public final class R$string {
  /**
   * The five numbered content strings take consecutive IDs 0x7f12001b to 0x7f12001f, so content_1
   * plus four gives content_5 for these values.
   */
  public static final int account_logout_content_1 = 0x7f12001b;
  public static final int account_logout_content_2 = 0x7f12001c;
  public static final int account_logout_content_3 = 0x7f12001d;
  public static final int account_logout_content_4 = 0x7f12001e;
  public static final int account_logout_content_5 = 0x7f12001f;
  public static final int account_logout_operation = 0x7f120020;
  public static final int account_logout_title = 0x7f120021;
  /**
   * ad_union_sdk_app_id and the placement_id_ entries below are ordinary string IDs; this class
   * holds only their numbers, not the text they resolve to.
   */
  public static final int ad_union_sdk_app_id = 0x7f120022;
  public static final int app_name = 0x7f120070;
  /**
   * The commitment_letter_ block runs 0x7f120091 to 0x7f12009c, the numbered content items first,
   * then the remaining names in sorted order.
   */
  public static final int commitment_letter_content_1 = 0x7f120091;
  public static final int commitment_letter_content_2 = 0x7f120092;
  public static final int commitment_letter_content_3 = 0x7f120093;
  public static final int commitment_letter_content_4 = 0x7f120094;
  public static final int commitment_letter_content_5 = 0x7f120095;
  public static final int commitment_letter_free_label = 0x7f120096;
  public static final int commitment_letter_highest_label = 0x7f120097;
  public static final int commitment_letter_lots_of_drama = 0x7f120098;
  public static final int commitment_letter_operation = 0x7f120099;
  public static final int commitment_letter_red = 0x7f12009a;
  public static final int commitment_letter_team = 0x7f12009b;
  public static final int commitment_letter_timer = 0x7f12009c;
  /**
   * exit_app_press_once_again stands alone at 0x7f1201b7 between the commitment_letter_ and
   * feedback_ blocks.
   */
  public static final int exit_app_press_once_again = 0x7f1201b7;
  /**
   * All feedback_ IDs sit in one run, 0x7f1201bd to 0x7f1201c9, with feedback_title last as it
   * sorts after feedback_submit_.
   */
  public static final int feedback_contact_label = 0x7f1201bd;
  public static final int feedback_contact_method = 0x7f1201be;
  public static final int feedback_custom_service_qq_label = 0x7f1201bf;
  public static final int feedback_input_hint = 0x7f1201c0;
  public static final int feedback_input_label = 0x7f1201c1;
  public static final int feedback_must_input_symbol = 0x7f1201c2;
  public static final int feedback_picture_label = 0x7f1201c3;
  public static final int feedback_read_storage_explain_allow = 0x7f1201c4;
  public static final int feedback_read_storage_explain_deny = 0x7f1201c5;
  public static final int feedback_read_storage_explain_message = 0x7f1201c6;
  public static final int feedback_submit_content_too_short = 0x7f1201c7;
  public static final int feedback_submit_success = 0x7f1201c8;
  public static final int feedback_title = 0x7f1201c9;
  public static final int friend_list_operation_available = 0x7f1201ca;
  public static final int friend_list_operation_received = 0x7f1201cb;
  public static final int friend_list_operation_todo = 0x7f1201cc;
  public static final int global_message_content = 0x7f1201cd;
  /**
   * The five home_navigation_ IDs are consecutive, 0x7f12027d to 0x7f120281, in sorted name order:
   * favorite, mine, theatre, video, withdraw.
   */
  public static final int home_navigation_favorite = 0x7f12027d;
  public static final int home_navigation_mine = 0x7f12027e;
  public static final int home_navigation_theatre = 0x7f12027f;
  public static final int home_navigation_video = 0x7f120280;
  public static final int home_navigation_withdraw = 0x7f120281;
  public static final int invite_friend_available_desc_middle = 0x7f120289;
  public static final int invite_friend_available_desc_prefix = 0x7f12028a;
  public static final int invite_friend_available_desc_suffix = 0x7f12028b;
  public static final int invite_friend_available_require_video_count = 0x7f12028c;
  public static final int invite_friend_desc = 0x7f12028d;
  public static final int invite_friend_operation = 0x7f12028e;
  public static final int invite_my_friend_label = 0x7f120290;
  /**
   * The two launcher_re_auth_login_ IDs are adjacent, 0x7f1202c0 for cancellation and 0x7f1202c1
   * for logout.
   */
  public static final int launcher_re_auth_login_cancellation = 0x7f1202c0;
  public static final int launcher_re_auth_login_logout = 0x7f1202c1;
  /**
   * The mine_ entries run from 0x7f12031f to 0x7f12032c without gaps, fourteen values in all.
   */
  public static final int mine_account_code = 0x7f12031f;
  public static final int mine_coin_count = 0x7f120320;
  public static final int mine_common_functions = 0x7f120321;
  public static final int mine_continuous_login = 0x7f120322;
  public static final int mine_function_daily_welfare = 0x7f120323;
  public static final int mine_function_feedback = 0x7f120324;
  public static final int mine_function_help_center = 0x7f120325;
  public static final int mine_function_history_label = 0x7f120326;
  public static final int mine_function_my_favorite = 0x7f120327;
  public static final int mine_level = 0x7f120328;
  public static final int mine_sign_in = 0x7f120329;
  public static final int mine_watch_drama_label = 0x7f12032a;
  public static final int mine_watch_episode_label = 0x7f12032b;
  public static final int mine_wx_unbound = 0x7f12032c;
  public static final int new_user_receive_operation = 0x7f12037a;
  /**
   * The placement_id_ entries fill the unbroken range 0x7f1203b0 to 0x7f1203b4.
   */
  public static final int placement_id_interstitial_ad = 0x7f1203b0;
  public static final int placement_id_native_ad = 0x7f1203b1;
  public static final int placement_id_reward_video_ad = 0x7f1203b2;
  public static final int placement_id_splash_ad = 0x7f1203b3;
  public static final int placement_id_super_red_ad = 0x7f1203b4;
  /**
   * The fourteen register_error_ IDs run without gaps from 0x7f1203b9 to 0x7f1203c6;
   * register_error_unknown, last by name, takes the top value.
   */
  public static final int register_error_account_duplicate = 0x7f1203b9;
  public static final int register_error_area_error = 0x7f1203ba;
  public static final int register_error_channel_not_found = 0x7f1203bb;
  public static final int register_error_cheat_warn = 0x7f1203bc;
  public static final int register_error_device_bound = 0x7f1203bd;
  public static final int register_error_device_id_error = 0x7f1203be;
  public static final int register_error_name_duplicate = 0x7f1203bf;
  public static final int register_error_name_empty = 0x7f1203c0;
  public static final int register_error_name_length = 0x7f1203c1;
  public static final int register_error_register_forbidden = 0x7f1203c2;
  public static final int register_error_register_quickly = 0x7f1203c3;
  public static final int register_error_service_error = 0x7f1203c4;
  public static final int register_error_sex_error = 0x7f1203c5;
  public static final int register_error_unknown = 0x7f1203c6;
  /**
   * The setting_ IDs are consecutive from 0x7f1203d0 to 0x7f1203d7, with setting_title before
   * setting_user_agreement in sorted order.
   */
  public static final int setting_account_logout = 0x7f1203d0;
  public static final int setting_icp_record = 0x7f1203d1;
  public static final int setting_log_out = 0x7f1203d2;
  public static final int setting_log_out_content = 0x7f1203d3;
  public static final int setting_privacy_agreement = 0x7f1203d4;
  public static final int setting_teenager_mode = 0x7f1203d5;
  public static final int setting_title = 0x7f1203d6;
  public static final int setting_user_agreement = 0x7f1203d7;
  /**
   * The user_info_ IDs are consecutive, 0x7f1204f4 to 0x7f1204f8, with user_info_title before
   * user_info_wechat_label.
   */
  public static final int user_info_avatar_label = 0x7f1204f4;
  public static final int user_info_code_label = 0x7f1204f5;
  public static final int user_info_nickname_label = 0x7f1204f6;
  public static final int user_info_title = 0x7f1204f7;
  public static final int user_info_wechat_label = 0x7f1204f8;
  /**
   * The video_ad_ strings close the class, 0x7f1204fb to 0x7f120509; the error_ entries lie
   * between the compliance and the load/play ones in both name and value order.
   */
  public static final int video_ad_compliance_confirm_content = 0x7f1204fb;
  public static final int video_ad_compliance_operation_cancel = 0x7f1204fc;
  public static final int video_ad_error_arg = 0x7f1204fd;
  public static final int video_ad_error_common = 0x7f1204fe;
  public static final int video_ad_error_configuration = 0x7f1204ff;
  public static final int video_ad_error_duration_short = 0x7f120500;
  public static final int video_ad_error_ecpm_high = 0x7f120501;
  public static final int video_ad_error_limited = 0x7f120502;
  public static final int video_ad_error_no_start_timestamp = 0x7f120503;
  public static final int video_ad_error_quickly = 0x7f120504;
  public static final int video_ad_error_sign = 0x7f120505;
  public static final int video_ad_error_timestamp = 0x7f120506;
  public static final int video_ad_error_unknown = 0x7f120507;
  public static final int video_ad_load_fail = 0x7f120508;
  public static final int video_ad_play_fail = 0x7f120509;
}
