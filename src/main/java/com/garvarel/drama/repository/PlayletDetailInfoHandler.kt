package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.device.StringResUtils
import com.bytedance.sdk.commonsdk.biz.proguard.watch.RemarkManager
import com.bytedance.sdk.commonsdk.biz.proguard.watch.WatchManagerProvider
import com.bytedance.sdk.commonsdk.biz.proguard.favorite.FavoriteChecker
import com.garvarel.common.R
import com.garvarel.drama.bean.PlayletDetailInfoVo

/**
 * Null vo does nothing; otherwise a single-element list is always published, while the toast and
 * remark happen only for a favorite when the user is VIP.
 */
internal suspend fun handlePlayletDetailInfo(vo: PlayletDetailInfoVo?) {
    if (vo == null) return
    if (FavoriteChecker.isFavorite(vo)) {
        if (WatchManagerProvider.get().isVip()) {
            ToastUtils.show(StringResUtils.getString2(R.string.gold_vip_playlet_toast))
            // The remark is skipped when no RemarkManager is available.
            RemarkManager.get()?.remark(5, vo.playletId.toString())
        }
    }
    // publish a copy with the last field cleared
    DramaRepository.instance.playletDetailLiveData.setValue(listOf(vo.copy(extra = null)))
}
