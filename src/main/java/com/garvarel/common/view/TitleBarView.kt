/*
 * Title bar view with a back button, a title and an optional extra-function text. The constructor
 * reads both texts from XML attributes, applies a white background and a 10dp elevation, and wires
 * the clicks. Back calls onBackPressedDown on the hosting BaseAppActivity, and the extra text
 * forwards clicks to onClickExtraFunction, which can be replaced at any time.
 */
package com.garvarel.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.ui.dpToPx
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.basic.base.BaseAppView
import com.garvarel.common.R
import com.garvarel.common.databinding.ViewTitleBarBinding
import com.misano.lib.ktx.widget.setOnViewClickListener

/**
 * 标题栏
 */
class TitleBarView : BaseAppView<ViewTitleBarBinding> {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Both attributes are optional; getString returns null when one is absent, leaving that
        // text empty.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView)
        val titleName = typedArray.getString(R.styleable.TitleBarView_titleName)
        binding.tvTitleName.setText(titleName)
        val titleExtra = typedArray.getString(R.styleable.TitleBarView_extraFunc)
        binding.tvExtraFunc.setText(titleExtra)
        // Recycled only after both values are read.
        typedArray.recycle()

        // 设置背景颜色
        setBackgroundColor(Color.WHITE)
        // 设置阴影
        setElevation(10.dpToPx().toFloat())

        // Does nothing when the context is not a BaseAppActivity.
        binding.ivBack.setOnViewClickListener {
            (context as? BaseAppActivity<*>)?.onBackPressedDown()
        }
        binding.tvExtraFunc.setOnViewClickListener {
            // The property is read at click time, so assigning a handler after construction still
            // takes effect.
            onClickExtraFunction.invoke(it)
        }
    }

    /**
     * 标题
     */
    fun getTitleName(): CharSequence = binding.tvTitleName.text

    /**
     * 设置标题
     */
    fun setTitleName(titleName: CharSequence) {
        binding.tvTitleName.text = titleName
    }

    /**
     * 扩展功能标题
     */
    fun getExtraFunc(): CharSequence = binding.tvExtraFunc.text

    /**
     * 设置扩展功能
     */
    fun setExtraFunc(extraFunction: CharSequence) {
        binding.tvExtraFunc.text = extraFunction
    }

    /**
     * Defaults to a no-op until a handler is assigned.
     */
    var onClickExtraFunction: (View) -> Unit = {}
}
