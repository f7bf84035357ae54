package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext

/**
 * Collects upstream in place when no channel is requested, otherwise through ChannelFlow's
 * channel.
 */
public abstract class ChannelFlowOperator<S, T>(
    @JvmField public val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    // Changes collecting context upstream to the specified newContext, while collecting in the original context
    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        newContext: CoroutineContext,
    ) {
        // Captured before switching, so values are emitted back in the caller's context.
        val originalContext = coroutineContext
        // Runs flowCollect in newContext with a collector that emits in the original context
        withContextUndispatched(newContext, collector.withUndispatchedContextCollector(originalContext)) {
            flowCollect(it)
        }
    }

    override suspend fun collect(collector: FlowCollector<T>) {
        // Fast path: no channel was requested, so collect directly where the context allows it
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context)
            // Context unchanged: collect directly in the caller's coroutine.
            if (newContext == collectContext) return flowCollect(collector)
            // Same dispatcher, other elements: switch context without redispatch.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor])
                return collectWithContextUndispatched(collector, newContext)
        }
        // Different dispatcher or a requested buffer needs the channel-backed producer.
        super.collect(collector)
    }

    /**
     * Channel path: each upstream value is sent into the producer's channel.
     */
    final override suspend fun produceImpl(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    /**
     * Collects the upstream [flow] into the given [collector].
     */
    public abstract suspend fun flowCollect(collector: FlowCollector<T>)

    override fun toString(): String = "$flow -> ${super.toString()}"
}
