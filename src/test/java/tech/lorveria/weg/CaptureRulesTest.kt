/*
 * Drives the capture flow end to end through MainActivity and AudioCaptureService against
 * WegTestBase's local server, checking what the user sees and what the server receives. Each test
 * first logs in and sets the server's answers per path, then launches the activity. Capture is
 * started with startCapture, which grants permissions, answers consent and plays PCM. Network
 * replies arrive on real threads, so results are awaited with until before any assertion.
 */
package tech.lorveria.weg

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tech.lorveria.weg.service.AudioCaptureService
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Base64

/** The rules capture rests on: consent, chunks, context, language mode, refusals, summaries. */
class CaptureRulesTest : WegTestBase() {

    /**
     * One chunk's PCM size: SAMPLE_RATE samples per second times 2 bytes per 16-bit sample times
     * CHUNK_SECONDS. The WAV header below asserts a rate of 16000, which gives 32000 bytes per
     * second of audio.
     */
    private val chunkBytes = AudioCaptureService.SAMPLE_RATE * 2 * AudioCaptureService.CHUNK_SECONDS

    @Test
    fun deniedNotificationsStillAskMicrophoneAndDeniedMicrophoneOrConsentStartNothing() {
        logIn()
        val activity = launch()
        activity.click(R.id.btnToggleCapture)
        // Only the notification permission is asked first, and denying it must still lead on to
        // the microphone request.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), answerPermission(activity, PackageManager.PERMISSION_DENIED))
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), answerPermission(activity, PackageManager.PERMISSION_DENIED))
        assertEquals("Microphone / audio permission is required to capture playback", toast())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.click(R.id.btnToggleCapture)
        // With the microphone granted, the notification request comes again; it is denied once
        // more, and the flow must still reach the consent screen.
        answerPermission(activity, PackageManager.PERMISSION_DENIED)
        val consent = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Capture permission denied", toast())
        // A cancelled consent must start no service at all.
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun eachChunkIsWavWithItsDurationAndTheTranscriptSoFarAsContext() {
        logIn()
        answer("/api/transcribe", transcribeJson("hello there"))
        val activity = launch()
        // Two chunks' worth of PCM with the repeating pattern index % 7, so any byte's expected
        // value can be computed from its position.
        startCapture(activity, ByteArray(chunkBytes * 2) { (it % 7).toByte() })
        // Every chunk is answered "hello there", so after both chunks the transcript holds the two
        // texts joined by a space.
        until { bodiesTo("/api/transcribe").size == 2 && transcript() == "hello there hello there" }
        val (first, second) = bodiesTo("/api/transcribe").map { JsonParser.parseString(it).asJsonObject }
        val wav = Base64.getDecoder().decode(first["audio_base64"].asString)
        assertEquals("RIFF", String(wav, 0, 4))
        // One chunk is wrapped in a 44-byte WAV header; for example 32000 bytes per second times
        // CHUNK_SECONDS, plus 44.
        assertEquals(44 + chunkBytes, wav.size)
        // Bytes 24 to 27 of a canonical WAV header hold the sample rate, little-endian.
        assertEquals(16000, ByteBuffer.wrap(wav, 24, 4).order(ByteOrder.LITTLE_ENDIAN).int)
        // Byte 45 is PCM byte 1, so 1 % 7 shows the audio follows the header unchanged and in
        // order.
        assertEquals((1 % 7).toByte(), wav[45])
        assertFalse(first.has("previous_context"))
        assertEquals("hello there", second["previous_context"].asString)
        // startCapture already took the capture service's Intent, so anything left here would be a
        // further service.
        assertNull("no overlay while overlays are not allowed", shadowOf(app).nextStartedService)
    }

    @Test
    fun theLanguageModeChosenReachesTranscribeAndSummarize() {
        logIn()
        answer("/api/transcribe", transcribeJson("selam"))
        answer("/api/summarize", """{"summary":"selam"}""")
        val activity = launch()
        activity.click(R.id.tvQuickModeChip)
        // Picks Amharic in the sheet the mode chip opens; the sheet is then dismissed before
        // capture starts.
        sheet().findViewById<View>(R.id.rbAmharic).performClick()
        sheet().dismiss()
        startCapture(activity)
        until { transcript() == "selam" }
        activity.click(R.id.btnSummarizeTranscript)
        until { activity.shown(R.id.cardSummary) }
        assertTrue(bodiesTo("/api/transcribe").first().contains(""""language_mode":"amharic""""))
        val summarize = JsonParser.parseString(bodiesTo("/api/summarize").single()).asJsonObject
        assertEquals("amharic", summarize["language_mode"].asString)
        assertEquals("amharic", summarize["language"].asString)
    }

    @Test
    fun aRefusedChunkIsToldAndEndsTheCapture() {
        logIn()
        answer("/api/transcribe", """{"detail":"Your free 2.0 hours are used up"}""", code = 402)
        val activity = launch()
        val service = startCapture(activity)
        // A 402 answer must end capture on its own, with no user action.
        until { !AudioCaptureService.isCapturingState.value }
        assertEquals("Transcription stopped: Your free 2.0 hours are used up", toast())
        assertTrue(shadowOf(service).isStoppedBySelf)
        // The toggle's label must return to its start text once capture ends.
        assertEquals(activity.getString(R.string.start_capture), activity.text(R.id.tvBtnToggleText))
    }

    @Test
    fun summarizeToastsOnAnEmptyTranscriptOrAServerError() {
        logIn()
        answer("/api/transcribe", transcribeJson("hello there"))
        answer("/api/summarize", """{"detail":"AI is down"}""", code = 503)
        val activity = launch()
        activity.click(R.id.btnSummarizeTranscript)
        // With nothing captured yet, summarize only toasts and sends no request.
        assertEquals("No transcript available to summarize", toast())
        assertTrue(bodiesTo("/api/summarize").isEmpty())
        startCapture(activity)
        until { transcript().isNotEmpty() }
        activity.click(R.id.btnSummarizeTranscript)
        // The server's detail text is shown after the prefix; the card stays hidden and the button
        // is enabled again for a retry.
        until { toast() == "Summary error: AI is down" }
        assertFalse(activity.shown(R.id.cardSummary))
        assertTrue(activity.view<View>(R.id.btnSummarizeTranscript).isEnabled)
    }
}
