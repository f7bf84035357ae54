/*
 * Maps color names to int resource ids. Three entries share the color_tab_title prefix: a plain
 * one plus _normal and _selected variants.
 */
package com.garvarel.common;

public final class R$color {
    public static final int color_auth_confirm_protocol_highlight = 2131034198;
    public static final int color_gold_vip_operation_text = 2131034202;
    public static final int color_tab_title = 2131034208;
    public static final int color_tab_title_normal = 2131034209;
    public static final int color_tab_title_selected = 2131034210;
}
