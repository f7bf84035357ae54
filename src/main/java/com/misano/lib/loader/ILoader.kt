/*
 * Contract for running a suspending load and returning its outcome as a Result.
 */
package com.misano.lib.loader

interface ILoader {
    suspend fun <T> load(
        notifyLoading: Boolean? = null,
        onFinish: () -> Unit = {},
        load: suspend () -> T,
    ): Result<T>
}
