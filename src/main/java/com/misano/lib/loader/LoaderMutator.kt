package com.misano.lib.loader

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class LoaderMutator {

    class Mutation(val priority: Int, val job: Job) {
        /**
         * Equal priority also wins, so a newer call with the same priority cancels the older one.
         */
        fun takesPriorityOver(other: Mutation) = priority >= other.priority

        fun cancel() {
            job.cancel(MutationInterruptedException())
        }

    }

    private val currentMutation = AtomicReference<Mutation?>(null)
    private val mutex = Mutex()

    /**
     * Enforce that only a single caller may hold the lock.
     * The mutator ensures that if multiple calls to [mutate] are made with the same (or higher)
     * priority that the latest caller takes precedence over the former by cancelling the active
     * caller.
     * Lower priority mutations will be cancelled.
     */
    internal suspend fun <R> mutate(
        priority: Int = 0,
        block: suspend () -> R,
    ): R = coroutineScope {
        val mutation = Mutation(priority, coroutineContext[Job]!!)
        // Registering before locking lets the newer call cancel the current holder, which then
        // releases the mutex.
        replaceMutation(mutation)
        mutex.withLock {
            try {
                block()
            } finally {
                // Clears only if no newer mutation has replaced this one.
                currentMutation.compareAndSet(mutation, null)
            }
        }
    }

    private fun replaceMutation(mutation: Mutation) {
        while (true) {
            val oldMutation = currentMutation.get()
            if (oldMutation != null && !mutation.takesPriorityOver(oldMutation)) {
                // A lower-priority call is refused; the running mutation keeps going.
                throw CancellationException("Current mutation had a higher priority")
            }
            if (currentMutation.compareAndSet(oldMutation, mutation)) {
                oldMutation?.cancel()
                return
            }
        }
    }


}

/** Cause given to a load that a newer load replaced. */
internal class MutationInterruptedException : CancellationException("Mutation interrupted")
