/*
 * A ConstraintLayout base that inflates its binding while it is being constructed and can watch a
 * lifecycle.
 */
package com.garvarel.basic.base

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.commonsdk.biz.proguard.binding.ViewBindingUtils

open class BaseAppView<out T : ViewBinding>
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {
    /**
     * Inflated in the constructor, before subclass initializers run.
     */
    private val _binding: T = ViewBindingUtils.inflateViewBinding(this)

    val binding: T
        get() = _binding

    /**
     * Removes only the observer; whoever added it must have done so, and overrides must call
     * super.
     */
    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }
}
