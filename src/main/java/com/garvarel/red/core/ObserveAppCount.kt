package com.garvarel.red.core

import android.content.pm.ResolveInfo
import androidx.lifecycle.lifecycleScope
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

internal suspend fun observeAppCount(
    flow: Flow<List<ResolveInfo>>,
    videoRedTaskDialog: ISuperRedVideoTaskDialog,
    superRedInfo: SuperRedInfo
) {
    flow.collect {
        // Empty lists are ignored; each non-empty emission launches another request.
        if (it.isNotEmpty()) {
            // Runs in the dialog's lifecycleScope, so it is cancelled when that lifecycle ends.
            videoRedTaskDialog.lifecycleScope.launch {
                val apiProvider = SuperRedSdk.superRedInfoDelegate ?: return@launch
                val superRedInfo =
                    apiProvider.e(
                        superRedInfo,
                        SuperRedSdk.remark
                    )

                // A null result leaves all state unchanged.
                if (superRedInfo != null) {
                    SuperRedSdk.superRedInfo = superRedInfo
                    videoRedTaskDialog.showSuperRedInfo(superRedInfo)
                    SuperRedSdk.leftSeconds.value = 0
                    SuperRedSdk.backgroundStartTime = 0L
                    SuperRedSdk.observeJob?.cancel()
                    SuperRedSdk.observeJob = null
                }
            }
        }
    }
}
