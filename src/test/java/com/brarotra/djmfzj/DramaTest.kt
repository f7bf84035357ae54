package com.brarotra.djmfzj

import android.app.Activity
import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brarotra.djmfzj.activity.LauncherActivity
import com.brarotra.djmfzj.activity.MainActivity
import com.brarotra.djmfzj.fragment.MineTabFragment
import com.brarotra.djmfzj.util.LauncherProtocolUtil
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.repository.DramaRepository
import com.misano.library.adapter.BaseRecyclerAdapter
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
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
    /** A registered user's start, through the launcher, to the main screen. */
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

    /** Taps row [position] of a list (or the view [id] inside it), once the list shows it, where it shows on the screen. */
    fun tapRow(list: RecyclerView, position: Int, id: Int = View.NO_ID) {
        TestHost.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        TestHost.tapOnScreen(if (id == View.NO_ID) row else row.findViewById<View>(id)!!, ::tap)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> adapter(list: RecyclerView) = list.adapter as BaseRecyclerAdapter<T>

    /** The main screen's tab fragment of type [F], once it is shown. */
    inline fun <reified F : Fragment> tab(main: MainActivity): F {
        TestHost.idleUntil { main.supportFragmentManager.fragments.any { it is F && it.view != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<F>().first()
    }

    fun names(list: RecyclerView) = adapter<PlayletDetailInfoVo>(list).dataHolder.dataList.map { it.playletName }

    /** A drama as the server details it. */
    fun detail(playletId: Long): PlayletDetailInfoVo {
        var vo: PlayletDetailInfoVo? = null
        MainScope().launch { vo = DramaRepository.api.loadDramaDetail(playletId, "").data }
        TestHost.idleUntil { vo != null }
        return vo!!
    }

    /** Reports a play of [episode] the way the player does. */
    fun reportPlay(playletId: Long, episode: Int) {
        val vo = detail(playletId)
        var done = false
        MainScope().launch { DramaRepository.reportDramaPlay(vo, episode, 0); done = true }
        TestHost.idleUntil { done }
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
        // Scrolled down to, the history's first row shows on the screen.
        TestHost.idleUntil { history.binding.rvWatchHistory.childCount > 0 }
        val row = history.binding.rvWatchHistory.getChildAt(0)
        row.requestRectangleOnScreen(Rect(0, 0, row.width, row.height), true)
        ShadowLooper.idleMainLooper()
        TestHost.assertOnScreen(row)

        DramaHost.reportPlay(1005, 1)
        TestHost.idleUntil { history.adapter.dataCount == 3 }
        assertEquals(listOf("千金归来", "晚风知我意", "长安月下"), DramaHost.names(history.binding.rvWatchHistory))
    }
}
