/*
 * Declares an abstract subtype of BaseA that adds no members.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.base2;

public abstract class BaseB extends BaseA {
}
