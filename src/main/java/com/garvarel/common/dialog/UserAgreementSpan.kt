/*
 * Like PrivacyAgreementSpan: base UrlSpan click, then AdxCore.setClickLauncherProtocol(true).
 */
package com.garvarel.common.dialog

import android.view.View
import com.garvarel.common.span.UrlSpan
import com.garvarel.adx.core.AdxCore

class UserAgreementSpan(name: String) : UrlSpan(name) {
    override fun onClick(widget: View) {
        super.onClick(widget)
        AdxCore.setClickLauncherProtocol(true)
    }
}
