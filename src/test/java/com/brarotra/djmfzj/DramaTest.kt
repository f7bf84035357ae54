package com.brarotra.djmfzj

import android.app.Activity
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brarotra.djmfzj.activity.LauncherActivity
import com.brarotra.djmfzj.activity.MainActivity
import com.brarotra.djmfzj.fragment.MineTabFragment
import com.brarotra.djmfzj.util.LauncherProtocolUtil
import com.bytedance.sdk.commonsdk.biz.proguard.config.DramaConfig
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.drama.activity.DramaPlayerActivity
import com.garvarel.drama.activity.FavoriteListActivity
import com.garvarel.drama.activity.SearchDramaActivity
import com.garvarel.drama.bean.PlayletCategoryVo
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.fragment.FavoriteTabFragment
import com.garvarel.drama.fragment.SearchEmptyFragment
import com.garvarel.drama.fragment.SearchResultFragment
import com.garvarel.drama.fragment.TheatreListFragment
import com.garvarel.drama.fragment.TheatreTabFragment
import com.garvarel.drama.repository.DramaRepository
import com.misano.library.adapter.BaseRecyclerAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The drama tests' way in: the app started to its main screen, and the screens the app's router starts. */
internal object DramaHost {
    /** A registered user's start, through the launcher, to the main screen (theatre tab first). */
    fun startMain(): MainActivity {
        TestHost.setUp()
        LauncherProtocolUtil.setProtocolAgreed(true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        TestHost.idleUntil { launcher.isFinishing }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    /** Starts the latest screen of [cls] that the app asked for. */
    fun <A : Activity> open(cls: Class<A>): A {
        val app = RuntimeEnvironment.getApplication()
        var intent = shadowOf(app).nextStartedActivity
        while (intent != null && intent.component?.className != cls.name) intent = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(cls, intent!!).setup().get()
    }

    /** A user's tap, past the app's click throttle. */
    fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        assertTrue(view.performClick())
        ShadowLooper.idleMainLooper()
    }

    /** Taps row [position] of a list (or the view [id] inside it), once the list shows it. */
    fun tapRow(list: RecyclerView, position: Int, id: Int = View.NO_ID) {
        TestHost.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        tap(if (id == View.NO_ID) row else row.findViewById<View>(id)!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> adapter(list: RecyclerView) = list.adapter as BaseRecyclerAdapter<T>

    /** The theatre tab, chosen in the bottom bar (the short-video tab comes first when it is on). */
    fun theatre(main: MainActivity): TheatreTabFragment {
        main.binding.bottomNavigation.setCurrentTab(NavigationTabEnum.THEATRE)
        return tab(main)
    }

    /** The main screen's tab fragment of type [F], once it is shown. */
    inline fun <reified F : Fragment> tab(main: MainActivity): F {
        TestHost.idleUntil { main.supportFragmentManager.fragments.any { it is F && it.view != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<F>().first()
    }

    /** The theatre's category page [position], once the pager made it. */
    fun theatrePage(theatre: TheatreTabFragment, position: Int): TheatreListFragment {
        TestHost.idleUntil { theatre.childFragmentManager.findFragmentByTag("f$position")?.view != null }
        return theatre.childFragmentManager.findFragmentByTag("f$position") as TheatreListFragment
    }

    fun names(list: RecyclerView) = adapter<PlayletDetailInfoVo>(list).dataHolder.dataList.map { it.playletName }

    /** Reports a play of [episode] the way the player does. */
    fun reportPlay(playletId: Long, episode: Int) {
        var vo: PlayletDetailInfoVo? = null
        MainScope().launch { vo = DramaRepository.api.loadDramaDetail(playletId, "").data }
        TestHost.idleUntil { vo != null }
        var done = false
        MainScope().launch { DramaRepository.reportDramaPlay(vo!!, episode, 0); done = true }
        TestHost.idleUntil { done }
    }
}

/** The theatre tab: categories and recommend list, a category's pages with refresh and load-more, a tap to the player. */
@RunWith(RobolectricTestRunner::class)
class TheatreTest {
    @Test
    fun theatreListsCategoriesPagesAndOpensTheTappedDrama() {
        val theatre = DramaHost.theatre(DramaHost.startMain())
        val categories = DramaHost.adapter<PlayletCategoryVo>(theatre.binding.rvCategory)
        TestHost.idleUntil { categories.dataCount == 5 && theatre.binding.rvRecommend.isVisible }
        assertEquals(listOf(DramaConfig.get().categoryName, "都市", "古装", "逆袭", "甜宠"),
            categories.dataHolder.dataList.map { it.categoryName })

        // The featured page lists every drama, 15 a page; reaching its last row loads the rest.
        val featured = DramaHost.theatrePage(theatre, 0).binding.rvList
        TestHost.idleUntil { DramaHost.adapter<PlayletDetailInfoVo>(featured).dataCount == 15 }
        featured.smoothScrollToPosition(14)
        TestHost.idleUntil { DramaHost.adapter<PlayletDetailInfoVo>(featured).dataCount == 18 }
        assertEquals("小镇医生", DramaHost.names(featured).last())

        // A pull on a category page loads its first page again and stops the spinner.
        DramaHost.tapRow(theatre.binding.rvCategory, 3)
        assertEquals(3, theatre.binding.vpgContent.currentItem)
        val page = DramaHost.theatrePage(theatre, 3)
        TestHost.idleUntil { DramaHost.adapter<PlayletDetailInfoVo>(page.binding.rvList).dataCount == 6 }
        val calls = TestHost.server.calls.count { it == "mapi/playlet/detail_list" }
        page.binding.srlRefresh.isRefreshing = true
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").run { isAccessible = true; get(page.binding.srlRefresh) }
            .let { (it as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        TestHost.idleUntil { !page.binding.srlRefresh.isRefreshing }
        assertEquals(calls + 1, TestHost.server.calls.count { it == "mapi/playlet/detail_list" })
        assertEquals(listOf("逆风而行", "千金归来", "回到十八岁", "豪门继承人", "离婚后她飒爆了", "重生之商界女王"), DramaHost.names(page.binding.rvList))

        // A tap opens the player with that drama.
        DramaHost.tapRow(page.binding.rvList, 1)
        val player = DramaHost.open(DramaPlayerActivity::class.java)
        @Suppress("DEPRECATION")
        assertEquals(1005L, (player.intent.getSerializableExtra("KEY_PLAYLET_INFO") as PlayletDetailInfoVo).playletId)
    }
}

/** Search: matches listed, no match shows the empty page, clear and cancel. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Test
    fun searchListsMatchesOrTheEmptyPage() {
        DramaHost.tap(DramaHost.theatre(DramaHost.startMain()).binding.ivSearchBoard)
        val search = DramaHost.open(SearchDramaActivity::class.java)
        val nav = search.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val shown = { nav.childFragmentManager.primaryNavigationFragment }

        search.binding.etSearchInput.setText("千金")
        assertFalse(search.binding.tvCancelOperation.isVisible)
        DramaHost.tap(search.binding.tvSearchOperation)
        TestHost.idleUntil { (shown() as? SearchResultFragment)?.adapter?.dataCount == 1 }
        assertEquals(listOf("千金归来"), DramaHost.names((shown() as SearchResultFragment).binding.rvContent))

        search.binding.etSearchInput.setText("没有这部剧")
        DramaHost.tap(search.binding.tvSearchOperation)
        TestHost.idleUntil { shown() is SearchEmptyFragment }
        assertTrue(shown() is SearchEmptyFragment)

        // A new search with matches goes back to the results.
        search.binding.etSearchInput.setText("长安")
        DramaHost.tap(search.binding.tvSearchOperation)
        TestHost.idleUntil { (shown() as? SearchResultFragment)?.adapter?.dataCount == 1 }
        assertEquals(listOf("长安月下"), DramaHost.names((shown() as SearchResultFragment).binding.rvContent))

        DramaHost.tap(search.binding.ivSearchClear)
        assertEquals("", search.binding.etSearchInput.text.toString())
        assertTrue(search.binding.tvCancelOperation.isVisible)
        DramaHost.tap(search.binding.tvCancelOperation)
        assertTrue(search.isFinishing)
    }
}

/** Favourites: collected in the theatre, listed in the favourite list, and removed there when removed anywhere. */
@RunWith(RobolectricTestRunner::class)
class FavoriteTest {
    @Test
    fun collectingAnywhereUpdatesTheFavouriteList() {
        val main = DramaHost.startMain()
        val theatre = DramaHost.theatre(main)
        TestHost.idleUntil { DramaHost.adapter<PlayletCategoryVo>(theatre.binding.rvCategory).dataCount == 5 }
        DramaHost.tapRow(theatre.binding.rvCategory, 3)
        val list = DramaHost.theatrePage(theatre, 3).binding.rvList
        TestHost.idleUntil { DramaHost.adapter<PlayletDetailInfoVo>(list).dataCount == 6 }
        DramaHost.tapRow(list, 0, com.garvarel.drama.R.id.ivDramaFavorite)
        DramaHost.tapRow(list, 1, com.garvarel.drama.R.id.ivDramaFavorite)
        TestHost.idleUntil { list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(com.garvarel.drama.R.id.ivDramaFavorite)!!.isSelected }

        // The mine tab's "my favourites" opens the list: newest first.
        main.binding.bottomNavigation.setCurrentTab(NavigationTabEnum.MINE)
        ShadowLooper.idleMainLooper()
        val mine = DramaHost.tab<MineTabFragment>(main)
        DramaHost.tap(mine.binding.tvFunctionMyFavorite)
        val favourites = DramaHost.open(FavoriteListActivity::class.java)
            .supportFragmentManager.fragments.filterIsInstance<FavoriteTabFragment>().first()
        TestHost.idleUntil { favourites.adapter.dataCount == 2 }
        assertEquals(listOf("千金归来", "逆风而行"), DramaHost.names(favourites.binding.rvContent))

        // Removed in the theatre list: gone from the favourite list too; collected again: back on top.
        DramaHost.tapRow(list, 0, com.garvarel.drama.R.id.ivDramaFavorite)
        TestHost.idleUntil { favourites.adapter.dataCount == 1 }
        assertEquals(listOf("千金归来"), DramaHost.names(favourites.binding.rvContent))
        DramaHost.tapRow(list, 2, com.garvarel.drama.R.id.ivDramaFavorite)
        TestHost.idleUntil { favourites.adapter.dataCount == 2 }
        assertEquals(listOf("回到十八岁", "千金归来"), DramaHost.names(favourites.binding.rvContent))
    }
}

/** Watch history in the mine tab: watched dramas, newest first, and a new play on top. */
@RunWith(RobolectricTestRunner::class)
class WatchHistoryTest {
    @Test
    fun historyListsWatchedDramasNewestFirstAndFollowsPlays() {
        val main = DramaHost.startMain()
        DramaHost.reportPlay(1002, 1)
        DramaHost.reportPlay(1003, 2)
        main.binding.bottomNavigation.setCurrentTab(NavigationTabEnum.MINE)
        ShadowLooper.idleMainLooper()
        val history = DramaHost.tab<MineTabFragment>(main).historyFragment
        TestHost.idleUntil { history.adapter.dataCount == 2 }
        assertEquals(listOf("晚风知我意", "长安月下"), DramaHost.names(history.binding.rvWatchHistory))

        DramaHost.reportPlay(1005, 1)
        TestHost.idleUntil { history.adapter.dataCount == 3 }
        assertEquals(listOf("千金归来", "晚风知我意", "长安月下"), DramaHost.names(history.binding.rvWatchHistory))
    }
}
