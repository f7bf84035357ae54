/*
 * Wraps a MutableStateFlow bound to a LifecycleOwner. value reads and writes the state directly.
 * collect delivers values only while the lifecycle is at least minActiveState, which is STARTED by
 * default. Construction registers the object as a lifecycle observer, and onDestroy unregisters it
 * and cancels the collect job.
 */
package com.misano.lib.flow

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class LifecycleBoundMutableStateFlow<T> constructor(
    val owner:LifecycleOwner,
    val minActiveState:Lifecycle.State = Lifecycle.State.STARTED,
    val flow:MutableStateFlow<T>
):DefaultLifecycleObserver{
    init {
        owner.lifecycle.addObserver(this)
    }

    var collectJob:Job?=null

    val job:Job?
        get() = collectJob

    fun cancel(){
        collectJob?.cancel()
        collectJob = null
    }

    fun collect(block:(value:T)->Unit){
        collectJob = owner.lifecycleScope.launch {
            // flowWithLifecycle stops collecting when the lifecycle falls below minActiveState and
            // restarts when it returns. A StateFlow replays its current value, so block receives
            // the latest value again after each restart.
            flow.flowWithLifecycle(owner.lifecycle, minActiveState).collect(object : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    block(value)
                }
            })
        }
    }

    var value:T
        get() = flow.value
        set(value) {
            // StateFlow ignores a value equal to the current one, so setting an unchanged value
            // reaches no collector.
            flow.value = value
        }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        cancel()
    }
}
