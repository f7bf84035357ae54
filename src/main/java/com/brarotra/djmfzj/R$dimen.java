/*
 * Integer IDs for three dimension resources, all sharing the 0x7f06 type prefix.
 */
package com.brarotra.djmfzj;

public final class R$dimen {
  public static final int tab_icon_offset_size = 0x7f060617;
  public static final int tab_title_text_size = 0x7f060618;
  public static final int tab_vertical_offset = 0x7f060619;
}
