/*
 * Holds the int id of one color resource, resolved to a color value through Android Resources.
 */
package com.garvarel.basic;

public final class R$color {
    public static final int colorPrimary = 2131034182;
}
