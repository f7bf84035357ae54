/*
 * Drives the feedback screen under Robolectric, from the Mine tab of the main screen through to
 * submit, and checks what the stub server records. FeedbackScreen stands in for the gallery: each
 * pick answers the screen's activity-for-result request with a fresh content URI whose bytes come
 * from a shadowed content resolver. The screen's state is read back by counting visible add and
 * delete views in its picture list. The two tests then check the request order (file upload before
 * add_feedback), the submitted fields, and the content and three-picture rules.
 */
package com.brarotra.djmfzj

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brarotra.djmfzj.activity.FeedbackActivity
import com.brarotra.stub.AppRoutes
import com.brarotra.stub.AppServer
import com.garvarel.common.constant.NavigationTabEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The feedback screen, opened from the Mine tab; the picker's answer is played as the gallery would give it. */
private class FeedbackScreen(val activity: FeedbackActivity) {
    /**
     * Numbers the picked URIs, so the first pick is media/1 and the second media/2, and each pick
     * registers its own stream supplier.
     */
    private var picks = 0
    val list: RecyclerView get() = activity.binding.rvPicture

    /**
     * Looks up the view with the given id in each child the list currently has, and keeps only the
     * visible ones. The !! fails the test if a child lacks the id. Visible delete views count the
     * pictures shown; visible add views count the free add slots.
     */
    fun slots(id: Int) = (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(id)!! }.filter { it.visibility == View.VISIBLE }

    /** Taps the add slot and answers the picker with a new picture. */
    fun pick() {
        TestHost.later()
        // single() throws unless exactly one add slot is visible, so a pick on a full list fails
        // here and not later.
        slots(R.id.ivPictureAdd).single().performClick()
        // The click is only known to have worked once the shadow holds a started-for-result
        // intent, which the next line takes off the queue.
        TestHost.idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val request = shadowOf(activity).nextStartedActivityForResult
        val uri = Uri.parse("content://media/external/images/media/${++picks}")
        val png = ByteArrayOutputStream().also {
            // A 40x40 bitmap encoded as PNG. PNG is lossless, so the quality argument of 100 has
            // no effect.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // When the app opens this URI, the shadow resolver hands it the PNG bytes, so decoding the
        // picture succeeds.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(png) }
        // Counted before the result is delivered, so the wait below can tell when the new picture
        // has appeared.
        val shown = slots(R.id.ivPictureDelete).size
        // Replays the picker's answer as RESULT_OK, with the URI as the result Intent's data,
        // matched to the original request intent.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        TestHost.idleUntil { slots(R.id.ivPictureDelete).size > shown }
    }
}

private fun openFeedback(): FeedbackScreen {
    val main = TestHost.startMain().get()
    main.binding.bottomNavigation.setCurrentTab(NavigationTabEnum.MINE)
    // The feedback entry exists only once the Mine tab's content is inflated, so the test polls
    // for it instead of looking it up once.
    TestHost.idleUntil { main.findViewById<View>(R.id.tvFunctionFeedback) != null }
    main.findViewById<View>(R.id.tvFunctionFeedback)!!.performClick()
    // The permission is granted before startNext builds the feedback activity, so it is already in
    // place for every pick.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
    return FeedbackScreen(TestHost.startNext(FeedbackActivity::class.java))
}

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @Test
    fun feedbackWithPicturesIsUploadedSentAndCloses() {
        val server: AppServer = TestHost.setUp()
        val screen = openFeedback()
        val activity = screen.activity
        // The service QQ comes from the global config the launcher stored.
        assertEquals("10001", activity.binding.tvCustomServiceQQ.text.toString())

        screen.pick()
        screen.pick()
        activity.binding.etContent.setText("Playback stalls")
        activity.binding.etContact.setText("qq 123")
        TestHost.later()
        activity.binding.ivSubmitOperation.performClick()
        TestHost.idleUntil { activity.isFinishing }

        val state = AppRoutes.state(TestHost.account())
        // Two pictures lead to a single upload record. Its value is what the feedback's images
        // field must equal below. This check also keeps the next line meaningful, because indexOf
        // returns -1 for a call that never happened.
        assertEquals(1, state.uploads.size)
        assertTrue(server.calls.indexOf("mapi/file/upload") < server.calls.indexOf("mapi/feedback/add_feedback"))
        // The feedback body must hold exactly three keys: the typed content, the upload result and
        // the contact text.
        assertEquals(mapOf("content" to "Playback stalls", "images" to state.uploads[0], "contactMethod" to "qq 123"), state.feedbacks.single())
        assertEquals(activity.getString(R.string.app_feedback_submit_tips), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

}

/** The screen's rules: no content, no submit; three pictures at most; without pictures nothing is uploaded. */
@RunWith(RobolectricTestRunner::class)
class FeedbackRulesTest {
    @Test
    fun emptyContentIsRefusedPicturesStopAtThreeAndNoneUploadsNothing() {
        val server = TestHost.setUp()
        val screen = openFeedback()
        val activity = screen.activity
        val submit = activity.binding.ivSubmitOperation
        val content = activity.binding.etContent
        // No content: submit is off and the field shows its hint.
        assertFalse(submit.isEnabled)
        assertEquals(activity.getString(R.string.feedback_input_hint), content.hint.toString())
        // Submit follows the content field: one character enables it and clearing the field
        // disables it again.
        content.setText("x")
        assertTrue(submit.isEnabled)
        content.setText("")
        assertFalse(submit.isEnabled)

        // Three pictures fill the slots: no add slot is left.
        repeat(3) { screen.pick() }
        // Three pictures fill the list: three delete views and no add slot, which is the
        // three-picture cap.
        assertEquals(3, screen.slots(R.id.ivPictureDelete).size)
        assertTrue(screen.slots(R.id.ivPictureAdd).isEmpty())
        // Removing one gives the add slot back.
        TestHost.later()
        // Deleting a picture must restore the add slot. Deleting alone must not send feedback,
        // which the add_feedback check confirms.
        screen.slots(R.id.ivPictureDelete).first().performClick()
        TestHost.idleUntil { screen.slots(R.id.ivPictureAdd).isNotEmpty() }
        assertEquals(2, screen.slots(R.id.ivPictureDelete).size)
        assertFalse("mapi/feedback/add_feedback" in server.calls)

        // With every picture removed, the feedback goes without an upload.
        repeat(2) {
            TestHost.later()
            screen.slots(R.id.ivPictureDelete).first().performClick()
            // With it at 0 and then 1, the wait ends when fewer than 2 and then fewer than 1
            // delete views remain, so the count steps from 2 to 1 to 0.
            TestHost.idleUntil { screen.slots(R.id.ivPictureDelete).size < 2 - it }
        }
        content.setText("No pictures")
        TestHost.later()
        submit.performClick()
        TestHost.idleUntil { activity.isFinishing }
        assertFalse("mapi/file/upload" in server.calls)
        // With no pictures, no upload call is made and the images field is sent as an empty
        // string.
        assertEquals("", AppRoutes.state(TestHost.account()).feedbacks.single()["images"])
    }
}
