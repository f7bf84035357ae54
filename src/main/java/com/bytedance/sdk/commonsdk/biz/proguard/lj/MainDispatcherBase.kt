/*
 * Joins CoroutineDispatcherBase with DelayScheduler; AndroidMainDispatcher exposes its main
 * dispatcher as this type.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lj

import com.bytedance.sdk.commonsdk.biz.proguard.kj.CoroutineDispatcherBase
import com.bytedance.sdk.commonsdk.biz.proguard.kj.DelayScheduler

abstract class MainDispatcherBase : CoroutineDispatcherBase() , DelayScheduler
