/*
 * Runs each suspending load inside LoaderMutator at its default priority, so a new call cancels
 * one still running and waits on the mutex until that one unwinds. Progress goes to a LoaderState
 * flow: isLoading wraps the call when notification is on, and only success or failure is kept, as
 * a Unit result. Cancellation is rethrown instead of becoming a failed Result.
 */
package com.misano.lib.loader

import com.bytedance.sdk.commonsdk.biz.proguard.state.LoaderState
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * <p><b>Package:</b> com.misano.lib.loader </p>
 * <p><b>Classname:</b> LoaderImpl </p>
 * LoaderImplå®ç°
 *
 * @param notifyLoadingDefault æ˜¯å¦é»˜è®¤é€šçŸ¥åŠ è½½çŠ¶æ€
 */
open class LoaderImpl(private val notifyLoadingDefault: Boolean) : ILoader {

    private val mutator = LoaderMutator()

    private val state = MutableStateFlow(LoaderState())

    /** å¯¹å¤–çš„çŠ¶æ€æµ */
    private val stateFlow = state.asStateFlow()

    /**
     * Updates that touch only the result leave isLoading unchanged, so distinctUntilChanged drops
     * them.
     */
    val isLoadingFlow = stateFlow.map { it.isLoading }.distinctUntilChanged()

    /**
     * ğŸ”¥ æ‰§è¡ŒåŠ è½½ï¼Œè¿”å› Result
     * - è‡ªåŠ¨åŠ é”
     * - è‡ªåŠ¨æ›´æ–° loading/result
     *
     * <p><b>Method Name:</b> load <br/></p>
     *
     * @param notifyLoading æ˜¯å¦é€šçŸ¥åŠ è½½çŠ¶æ€ï¼ˆé»˜è®¤å€¼ä¸ºå®ä¾‹åŒ–æ—¶çš„å€¼ï¼Œå¯å•ç‹¬è®¾ç½®åšå•æ¬¡è°ƒæ•´ï¼‰
     * @param load åŠ è½½é€»è¾‘
     */
    override suspend fun <T> load(
        notifyLoading: Boolean?,
        onFinish: () -> Unit,
        load: suspend () -> T,
    ): Result<T> = mutator.mutate {
        val notifyLoadingNonNull = notifyLoading ?: notifyLoadingDefault
        try {
            if (notifyLoadingNonNull) {
                state.update { it.copy(isLoading = true) }
            }
            val value = load()
            // If a newer load cancelled this one after load() returned, this throws, so the stale
            // value is neither recorded nor returned.
            coroutineContext.ensureActive()
            val result = Result.success(value)
            state.update { it.copy(result = Result.success(Unit)) }
            result
        } catch (e: Throwable) {
            // A load replaced by a newer call ends with MutationInterruptedException, which
            // propagates instead of being reported as a failure.
            if (e is CancellationException) {
                throw e
            }
            val result = Result.failure<T>(e)
            state.update { it.copy(result = Result.failure(e)) }
            result
        } finally {
            // å¤ä½
            if (notifyLoadingNonNull) {
                // This also runs on cancellation, so a replaced load clears the flag before the
                // next load, which waits on the mutex, sets it again.
                state.update { it.copy(isLoading = false) }
            }

            // å›æ‰
            onFinish.invoke()
        }
    }

}
