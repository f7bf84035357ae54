package com.garvarel.adx;

public final class R$id {
    /**
     * Same value as flAdContainer in com.garvarel.basic, so both names resolve to one view id.
     */
    public static final int flAdContainer = 2131296973;
    public static final int ivBody = 2131297165;
    public static final int spaceBodyBottom = 2131298466;
    public static final int tvCancel = 2131299179;
    public static final int tvConfirm = 2131299192;
    public static final int tvContent = 2131299196;
    public static final int viewHorizontalLine = 2131299371;
    public static final int viewVerticalLine = 2131299373;
}
