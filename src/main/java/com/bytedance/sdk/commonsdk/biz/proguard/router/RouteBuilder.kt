package com.bytedance.sdk.commonsdk.biz.proguard.router

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import java.io.DataInputStream
import java.io.Serializable

/** Gets the result code and data of an activity started for its result. */
typealias ActivityResultCallback = (resultCode: Int, data: Intent?) -> Unit

/**
 * Starts the activity whose @Router path matches a route. DRouter's Gradle plugin builds its
 * route table; here the table comes from the activities the manifest declares, each matched by
 * the path of its @Router annotation.
 */
object RouteBuilder {
    /** Int extra added to the start intent's flags. */
    private const val KEY_FLAGS = "router_start_activity_flags"

    /** Intent extra started in place of a route's activity. */
    private const val KEY_VIA_INTENT = "router_start_activity_via_intent"

    private const val ROUTER_TYPE = "Lcom/didi/drouter/annotation/Router;"

    private var app: Context? = null
    private var routes: Map<String, String>? = null
    private var resultRequests = 0

    fun initRouter(app: Application?) {
        this.app = app
    }

    fun build(path: String?) = Request(path)

    abstract class ActivityCallback {
        abstract fun onActivityResult(resultCode: Int, data: Intent?)
    }

    class Request internal constructor(private val path: String?) {
        private val extras = Bundle()

        fun withSerializable(key: String, value: Serializable?) = apply { extras.putSerializable(key, value) }

        fun withInt(key: String, value: Int) = apply { extras.putInt(key, value) }

        fun withString(key: String, value: String?) = apply { extras.putString(key, value) }

        fun withIntent(key: String, value: Intent) = apply { extras.putParcelable(key, value) }

        /**
         * Without a context the application starts it in a new task. Does nothing when no
         * declared activity has the path.
         */
        fun navigate(context: Context? = null, callback: ActivityCallback? = null) {
            val ctx = context ?: app ?: AppContextHolder.get()
            val intent = extras.getParcelable<Intent>(KEY_VIA_INTENT)
                ?: Intent().setClassName(ctx, routes(ctx)[path] ?: return)
            intent.addFlags(extras.getInt(KEY_FLAGS))
            extras.remove(KEY_VIA_INTENT)
            extras.remove(KEY_FLAGS)
            intent.putExtras(extras)
            val activity = ctx.findActivity()
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (callback != null && activity is ComponentActivity) {
                var launcher: ActivityResultLauncher<Intent>? = null
                launcher = activity.activityResultRegistry.register(
                    "router_result_${resultRequests++}",
                    ActivityResultContracts.StartActivityForResult(),
                ) { result ->
                    launcher?.unregister()
                    callback.onActivityResult(result.resultCode, result.data)
                }
                launcher.launch(intent)
            } else {
                ctx.startActivity(intent)
            }
        }
    }

    private fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext?.findActivity()
        else -> null
    }

    /** Route path to activity class name, read once. */
    private fun routes(context: Context): Map<String, String> = routes ?: context.packageManager
        .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
        .activities.orEmpty()
        .mapNotNull { activity -> routerPath(activity.name)?.let { it to activity.name } }
        .toMap()
        .also { routes = it }

    /**
     * @Router has CLASS retention, so reflection can't see it: its path is read from the
     * RuntimeInvisibleAnnotations of the class file. Null when the class has no @Router.
     */
    private fun routerPath(className: String): String? {
        val bytes = RouteBuilder::class.java.classLoader
            ?.getResourceAsStream(className.replace('.', '/') + ".class")
            ?.use { it.readBytes() } ?: return null
        val input = DataInputStream(bytes.inputStream())
        input.skipBytes(8) // magic and version
        val pool = arrayOfNulls<String>(input.readUnsignedShort())
        var index = 1
        while (index < pool.size) {
            when (input.readUnsignedByte()) {
                1 -> pool[index] = input.readUTF()
                5, 6 -> input.skipBytes(8).also { index++ } // long and double take two entries
                7, 8, 16, 19, 20 -> input.skipBytes(2)
                15 -> input.skipBytes(3)
                else -> input.skipBytes(4)
            }
            index++
        }
        input.skipBytes(6) // access flags, this class, super class
        input.skipBytes(2 * input.readUnsignedShort()) // interfaces
        repeat(2) { // fields, then methods
            repeat(input.readUnsignedShort()) {
                input.skipBytes(6)
                repeat(input.readUnsignedShort()) { input.skipBytes(2); input.skipBytes(input.readInt()) }
            }
        }
        repeat(input.readUnsignedShort()) {
            val attribute = pool[input.readUnsignedShort()]
            val length = input.readInt()
            if (attribute != "RuntimeInvisibleAnnotations") {
                input.skipBytes(length)
                return@repeat
            }
            repeat(input.readUnsignedShort()) {
                val type = pool[input.readUnsignedShort()]
                repeat(input.readUnsignedShort()) {
                    val element = pool[input.readUnsignedShort()]
                    val tag = input.readUnsignedByte()
                    if (type == ROUTER_TYPE && element == "path" && tag == 's'.code) {
                        return pool[input.readUnsignedShort()]
                    }
                    skipElementValue(input, tag)
                }
            }
        }
        return null
    }

    private fun skipElementValue(input: DataInputStream, tag: Int) {
        when (tag.toChar()) {
            'e' -> input.skipBytes(4)
            '@' -> {
                input.skipBytes(2)
                repeat(input.readUnsignedShort()) {
                    input.skipBytes(2)
                    skipElementValue(input, input.readUnsignedByte())
                }
            }
            '[' -> repeat(input.readUnsignedShort()) { skipElementValue(input, input.readUnsignedByte()) }
            else -> input.skipBytes(2)
        }
    }
}
