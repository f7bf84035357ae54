/*
 * Creates a ViewBinding by reflection for activities, views, fragments, dialogs and RecyclerView
 * holders. Each entry point hands its owner to bindingClass, which walks the owner's class chain
 * for the first generic type argument that is a ViewBinding, and then calls that class's static
 * inflate or bind method. Nothing is cached, so each call repeats the lookup.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.binding

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Creates the ViewBinding named as a type argument of the owner's generic base class (e.g.
 * `BaseAppActivity<ActivityMainBinding>`) through its static inflate/bind methods.
 */
object ViewBindingUtils {

    /**
     * No parent is given, so the root is not attached; the activity must set it as its content.
     */
    fun <T : ViewBinding> inflateActivityBinding(activity: Activity): T =
        inflate(activity, activity.layoutInflater, null, false)

    /** Inflates into [view] itself. */
    fun <T : ViewBinding> inflateViewBinding(view: ViewGroup): T =
        inflate(view, LayoutInflater.from(view.context), view, true)

    fun <T : ViewBinding> inflateFragmentBinding(fragment: Fragment, inflater: LayoutInflater, container: ViewGroup?): T =
        inflate(fragment, inflater, container, false)

    fun <T : ViewBinding> inflateDialogBinding(
        dialog: Dialog,
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): T = inflate(dialog, inflater, parent, attachToParent)

    /** Binds the holder's already inflated itemView. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewBinding> bindViewHolder(holder: RecyclerView.ViewHolder): T =
        bindingClass(holder).getMethod("bind", android.view.View::class.java).invoke(null, holder.itemView) as T

    @Suppress("UNCHECKED_CAST")
    private fun <T : ViewBinding> inflate(owner: Any, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): T {
        val bindingClass = bindingClass(owner)
        val binding = try {
            // Normal layouts generate this three-argument inflate, so it is tried first.
            bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                .invoke(null, inflater, parent, attachToParent)
        } catch (e: NoSuchMethodException) {
            // A <merge> layout only has inflate(inflater, parent), which always attaches.
            bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                .invoke(null, inflater, parent)
        }
        return binding as T
    }

    /**
     * Starts at the owner's own class and climbs, so a subclass of the generic base still
     * resolves; the first ViewBinding argument found wins.
     */
    private fun bindingClass(owner: Any): Class<*> {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach {
                // Only plain Class arguments can match; a type variable or nested parameterized
                // type is skipped.
                if (it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)) return it
            }
            type = type.superclass
        }
        // Reached when no class in the chain names a ViewBinding, e.g. an owner extending the base
        // class without type arguments.
        throw IllegalArgumentException("${owner.javaClass.name} names no ViewBinding type argument")
    }
}
