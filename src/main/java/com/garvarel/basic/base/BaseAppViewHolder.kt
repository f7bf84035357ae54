/*
 * Adapts the recycler holder base to view binding: the superclass inflates layoutId into parent,
 * and a binding of type R is built lazily from this holder.
 */
package com.garvarel.basic.base

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.commonsdk.biz.proguard.binding.ViewBindingUtils
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder

abstract class BaseAppViewHolder<T,R : ViewBinding> : BaseRecyclerViewHolder<T> {

    constructor(parent: ViewGroup, @LayoutRes layoutId: Int) : super(parent, layoutId)

    override fun onInit() {}
    /**
     * Built on first read rather than in the constructor.
     */
    val binding: R by lazy { ViewBindingUtils.bindViewHolder(this) }


    fun getString(@StringRes resId: Int, vararg arg: Any): String {
        return itemView.context.getString(resId, *arg)
    }


}
