package com.bytedance.sdk.commonsdk.biz.proguard.net

import android.net.Uri

fun Uri.toOrigin(): String {
    return "${this.scheme}://${this.host}"
}
