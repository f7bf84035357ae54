/*
 * Maps each drawable name to the int ID that Android calls such as getDrawable or setImageResource
 * accept. Every value here starts with 0x7f07: the top byte 0x7f marks the app's own package, the
 * next byte is the type shared by all drawables, and the low 16 bits pick the entry. Values are
 * listed in ascending order and none repeats.
 */
package com.brarotra.djmfzj;

/**
 * Declared final and holding only static constants, so it cannot be subclassed and serves purely
 * as a namespace of numbers.
 */
public final class R$drawable {
  /**
   * These are compile-time constants, so javac copies each value into any class that reads it, and
   * a changed ID is seen only after those classes are recompiled.
   */
  public static final int bg_cursor_edit = 0x7f0700d8;
  public static final int bg_feedback_board = 0x7f0700d9;
  public static final int bg_feedback_contact_input = 0x7f0700da;
  public static final int bg_launcher = 0x7f0700dc;
  /**
   * IDs are not contiguous: bg_launcher is 0x7f0700dc and ic_launcher_background jumps to
   * 0x7f070239, so an ID cannot be derived from its neighbour by adding one.
   */
  public static final int ic_launcher_background = 0x7f070239;
  public static final int ic_launcher_foreground = 0x7f07023a;
  public static final int icon_feedback_img_add = 0x7f070281;
  public static final int icon_feedback_img_delete = 0x7f070282;
  public static final int icon_feedback_input_board = 0x7f070283;
  public static final int icon_friend_bubble = 0x7f070284;
  public static final int icon_friend_default_avatar = 0x7f070285;
  public static final int icon_friend_role = 0x7f070286;
  public static final int icon_global_message_board = 0x7f070287;
  public static final int icon_global_message_email = 0x7f070288;
  public static final int icon_global_message_gift = 0x7f070289;
  public static final int icon_invite_operation = 0x7f07029a;
  public static final int icon_invite_reward_available = 0x7f07029b;
  public static final int icon_launcher_auth_login = 0x7f07029c;
  public static final int icon_launcher_logo = 0x7f07029d;
  public static final int icon_launcher_logo_projection = 0x7f07029e;
  public static final int icon_launcher_re_login_board = 0x7f07029f;
  public static final int icon_launcher_title = 0x7f0702a0;
  public static final int icon_launcher_wx_auth = 0x7f0702a1;
  public static final int icon_mine_daily_welfare = 0x7f0702a3;
  public static final int icon_mine_feedback = 0x7f0702a4;
  public static final int icon_mine_help_center = 0x7f0702a5;
  public static final int icon_mine_info_board = 0x7f0702a7;
  public static final int icon_mine_my_favorite = 0x7f0702a8;
  public static final int icon_mine_setting = 0x7f0702a9;
  public static final int icon_mine_sign_in = 0x7f0702aa;
  public static final int icon_newbie_welfare_body = 0x7f0702ac;
  public static final int icon_newbie_welfare_bubble = 0x7f0702ad;
  public static final int icon_newbie_welfare_operation = 0x7f0702ae;
  public static final int icon_newbie_welfare_plus = 0x7f0702af;
  public static final int icon_newbie_welfare_red = 0x7f0702b0;
  public static final int icon_newbie_welfare_title = 0x7f0702b1;
  public static final int icon_newbie_welfare_vip = 0x7f0702b2;
  public static final int icon_share = 0x7f0702c1;
  public static final int icon_switch_off = 0x7f0702d5;
  public static final int icon_switch_on = 0x7f0702d6;
  /**
   * The normal and selected icons of each tab sit on adjacent IDs with the normal one first, e.g.
   * favorite at 0x7f0702d7 and 0x7f0702d8.
   */
  public static final int icon_tab_favorite_normal = 0x7f0702d7;
  public static final int icon_tab_favorite_selected = 0x7f0702d8;
  public static final int icon_tab_mine_normal = 0x7f0702d9;
  public static final int icon_tab_mine_selected = 0x7f0702da;
  public static final int icon_tab_short_video_normal = 0x7f0702db;
  public static final int icon_tab_short_video_selected = 0x7f0702dc;
  public static final int icon_tab_theatre_normal = 0x7f0702dd;
  public static final int icon_tab_theatre_selected = 0x7f0702de;
  public static final int icon_tab_withdraw_normal = 0x7f0702df;
  public static final int icon_tab_withdraw_selected = 0x7f0702e0;
  public static final int pic_invite_bg = 0x7f070548;
  public static final int pic_invite_process = 0x7f070549;
  /**
   * The selector_ IDs form their own consecutive run, 0x7f070558 to 0x7f07055d, apart from the
   * icon_tab_ IDs above.
   */
  public static final int selector_switch = 0x7f070558;
  public static final int selector_tab_favorite = 0x7f070559;
  public static final int selector_tab_mine = 0x7f07055a;
  public static final int selector_tab_theatre = 0x7f07055b;
  public static final int selector_tab_video = 0x7f07055c;
  public static final int selector_tab_withdraw = 0x7f07055d;
}
