/*
 * Int ids of two integer resources; the actual integer values come from a Resources lookup by
 * these ids.
 */
package com.garvarel.basic;

public final class R$integer {
    public static final int anim_duration_150 = 2131361794;
    public static final int anim_duration_300 = 2131361795;
}
