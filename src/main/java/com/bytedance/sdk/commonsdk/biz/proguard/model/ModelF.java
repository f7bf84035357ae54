/*
 * Empty abstract class with no members, usable only as a supertype.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.model;

public abstract class ModelF {
}
