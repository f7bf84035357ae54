/*
 * Int ids of three fraction resources, read as fractional values through Resources rather than
 * used as numbers directly.
 */
package com.garvarel.basic;

public final class R$fraction {
    public static final int anim_dialog_pivot_x = 2131230720;
    public static final int anim_pivot_center = 2131230721;
    public static final int anim_pivot_y = 2131230722;
}
