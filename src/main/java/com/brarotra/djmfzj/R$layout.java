/*
 * Int IDs of layout resources, each with the 0x7f0c prefix, of the kind setContentView and
 * LayoutInflater.inflate accept.
 */
package com.brarotra.djmfzj;

public final class R$layout {
  /**
   * Listed in ascending value order, which here matches sorted names: activity_ entries, then
   * dialog_, fragment_ and item_ ones.
   */
  public static final int activity_account_logout = 0x7f0c001c;
  public static final int activity_app_test = 0x7f0c001d;
  public static final int activity_feedback = 0x7f0c0021;
  public static final int activity_invite_friend = 0x7f0c0027;
  public static final int activity_launcher = 0x7f0c0028;
  public static final int activity_main = 0x7f0c0029;
  public static final int activity_my_friend_list = 0x7f0c002a;
  public static final int activity_setting = 0x7f0c002c;
  public static final int activity_user_info = 0x7f0c0032;
  public static final int dialog_newbie_welfare = 0x7f0c0055;
  public static final int dialog_version_upgrade = 0x7f0c0059;
  public static final int fragment_mine_tab = 0x7f0c009f;
  public static final int item_feedback_img = 0x7f0c0156;
  public static final int item_my_friend_list = 0x7f0c0158;
}
