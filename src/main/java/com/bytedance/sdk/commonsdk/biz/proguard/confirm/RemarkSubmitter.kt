/*
 * Passes each submitted remark and its type unchanged to GlobalCore's user behaviour report.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.confirm

import com.bytedance.sdk.commonsdk.biz.proguard.account.RemarkCallback
import com.brarotra.djmfzj.util.GlobalCore

class RemarkSubmitter : RemarkCallback {
    override fun submitRemark(type: Int, remark: String) {
        GlobalCore.userBehaviorReport(type, remark)
    }
}
