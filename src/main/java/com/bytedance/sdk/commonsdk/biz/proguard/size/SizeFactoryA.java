/*
 * Wraps an int in a Dimension.Px with no range check, so zero or negative values pass through.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.size;

public abstract class SizeFactoryA {
    public static final Dimension.Px fixedSize(int value) {
        return new Dimension.Px(value);
    }
}
