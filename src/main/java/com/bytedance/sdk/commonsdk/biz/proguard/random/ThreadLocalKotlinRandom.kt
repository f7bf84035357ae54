/*
 * Gives each thread its own java.util.Random behind the Kotlin Random API, created on that
 * thread's first draw.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.random

class ThreadLocalKotlinRandom : DelegatingRandom() {
    @JvmField
    val randomHolder = RandomThreadLocal()

    override val delegate: java.util.Random
        get() = randomHolder.get()

    class RandomThreadLocal : ThreadLocal<java.util.Random>() {

        override fun initialValue(): java.util.Random {
            return java.util.Random()
        }
    }
}
