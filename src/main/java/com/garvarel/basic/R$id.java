/*
 * Int view ids for the basic package, looked up with findViewById.
 */
package com.garvarel.basic;

public final class R$id {
    public static final int flAdContainer = 2131296973;
    public static final int flContentContainer = 2131296975;
    /**
     * iv_back and ivBack hold different ids, so they name two separate views.
     */
    public static final int iv_back = 2131297263;
    public static final int ivBack = 2131297161;
    public static final int viewBackground = 2131299370;
}
