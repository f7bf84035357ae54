/*
 * Int ids of two layout resources, a normal and a small variant, inflated by resource id.
 */
package com.garvarel.adx.tobid;

public final class R$layout {
    public static final int native_ad_item_normal = 2131493491;
    public static final int native_ad_item_small = 2131493492;
}
