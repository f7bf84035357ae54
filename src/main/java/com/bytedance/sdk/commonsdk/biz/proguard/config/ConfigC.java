/*
 * Declares an empty abstract type with no fields or methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.config;

public abstract class ConfigC {
}
