package com.garvarel.common.dialog

import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.l8.a
import com.garvarel.adx.core.AdxCore

class PrivacyAgreementSpan(name: String) : a(name) {
    override fun onClick(widget: View) {
        // Keeps the base click handling, then records the click in AdxCore.
        super.onClick(widget)
        AdxCore.setClickLauncherProtocol(true)
    }
}
