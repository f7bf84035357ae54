/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.util2;

public abstract class UtilA {
}
