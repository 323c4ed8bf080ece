/*
 * Switches the main screen between its capturing and idle looks: the toggle button's label and
 * background, the status banner's text and color, and the description line. It then starts or
 * stops the equalizer animation and the capture timer to match.
 */
package tech.lorveria.weg.ui

import tech.lorveria.weg.R

internal suspend fun MainActivity.applyCaptureState(capturing: Boolean) {
    if (capturing) {
        // Active Capture state indicator
        binding.tvBtnToggleText.text = getString(R.string.stop_capture)
        binding.btnToggleCapture.setBackgroundResource(R.drawable.bg_split_button_red)
        binding.tvCaptureStatus.text = "Capturing Phone Audio…"
        binding.tvCaptureStatus.setBackgroundResource(R.drawable.bg_highlight_banner_volt) // volt background
        binding.tvCaptureDesc.text = getString(R.string.state_listening_desc)

        // Run Equalizer
        startEqualizerAnimation()

        // Run timer
        startCaptureTimer()
    } else {
        // Idle state indicator
        binding.tvBtnToggleText.text = getString(R.string.start_capture)
        // Volt moves from the banner to the button when capture stops, while the banner turns
        // amber and the button leaves red.
        binding.btnToggleCapture.setBackgroundResource(R.drawable.bg_split_button_volt)
        binding.tvCaptureStatus.text = "Ready to Capture"
        binding.tvCaptureStatus.setBackgroundResource(R.drawable.bg_highlight_banner_amber) // amber background
        binding.tvCaptureDesc.text = getString(R.string.state_ready_desc)

        // Stop Equalizer
        stopEqualizerAnimation()

        // Stop timer
        stopCaptureTimer()
    }
}
