package tech.lorveria.weg

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tech.lorveria.weg.service.AudioCaptureService

class CaptureTest : WegTestBase() {
    @Test
    fun startCaptureTranscribesThePhonesAudio() {
        logIn()
        answer("/api/transcribe", transcribeJson("hello there"))
        val activity = launch()
        startCapture(activity)
        until { AudioCaptureService.fullTranscriptState.value == "hello there" }
        assertTrue(AudioCaptureService.isCapturingState.value)
        assertEquals("2 words", activity.view<TextView>(R.id.tvWordCount).text.toString())
    }
}
