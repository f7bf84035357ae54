/*
 * Int IDs of five style and theme resources, all with the 0x7f13 prefix, for use wherever Android
 * expects a style reference.
 */
package com.brarotra.djmfzj;

public final class R$style {
  public static final int ActivityAnimation = 0x7f130000;
  public static final int LauncherActivityTheme = 0x7f130170;
  public static final int SettingItemStyle = 0x7f1301ab;
  public static final int Theme_BaseProject = 0x7f130281;
  public static final int WXEntryTheme = 0x7f130349;
}
