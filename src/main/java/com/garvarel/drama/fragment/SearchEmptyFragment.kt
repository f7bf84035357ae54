/*
 * Empty search result screen whose only behavior is a feedback button that opens the feedback
 * screen through AppRouter; its view and data hooks do nothing.
 */
package com.garvarel.drama.fragment

import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.garvarel.basic.base.BaseAppFragment
import com.garvarel.drama.databinding.FragmentSearchEmptyBinding
import com.misano.lib.ktx.widget.setOnViewClickListener

class SearchEmptyFragment : BaseAppFragment<FragmentSearchEmptyBinding>() {
    override fun initView(view: View) {

    }

    override fun initListener() {
        binding.ivSearchFeedback.setOnViewClickListener {
            AppRouter.openFeedback()
        }
    }

    override fun initData() {

    }

}
