/*
 * Integer IDs of three color resources, passed to Android resource lookups such as getColor at
 * runtime.
 */
package com.brarotra.djmfzj;

public final class R$color {
  public static final int colorPrimary = 0x7f050046;
  public static final int color_tab_title_normal = 0x7f050061;
  public static final int color_tab_title_selected = 0x7f050062;
}
