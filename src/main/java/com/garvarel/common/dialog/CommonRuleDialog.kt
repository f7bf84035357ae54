/*
 * Shows a rule dialog with a title, which defaults to the common activity-rule string, and HTML
 * content rendered into a scrollable text view, closed by its close icon.
 */
package com.garvarel.common.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import com.garvarel.basic.R
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.common.databinding.DialogCommonRuleBinding
import com.misano.lib.ktx.widget.setOnViewClickListener

class CommonRuleDialog(
    context: Context,
    private val title: String = context.getString(R.string.common_activity_rule),
    private val content: String
) : BaseAppDialog<DialogCommonRuleBinding>(context) {
    override val dialogWidthPercent: Float = 0.92f

    override fun getDelayVisibleViewList(): List<View> {
        return listOf(binding.ivClose)
    }

    override fun initData() {
        binding.tvTitle.text = title
        // Legacy mode separates block elements with blank lines, and no image getter or tag
        // handler is supplied to the parser.
        binding.tvContent.text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY, null, null)
        // Lets long rule text scroll inside the text view itself, so no enclosing scroll container
        // is needed.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun initView() {
    }

    override fun initListener() {
        binding.ivClose.setOnViewClickListener { dismiss() }
    }
}
