package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.flow.UpdateFlow
import com.bytedance.sdk.commonsdk.biz.proguard.flow.UpdateFlowFactory

/**
 * Every call builds the flow from the same repository holder.
 */
object RecommendListFlowProvider : () -> UpdateFlow {
    override fun invoke(): UpdateFlow {
        return UpdateFlowFactory.toUpdateFlow(DramaRepository.instance.updateFlowHolder)
    }
}
