package com.bytedance.sdk.commonsdk.biz.proguard.state

/** State of a LoaderImpl: whether a load runs and how the last one ended. */
data class LoaderState(
    val isLoading: Boolean = false,
    val result: Result<Unit>? = null
)
