/*
 * A drama search screen. An input field drives the cancel, search and clear buttons, and a nav
 * host swaps between result and empty pages. Searches start from the search button or the
 * keyboard's search action. Both paths go through proceedSearch, which hands the typed text to
 * SearchViewModel. Results come back through searchResultLiveData, and the observer picks the page
 * to show.
 */
package com.garvarel.drama.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import com.bytedance.sdk.commonsdk.biz.proguard.view.hideKeyboard
import com.bytedance.sdk.commonsdk.biz.proguard.view.inputText
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.drama.R
import com.garvarel.drama.databinding.ActivitySearchDramaBinding
import com.garvarel.drama.viewmodel.SearchViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener

@Router(path = "/drama/search-drama")
class SearchDramaActivity : BaseAppActivity<ActivitySearchDramaBinding>() {
    private val viewModel by viewModels<SearchViewModel>()

    override fun initView() {
        // Posted so the lookup runs after the current pass, once the nav host fragment has
        // attached its controller to the view.
        binding.navHostFragment.post {
            binding.navHostFragment.findNavController().navigate(R.id.searchResult)
        }
    }

    override fun initData() {

    }

    override fun initListener() {

        binding.tvCancelOperation.setOnViewClickListener { finish() }
        binding.tvSearchOperation.setOnViewClickListener { proceedSearch() }

        binding.ivSearchClear.setOnViewClickListener { binding.etSearchInput.setText("") }

        binding.etSearchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                // A null Editable counts as empty. Empty text shows only cancel. Any text shows
                // clear and search and hides cancel.
                val isEmpty = p0?.isEmpty() ?: true
                binding.ivSearchClear.visibility = if (isEmpty) View.GONE else View.VISIBLE
                binding.tvSearchOperation.visibility = if (isEmpty) View.GONE else View.VISIBLE
                binding.tvCancelOperation.visibility = if (isEmpty) View.VISIBLE else View.GONE
            }

        })

        // A search without matches shows the empty page, one with matches the results.
        viewModel.searchResultLiveData.observe(this) { (page, list) ->
            val target = if (list.isEmpty()) R.id.searchEmpty else R.id.searchResult
            val nav = binding.navHostFragment.findNavController()
            // Only the first page decides the destination, so an empty later page keeps the
            // results shown. Navigating only on a change avoids recreating the current page.
            // popUpTo searchIdle, not inclusive, clears the stack back to searchIdle, so switching
            // pages never stacks destinations.
            if (page == 1 && nav.currentDestination?.id != target) {
                nav.navigate(target, null, NavOptions.Builder().setPopUpTo(R.id.searchIdle, false).build())
            }
        }

        binding.etSearchInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) proceedSearch()
            // Returns true only for the search action, consuming it. Other actions fall through to
            // default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
    }

    private fun proceedSearch() {
        hideKeyboard()
        // No search is issued when inputText() yields null.
        binding.etSearchInput.inputText()?.let { viewModel.searchByKeyword(it) }
    }
}
