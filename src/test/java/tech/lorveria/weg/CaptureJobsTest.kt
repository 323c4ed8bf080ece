package tech.lorveria.weg

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.media.projection.MediaProjectionManager
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import tech.lorveria.weg.service.AudioCaptureService
import tech.lorveria.weg.service.FloatingOverlayService
import tech.lorveria.weg.utils.PreferenceManager
import java.util.concurrent.CountDownLatch

/** Jobs 10 to 14: start and stop capture, the live transcript, summarize, the floating overlay. */
class CaptureJobsTest : WegTestBase() {

    @Test
    fun startCaptureRecordsPlaybackAndTranscribesEachChunk() {
        logIn(hours = 2.0f)
        ShadowSettings.setCanDrawOverlays(true)
        answer("/api/transcribe", transcribeJson("hello there", hours = 1.9f))
        val activity = launch()
        val service = startCapture(activity)
        until { transcript() == "hello there" }
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals(WegApplication.CHANNEL_ID, notification.channelId)
        assertEquals(WegApplication.NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
        val body = bodiesTo("/api/transcribe").first()
        assertTrue(body.contains(""""language_mode":"bilingual""""))
        assertTrue(body.contains(""""duration_seconds":5.0"""))
        assertEquals(1.9f, PreferenceManager.remainingHours)
        assertEquals(FloatingOverlayService.ACTION_SHOW, shadowOf(app).nextStartedService.action)
        assertEquals(activity.getString(R.string.stop_capture), activity.text(R.id.tvBtnToggleText))
        assertEquals("Capturing Phone Audio…", activity.text(R.id.tvCaptureStatus))
    }

    @Test
    fun firstStartAsksNotificationsThenMicrophoneThenConsent() {
        logIn()
        val activity = launch()
        activity.click(R.id.btnToggleCapture)
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), answerPermission(activity, PackageManager.PERMISSION_GRANTED))
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), answerPermission(activity, PackageManager.PERMISSION_GRANTED))
        assertNull(toast())
        assertEquals(activity.getSystemService(MediaProjectionManager::class.java).createScreenCaptureIntent().component,
            shadowOf(activity).nextStartedActivityForResult.intent.component)
    }

    @Test
    fun stopCaptureStopsTheServiceAndHidesTheOverlay() {
        logIn()
        answer("/api/transcribe", transcribeJson("hello there"))
        val activity = launch()
        val service = startCapture(activity)
        activity.click(R.id.btnToggleCapture)
        deliver(shadowOf(app).nextStartedService)
        assertFalse(AudioCaptureService.isCapturingState.value)
        assertEquals(FloatingOverlayService.ACTION_HIDE, shadowOf(app).nextStartedService.action)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertEquals(activity.getString(R.string.start_capture), activity.text(R.id.tvBtnToggleText))
        assertEquals("Ready to Capture", activity.text(R.id.tvCaptureStatus))
    }

    @Test
    fun liveTranscriptShowsCountsCopiesAndClears() {
        logIn()
        answer("/api/transcribe", transcribeJson("selam and hello there"))
        val activity = launch()
        assertTrue(activity.shown(R.id.layoutEmptyTranscript))
        startCapture(activity)
        until { activity.text(R.id.tvLiveTranscript) == "selam and hello there" }
        assertEquals("4 words", activity.text(R.id.tvWordCount))
        assertFalse(activity.shown(R.id.layoutEmptyTranscript))
        activity.click(R.id.btnCopyTranscript)
        assertEquals("selam and hello there", clipboard())
        activity.click(R.id.btnClearTranscript)
        assertEquals("", transcript())
        assertTrue(activity.shown(R.id.layoutEmptyTranscript))
    }

    @Test
    fun summarizeShowsTheServersSummaryToCopyShareAndClose() {
        logIn()
        answer("/api/transcribe", transcribeJson("we agreed to ship on friday"))
        answer("/api/summarize", """{"summary":"plain","markdown_summary":"# Friday\n- ship it"}""")
        val activity = launch()
        startCapture(activity)
        until { transcript().isNotEmpty() }
        activity.click(R.id.btnSummarizeTranscript)
        until { activity.shown(R.id.cardSummary) }
        assertEquals("# Friday\n- ship it", activity.text(R.id.tvSummaryContent))
        assertTrue(bodiesTo("/api/summarize").single().contains(""""transcript":"we agreed to ship on friday""""))
        activity.click(R.id.btnCopySummary)
        assertEquals("# Friday\n- ship it", clipboard())
        activity.click(R.id.btnShareSummary)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("# Friday\n- ship it", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        activity.click(R.id.btnCloseSummary)
        assertFalse(activity.shown(R.id.cardSummary))
    }

    @Test
    fun floatingOverlayShowsSubtitlesAndOpensItsSummaryInMainActivity() {
        logIn()
        ShadowSettings.setCanDrawOverlays(true)
        val chunk = CountDownLatch(1)
        answer("/api/transcribe", transcribeJson("hello from the overlay"), gate = chunk)
        answer("/api/summarize", """{"markdown_summary":"# Overlay summary"}""")
        val activity = launch()
        startCapture(activity)
        val overlay = Robolectric.buildService(FloatingOverlayService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(overlay.getSystemService(WindowManager::class.java))
        val hud = windows.views.single { it.findViewById<View>(R.id.tvOverlaySubtitle) != null }
        until { true }
        chunk.countDown()
        until { hud.findViewById<TextView>(R.id.tvOverlaySubtitle).text.toString() == "hello from the overlay" }
        hud.findViewById<View>(R.id.btnOverlayMinimize).performClick()
        assertEquals(View.GONE, hud.findViewById<View>(R.id.layoutOverlayContent).visibility)
        hud.findViewById<View>(R.id.btnOverlaySummarize).performClick()
        until { bodiesTo("/api/summarize").isNotEmpty() && shadowOf(app).peekNextStartedActivity() != null }
        val open = shadowOf(app).nextStartedActivity
        assertEquals("# Overlay summary", open.getStringExtra("extra_open_summary"))
        val opened = launch(open)
        assertEquals("# Overlay summary", opened.text(R.id.tvSummaryContent))
    }
}
