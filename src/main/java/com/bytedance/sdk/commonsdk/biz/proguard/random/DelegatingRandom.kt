/*
 * Adapts a java.util.Random to the Kotlin Random API. Subclasses supply the delegate, and every
 * call reads the property again, so a getter may hand back a different instance on each call.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.random

import kotlin.random.Random

abstract class DelegatingRandom : Random() {

    abstract val delegate: java.util.Random

    override fun nextBits(bitCount: Int): Int {
        return takeUpperBits(delegate.nextInt(), bitCount)
    }

    override fun nextBoolean(): Boolean {
        return delegate.nextBoolean()
    }

    override fun nextBytes(array: ByteArray): ByteArray {
        // Fills the given array in place and returns that same array.
        return array.also { delegate.nextBytes(it) }
    }

    override fun nextDouble(): Double {
        return delegate.nextDouble()
    }

    override fun nextFloat(): Float {
        return delegate.nextFloat()
    }

    override fun nextInt(): Int {
        return delegate.nextInt()
    }

    override fun nextLong(): Long {
        return delegate.nextLong()
    }

    override fun nextInt(until: Int): Int {
        // Forwarded unchanged, so until must be positive or java.util.Random throws
        // IllegalArgumentException.
        return delegate.nextInt(until)
    }
}
