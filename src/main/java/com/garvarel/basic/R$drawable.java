/*
 * Int ids of four drawable resources in the basic package; each is a lookup id, not the image
 * itself.
 */
package com.garvarel.basic;

public final class R$drawable {
    public static final int icon_common_debug = 2131165793;
    public static final int icon_dokit_drama = 2131165812;
    public static final int icon_dokit_withdraw = 2131165813;
    public static final int icon_img_placeholder = 2131165849;
}
