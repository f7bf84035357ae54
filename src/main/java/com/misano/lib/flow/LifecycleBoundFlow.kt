/*
 * Collects a flow in the owner's lifecycleScope and ties that collection to the owner's lifecycle.
 * Construction registers the object as a lifecycle observer. collect launches a job that runs
 * block for each value. onDestroy unregisters the observer and cancels the job.
 */
package com.misano.lib.flow

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class LifecycleBoundFlow<T> constructor(
    val owner:LifecycleOwner,
    val flow: Flow<T>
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
        // lifecycleScope runs on the main dispatcher, so block runs on the main thread. Collection
        // keeps running while the owner is stopped and ends only on cancel or destroy.
        collectJob = owner.lifecycleScope.launch {
            flow.collect(object : FlowCollector<T> {
                override suspend fun emit(value: T) {
                    block(value)
                }
            })
        }
    }

    /**
     * cancel also sets collectJob to null, so job reports null after destroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        cancel()
    }
}
