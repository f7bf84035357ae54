/*
 * Hosts a player fragment obtained from the view model, shows the user's gold balance and reward
 * popups, and passes lifecycle and visibility changes to the view model. initView attaches the
 * activity before asking for the player. The player goes into flContentContainer, and the balance
 * follows the user info flow.
 */
package com.garvarel.drama.fragment

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.popup.GoldCoinRewardPopup
import com.bytedance.sdk.commonsdk.biz.proguard.ui.dpToPx
import com.garvarel.basic.base.BaseAppFragment
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.drama.databinding.FragmentShortVideoBinding
import com.garvarel.drama.viewmodel.ShortVideoViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener as setOnThrottleClick
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class ShortVideoFragment : BaseAppFragment<FragmentShortVideoBinding>() {
    private val viewModel: ShortVideoViewModel by viewModels()

    override fun initView(view: View) {
        // 绑定 Activity
        viewModel.attachToContext(requireActivity())

        // 异步初始化内容
        lifecycleScope.launch {
            // If createPlayer returns null, the coroutine ends and nothing is added;
            // commitNowAllowingStateLoss adds the child at once even after state has been saved.
            childFragmentManager.beginTransaction()
                .add(binding.flContentContainer.id, viewModel.createPlayer(requireActivity()) ?: return@launch)
                .commitNowAllowingStateLoss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        binding.ivBalanceWithdraw.setOnThrottleClick {
            AppRouter.openMainTab(NavigationTabEnum.WITHDRAW)
        }
        // Tied to viewLifecycleOwner, so the observer goes away with the view; zero or negative
        // amounts show nothing, while positive ones open a popup centred on the root and raised by
        // 50dp.
        viewModel.playRewardLiveData.observe(viewLifecycleOwner, Observer {
            if (it > 0) {
                val goldCoinRewardPopup = GoldCoinRewardPopup(requireActivity(), it)
                goldCoinRewardPopup.showAtLocation(
                    binding.root, Gravity.CENTER, 0, -50.dpToPx()
                )
            }
        })
        UserManager.getInstance().userInfoFlow().let {
            // Collection is cancelled when the view is destroyed, so the balance text is not set
            // on a dead binding.
            viewLifecycleOwner.lifecycleScope.launch {
                it.collect {
                    binding.tvBalanceNum.text = it.gold.toString()
                }
            }
        }
    }

    override fun initData() {}

    /**
     * These overrides only pass hidden, pause, resume and visibility-hint changes on to the view
     * model.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        viewModel.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
        viewModel.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        viewModel.setUserVisibleHint(isVisibleToUser)
    }
}
