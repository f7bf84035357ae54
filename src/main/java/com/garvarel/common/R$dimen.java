/*
 * Maps three tab dimension names to int ids for resource lookups.
 */
package com.garvarel.common;

public final class R$dimen {
    public static final int tab_icon_offset_size = 2131101207;
    public static final int tab_title_text_size = 2131101208;
    public static final int tab_vertical_offset = 2131101209;
}
