/*
 * Routed screen that reads a URL or a rich-text title and content from its intent extras and hands
 * them, with its binding, to a web view model that does the loading.
 */
package com.garvarel.common.activity

import androidx.activity.viewModels
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.common.databinding.ActivityWebBinding
import com.garvarel.common.viewmodel.WebViewModel

@Router(path = "/common/web")
class WebActivity : BaseAppActivity<ActivityWebBinding>() {
    private val webVM: WebViewModel by viewModels()
    /**
     * Falls back to a blank page when no URL extra is present.
     */
    private val _url by lazy { intent.getStringExtra("KEY_WEB_URL") ?: "about:blank" }
    /**
     * Stays null when the extra is absent and is passed on as is.
     */
    private val _rtfTitle by lazy { intent.getStringExtra("KEY_WEB_RTF_TITLE") }
    private val _rtfContent by lazy { intent.getStringExtra("KEY_WEB_RTF_CONTENT") }

    override val isStatusBarTextDark: Boolean = true

    override fun initView() {
        // Gives the view model the activity and its binding.
        webVM.attachToActivity(this, binding)
    }

    override fun initData() {
        webVM.loadContent(_url, _rtfTitle, _rtfContent)
    }

    override fun initListener() {
    }

}
