/*
 * Registers a screen that hosts FavoriteTabFragment in the layout's container and tells the
 * fragment, through its arguments, to show its back control.
 */
package com.garvarel.drama.activity

import android.annotation.SuppressLint
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.drama.databinding.ActivityFavoriteListBinding
import com.garvarel.drama.fragment.FavoriteTabFragment

@Router(path = "/drama/favorite-list")
class FavoriteListActivity : BaseAppActivity<ActivityFavoriteListBinding>() {
    override fun initView() {

    }

    @SuppressLint("CommitTransaction")
    override fun initData() {
        val fragment: Fragment = FavoriteTabFragment().apply {
            // The key string must match what FavoriteTabFragment reads from its arguments.
            arguments = bundleOf("KEY_FAVORITE_BACK_VISIBLE" to true)
        }
        // commitNowAllowingStateLoss runs the transaction synchronously and does not throw if the
        // activity state has already been saved.
        supportFragmentManager.beginTransaction()
            .add(
                binding.flContainer.id,
                fragment)
            .commitNowAllowingStateLoss()
    }

    override fun initListener() {

    }
}
