/*
 * Holds int ids of custom view attributes; R$styleable puts them in arrays, and its index
 * constants pick out each one.
 */
package com.garvarel.common;

public final class R$attr {
    public static final int backgroundColor = 2130903137;
    public static final int extraFunc = 2130903898;
    public static final int increaseGap = 2130904126;
    public static final int progressColor = 2130904649;
    public static final int startAngle = 2130904832;
    public static final int strokeWidth = 2130904854;
    public static final int titleName = 2130905014;
}
