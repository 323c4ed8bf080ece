/*
 * Animates equalizer bars by rewriting each bar's height every 80 ms while the capture service
 * reports capturing, and returns once that flag turns false.
 */
package tech.lorveria.weg.ui

import android.view.View
import kotlin.math.abs
import kotlin.math.sin
import kotlinx.coroutines.delay
import tech.lorveria.weg.service.AudioCaptureService

internal suspend fun runEqualizer(bars: List<View>, heights: IntArray, density: Float) {
    var step = 0
    while (AudioCaptureService.isCapturingState.value) {
        // Generate fluid sinusoidal waves for the equalizer bars
        for (i in bars.indices) {
            val phase = step + (i * 1.5)
            // |sin| is 0..1, so the multiplier stays in 0.4..1.0; bar 2 at step 0 has phase 3.0.
            val multiplier = abs(sin(phase)) * 0.6 + 0.4
            val targetHeight = heights[i] * multiplier
            
            // heights holds dp values and needs an entry per bar; a 4 dp floor applies, e.g. 20 ×
            // 0.4 at density 2.0 gives 16 px.
            val pixelHeight = (targetHeight * density).toInt().coerceAtLeast((4 * density).toInt())
            val params = bars[i].layoutParams
            params.height = pixelHeight
            // Reassigning layoutParams makes the view request a new layout.
            bars[i].layoutParams = params
        }
        step++
        delay(80)
    }
}
