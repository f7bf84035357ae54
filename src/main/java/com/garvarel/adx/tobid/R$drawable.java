/*
 * Int ids of three drawable resources in the tobid package, resolved to images through the Android
 * resource system.
 */
package com.garvarel.adx.tobid;

public final class R$drawable {
    public static final int btn_bg_creative = 2131165407;
    public static final int ic_dislike_close = 2131165737;
    public static final int sig_logo = 2131166594;
}
