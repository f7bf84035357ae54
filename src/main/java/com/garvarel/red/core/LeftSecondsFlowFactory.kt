package com.garvarel.red.core

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal object LeftSecondsFlowFactory : () -> StateFlow<Int> {
    /**
     * Read-only wrapper, so callers cannot set the countdown value through it.
     */
    override fun invoke(): StateFlow<Int> = SuperRedSdk.leftSecondsStateFlowOf().asStateFlow()
}
