/*
 * Idle search screen that adds no behavior of its own; its view, listener and data hooks are all
 * empty.
 */
package com.garvarel.drama.fragment

import android.view.View
import com.garvarel.basic.base.BaseAppFragment
import com.garvarel.drama.databinding.FragmentSearchIdleBinding

class SearchIdleFragment : BaseAppFragment<FragmentSearchIdleBinding>() {
    override fun initView(view: View) {

    }

    override fun initListener() {

    }

    override fun initData() {

    }

}
