package com.bytedance.sdk.commonsdk.biz.proguard.mi

import com.bytedance.sdk.commonsdk.biz.proguard.li.AbstractCollectionView

/**
 * Base set for implementing the entry set of a map; lookups and removals only accept map entries.
 */
abstract class EntrySetBase<K, V> : AbstractCollectionView<MutableMap.MutableEntry<K, V>>() {
    /**
     * Final, so subclasses change behaviour only through the two entry methods below.
     */
    final override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean {
        return containsEntryImpl(element)
    }

    final override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean {
        return removeEntryImpl(element)
    }

    /**
     * Given a map entry, should compare both its key and its value.
     */
    abstract fun containsEntryImpl(element: MutableMap.MutableEntry<K, V>): Boolean
    abstract fun removeEntryImpl(element: MutableMap.MutableEntry<K, V>): Boolean
}
