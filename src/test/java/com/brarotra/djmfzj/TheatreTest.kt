package com.brarotra.djmfzj

import android.content.Intent
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.brarotra.djmfzj.activity.MainActivity
import com.garvarel.drama.R
import com.garvarel.drama.activity.DramaPlayerActivity
import com.garvarel.drama.activity.FavoriteListActivity
import com.garvarel.drama.activity.SearchDramaActivity
import com.garvarel.drama.bean.PlayletCategoryVo
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.fragment.FavoriteTabFragment
import com.garvarel.drama.fragment.SearchResultFragment
import com.garvarel.drama.fragment.TheatreListFragment
import com.garvarel.drama.fragment.TheatreTabFragment
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The theatre tab, opened by its button in the bottom bar (tab 1: the short-video tab comes first). */
private fun openTheatre(main: MainActivity): TheatreTabFragment {
    DramaHost.tapRow(main.findViewById<RecyclerView>(R.id.rvNavigation)!!, 1)
    return DramaHost.tab(main)
}

/** The theatre's page [i] (the featured page first, then the server's categories), once it is shown. */
private fun TheatreTabFragment.page(i: Int): TheatreListFragment {
    TestHost.idleUntil { (childFragmentManager.findFragmentByTag("f$i") as TheatreListFragment?)?.view != null }
    return childFragmentManager.findFragmentByTag("f$i") as TheatreListFragment
}

/** The latest start of the player the app asked for, and the drama it carries. */
private fun playerStarted(): PlayletDetailInfoVo {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    var intent: Intent? = app.nextStartedActivity
    while (intent != null && intent.component?.className != DramaPlayerActivity::class.java.name) intent = app.nextStartedActivity
    assertNotNull(intent)
    @Suppress("DEPRECATION")
    return intent!!.getSerializableExtra("KEY_PLAYLET_INFO") as PlayletDetailInfoVo
}

/** The search screen opened from the theatre's search board, once it shows its result page. */
private fun openSearch(): Pair<SearchDramaActivity, NavHostFragment> {
    val theatre = openTheatre(DramaHost.startMain())
    DramaHost.tap(theatre.binding.ivSearchBoard)
    val search = DramaHost.open(SearchDramaActivity::class.java)
    val host = search.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    TestHost.idleUntil { host.navController.currentDestination?.id == R.id.searchResult }
    return search to host
}

private fun SearchDramaActivity.search(keyword: String) {
    binding.etSearchInput.setText(keyword)
    tapAgain(binding.tvSearchOperation)
}

/** A tap on a view tapped before: the app's click throttle reads the wall clock, so a second passes first. */
private fun tapAgain(view: View) {
    Thread.sleep(1100)
    DramaHost.tap(view)
}

private fun NavHostFragment.results(): SearchResultFragment? =
    childFragmentManager.fragments.filterIsInstance<SearchResultFragment>().firstOrNull { it.view != null }

/** Theatre tab: categories and recommendations load, pages list their dramas, load-more, a tap opens the player. */
@RunWith(RobolectricTestRunner::class)
class TheatreTabTest {
    @Test
    fun theatreListsCategoriesAndDramasLoadsMoreAndOpensThePlayer() {
        val theatre = openTheatre(DramaHost.startMain())
        val categories = DramaHost.adapter<PlayletCategoryVo>(theatre.binding.rvCategory)
        TestHost.idleUntil { categories.dataCount == 5 }
        assertEquals(listOf("精选", "都市", "古装", "逆袭", "甜宠"), categories.dataHolder.dataList.map { it.categoryName })
        val recommend = theatre.binding.rvRecommend.recommendAdapter
        TestHost.idleUntil { recommend.dataCount == 5 }
        assertEquals(listOf("逆风而行", "长安月下", "晚风知我意", "城南旧事录", "千金归来"), recommend.dataHolder.dataList.map { it.playletName })

        // The featured page shows every drama, 15 a page; a swipe that comes to rest at its end adds the rest.
        val featured = theatre.page(0).binding.rvList
        TestHost.idleUntil { DramaHost.adapter<PlayletDetailInfoVo>(featured).dataCount == 15 }
        featured.smoothScrollToPosition(14)
        TestHost.idleUntil { DramaHost.adapter<PlayletDetailInfoVo>(featured).dataCount == 18 }
        assertEquals(18, DramaHost.adapter<PlayletDetailInfoVo>(featured).dataCount)
        assertEquals("小镇医生", DramaHost.names(featured).last())

        // A category's page lists that category's dramas; a tap on one opens the player with it.
        DramaHost.tapRow(theatre.binding.rvCategory, 2)
        val costume = theatre.page(2).binding.rvList
        TestHost.idleUntil { DramaHost.adapter<PlayletDetailInfoVo>(costume).dataCount == 5 }
        assertEquals(listOf("长安月下", "山海剑歌", "星河旧梦", "故园春深", "江湖夜雨"), DramaHost.names(costume))
        // Its favourite button collects a drama there too.
        DramaHost.tapRow(costume, 0, R.id.ivDramaFavorite)
        TestHost.idleUntil { costume.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDramaFavorite)!!.isSelected }
        assertTrue(costume.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivDramaFavorite)!!.isSelected)
        DramaHost.tapRow(costume, 1)
        assertEquals("山海剑歌", playerStarted().playletName)
    }
}

/** Search: a keyword lists its matches, no match shows the empty page, clear and cancel. */
@RunWith(RobolectricTestRunner::class)
class TheatreSearchTest {
    @Test
    fun searchListsMatchesOrShowsTheEmptyPage() {
        val (search, host) = openSearch()
        search.search("长安")
        TestHost.idleUntil { host.results()?.adapter?.dataCount == 1 }
        assertEquals(listOf("长安月下"), DramaHost.names(host.results()!!.binding.rvContent))

        search.search("没有这部剧")
        TestHost.idleUntil { host.navController.currentDestination?.id == R.id.searchEmpty }
        assertEquals(R.id.searchEmpty, host.navController.currentDestination?.id)

        DramaHost.tap(search.binding.ivSearchClear)
        assertEquals("", search.binding.etSearchInput.text.toString())
        // An empty field searches nothing.
        val searches = TestHost.server.calls.count { it == "mapi/playlet/detail_list" }
        tapAgain(search.binding.tvSearchOperation)
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertEquals(searches, TestHost.server.calls.count { it == "mapi/playlet/detail_list" })
        assertEquals(View.VISIBLE, search.binding.tvCancelOperation.visibility)
        DramaHost.tap(search.binding.tvCancelOperation)
        assertTrue(search.isFinishing)
    }
}

/** Favourites: a drama collected in the search results shows in the favourite list; removing it there updates it. */
@RunWith(RobolectricTestRunner::class)
class TheatreFavouriteTest {
    @Test
    fun collectedDramaShowsInTheFavouriteListAndLeavesItOnRemoval() {
        val (search, host) = openSearch()
        search.search("长安")
        TestHost.idleUntil { host.results()?.adapter?.dataCount == 1 }
        val results = host.results()!!.binding.rvContent
        DramaHost.tapRow(results, 0, R.id.tvDramaFavorite)
        TestHost.idleUntil { results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvDramaFavorite)!!.isSelected }

        AppRouter.openFavoriteList()
        val list = DramaHost.open(FavoriteListActivity::class.java)
        val favourites = list.supportFragmentManager.fragments.filterIsInstance<FavoriteTabFragment>().first()
        TestHost.idleUntil { favourites.adapter.dataCount == 1 }
        assertEquals(listOf("长安月下"), DramaHost.names(favourites.binding.rvContent))

        // Removed again in the search results: the favourite list drops it, the server too.
        tapAgain(results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.tvDramaFavorite)!!)
        TestHost.idleUntil { favourites.adapter.dataCount == 0 }
        assertEquals(0, favourites.adapter.dataCount)
        assertFalse(results.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvDramaFavorite)!!.isSelected)
    }
}
