/*
 * Groups attribute ids into one array per custom view, with index constants naming each slot. For
 * example, CircleProgressView_strokeWidth is 4 and reads the fifth entry, R$attr.strokeWidth. The
 * ids in each array ascend, so adding an attribute means inserting it by id and renumbering every
 * later index.
 */
package com.garvarel.common;

public final class R$styleable {
    public static final int CircleProgressView_backgroundColor = 0;
    public static final int CircleProgressView_increaseGap = 1;
    public static final int CircleProgressView_progressColor = 2;
    public static final int CircleProgressView_startAngle = 3;
    public static final int CircleProgressView_strokeWidth = 4;
    public static final int[] CircleProgressView = {R$attr.backgroundColor, R$attr.increaseGap, R$attr.progressColor, R$attr.startAngle, R$attr.strokeWidth};
    public static final int TitleBarView_extraFunc = 0;
    public static final int TitleBarView_titleName = 1;
    public static final int[] TitleBarView = {R$attr.extraFunc, R$attr.titleName};
}
