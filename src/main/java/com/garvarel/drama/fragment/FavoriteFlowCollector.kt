/*
 * Reconciles each batch of changed playlets from the fragment's update flow against the adapter's
 * data holder, matching by playletId. Items that are neither already listed nor favorites are
 * ignored.
 */
package com.garvarel.drama.fragment

import com.bytedance.sdk.commonsdk.biz.proguard.favorite.FavoriteChecker
import com.garvarel.drama.bean.PlayletDetailInfoVo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies favorite changes to the list: replaces or removes known items, adds new favorites at the top.
 */
internal class FavoriteFlowCollector(private val fragment: FavoriteTabFragment) :
    FlowCollector<List<PlayletDetailInfoVo>> {

    override suspend fun emit(value: List<PlayletDetailInfoVo>) {
        value.forEach {
            val dataHolder = fragment.adapter.dataHolder
            // find returns the first item with the same playletId, so only that one entry is
            // replaced or removed.
            val existing = dataHolder.dataList.find { d -> d.playletId == it.playletId }
            if (existing != null) {
                if (FavoriteChecker.isFavorite(it)) {
                    dataHolder.setData(dataHolder.indexOf(existing), it)
                } else {
                    dataHolder.remove(existing)
                }
            } else if (FavoriteChecker.isFavorite(it)) {
                // Index 0 puts the new favorite first; an empty list takes the plain append
                // instead.
                if (dataHolder.dataList.isEmpty()) {
                    dataHolder.addData(it)
                } else {
                    dataHolder.addData(0, it)
                }
            }
        }
    }

}
