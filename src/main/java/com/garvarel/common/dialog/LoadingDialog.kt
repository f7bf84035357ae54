/*
 * Shows a small loading dialog with an icon and a message, and both can be replaced while it is
 * showing. The icon starts spinning when the dialog is shown. A coroutine launched from initData
 * on the dialog's lifecycleScope later sets dialogCancelable to true.
 */
package com.garvarel.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.animation.Animation
import androidx.annotation.DrawableRes
import androidx.lifecycle.lifecycleScope
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.common.R
import com.garvarel.common.databinding.DialogLoadingBinding
import com.misano.lib.ktx.widget.startRotateAnim
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingDialog(
    context: Context,
    @DrawableRes private var iconResId: Int = R.drawable.icon_loading_ball,
    private var loadingContent: String = context.getString(com.garvarel.basic.R.string.common_loading),
    cancelable: Boolean = false
) : BaseAppDialog<DialogLoadingBinding>(context, com.garvarel.basic.R.style.CrossFadeDialogStyle, cancelable = cancelable) {

    override val dialogWidthPercent: Float = 0.4f

    override fun getDelayVisibleViewList(): List<View> = emptyList()

    override fun initListener() {

    }

    override fun initData() {
        /* 加载10秒后允许取消Dialog，避免产生一直无法关闭的情况 */
        lifecycleScope.launch {
            // The delay is 10000 ms. If the lifecycle is destroyed first, lifecycleScope cancels
            // the coroutine and the flag is never set.
            delay(10000L)
            dialogCancelable = true
        }
    }

    /** 初始化View */
    override fun initView() {
        binding.ivLoadingIcon.setImageResource(iconResId)
        binding.tvLoadingContent.text = loadingContent
    }

    /** Dialog显示后的初始化 */
    override fun onShow(dialog: DialogInterface) {
        super.onShow(dialog)
        // Rotates from 0 to 360 degrees every 1000 ms and repeats without end
        // (Animation.INFINITE).
        binding.ivLoadingIcon.startRotateAnim(0f, 360f, 1000L, Animation.INFINITE)
    }

    /** 更新Dialog显示内容 */
    fun updateLoadingContent(content: String) {
        // The field and the view are updated together so they stay in step.
        loadingContent = content
        binding.tvLoadingContent.text = loadingContent
    }

    /** 更新Dialog显示Icon */
    fun updateLoadingIcon(@DrawableRes resId: Int) {
        iconResId = resId
        binding.ivLoadingIcon.setImageResource(iconResId)
    }
}
