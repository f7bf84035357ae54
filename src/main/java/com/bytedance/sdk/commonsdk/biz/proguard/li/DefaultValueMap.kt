/*
 * Wraps a read-only map and forwards lookups, the keys, values and entries views, size, equals,
 * hashCode and toString to it, so the wrapper compares and prints like the map it holds. Only
 * getOrImplicitDefault consults the default function. Plain get still returns null for an absent
 * key.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.li

class DefaultValueMap<K, out V>(
    private val map: Map<K, V>,
    private val default: (key: K) -> V
) : MapView<K, V>, Map<K, V> {
    override fun getMap(): Map<K, V> {
        return map
    }

    override val entries: Set<Map.Entry<K, V>>
        get() {
            return map.entries
        }

    override fun containsKey(key: K): Boolean {
        return map.containsKey(key)
    }

    override fun containsValue(value: @UnsafeVariance V): Boolean {
        return map.containsValue(value)
    }

    override fun get(key: K): V? {
        return map[key]
    }

    override fun isEmpty(): Boolean {
        return map.isEmpty()
    }

    override val keys: Set<K>
        get() {
            return map.keys
        }

    override val size: Int
        get() {
            return map.size
        }

    override val values: Collection<V>
        get() {
            return map.values
        }

    /**
     * A stored null counts as present. With map {a=null}, key a yields null and key b yields
     * default(b). The containsKey check runs only when the lookup gave null.
     */
    override fun getOrImplicitDefault(key: K): V {
        val map = map
        val value = map[key]
        @Suppress("UNCHECKED_CAST")
        return if (value == null && key !in map) default(key) else value as V
    }

    override fun equals(other: Any?): Boolean {
        return map.equals(other)
    }

    override fun hashCode(): Int {
        return map.hashCode()
    }

    override fun toString(): String {
        return map.toString()
    }
}
