/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.support;

public abstract class SupportConfig {
}
